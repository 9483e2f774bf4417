/*
 * One pen dot as a plain mutable record. It holds the page's book, page, owner and section ids, a
 * counter, integer x, y, fx and fy, a float position, angle, force, a timestamp, the pen library's
 * Dot.DotType, and a color and weight for drawing.
 */
package com.telvotor.pen.entity;

import com.midera.tqlpencomm.Dot;

/**
 * 一个笔点（上传和绘制用）
 */
public class DotEntity {
    /**
     * Fields are public, so callers can set them directly; the setters do nothing more than
     * assign. ab_x, ab_y and angle have setters but no getters.
     */
    public int bookid;
    public int pageid;
    public int ownerid;
    public int sectionid;
    public int counter;
    public int x;
    public int y;
    public int fx;
    public int fy;
    public float ab_x;
    public float ab_y;
    public int angle;
    public int force;
    public long timelong;
    public Dot.DotType type;
    public int color;
    public int weight;

    @Override
    public String toString() {
        // The log text shows only type, book, page, float position and force. A new instance
        // prints "DotEntity{null book=0 page=0 x=0.0 y=0.0 force=0}", with null because type has
        // not been set yet.
        return "DotEntity{" + type + " book=" + bookid + " page=" + pageid + " x=" + ab_x + " y=" + ab_y + " force=" + force + "}";
    }

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public int getPageid() {
        return pageid;
    }

    public void setPageid(int pageid) {
        this.pageid = pageid;
    }

    public int getOwnerid() {
        return ownerid;
    }

    public void setOwnerid(int ownerid) {
        this.ownerid = ownerid;
    }

    public int getSectionid() {
        return sectionid;
    }

    public void setSectionid(int sectionid) {
        this.sectionid = sectionid;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getFx() {
        return fx;
    }

    public void setFx(int fx) {
        this.fx = fx;
    }

    public int getFy() {
        return fy;
    }

    public void setFy(int fy) {
        this.fy = fy;
    }

    public void setAb_x(float ab_x) {
        this.ab_x = ab_x;
    }

    public void setAb_y(float ab_y) {
        this.ab_y = ab_y;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public long getTimelong() {
        return timelong;
    }

    public void setTimelong(long timelong) {
        this.timelong = timelong;
    }

    public Dot.DotType getType() {
        return type;
    }

    public void setType(Dot.DotType type) {
        this.type = type;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
