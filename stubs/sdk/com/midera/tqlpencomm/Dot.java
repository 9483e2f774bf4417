// Stand-in for the pen device SDK's dot (not served): one point the pen reads from the dot paper.
package com.midera.tqlpencomm;

public class Dot {
    public enum DotType { PEN_DOWN, PEN_MOVE, PEN_UP }

    public int Counter;
    public int SectionID;
    public int OwnerID;
    public int BookID;
    public int PageID;
    public long timelong;
    public int x;
    public int y;
    public int fx;
    public int fy;
    public float ab_x;
    public float ab_y;
    public int force;
    public int angle;
    public DotType type;

    public Dot() {
    }

    public Dot(int counter, int sectionId, int ownerId, int bookId, int pageId, long timelong,
               int x, int y, int fx, int fy, int force, int angle, DotType type) {
        this.Counter = counter;
        this.SectionID = sectionId;
        this.OwnerID = ownerId;
        this.BookID = bookId;
        this.PageID = pageId;
        this.timelong = timelong;
        this.x = x;
        this.y = y;
        this.fx = fx;
        this.fy = fy;
        this.force = force;
        this.angle = angle;
        this.type = type;
        this.ab_x = toAbsolute(x, fx);
        this.ab_y = toAbsolute(y, fy);
    }

    /** whole part plus the hundredths the pen sends apart */
    public static float toAbsolute(int whole, int fraction) {
        return whole + fraction / 100.0F;
    }

    @Override
    public String toString() {
        return "Dot{" + type + " book=" + BookID + " page=" + PageID + " x=" + ab_x + " y=" + ab_y + " force=" + force + "}";
    }
}
