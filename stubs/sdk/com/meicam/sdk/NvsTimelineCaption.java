// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served): a caption on a timeline: its text, time
// span and look (size, colour, alignment, place, scale, rotation), kept as the code sets them.
package com.meicam.sdk;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a caption's text, span and look as plain fields, and translations, scales and rotations
 * add up. The bounding box is estimated from font size, text length, scale and rotation around the
 * translation, not from laid-out text: for example, font 60, scale 1 and "abc" give a box 180 wide
 * and 60 high.
 */
public class NvsTimelineCaption {
    final NvsTimeline timeline;
    private String text;
    private long inPoint;
    private long outPoint;
    private float fontSize = 60;
    private NvsColor textColor = new NvsColor(1, 1, 1, 1);
    private int alignment;
    private boolean bold;
    private boolean italic;
    private String style = "";
    private final PointF translation = new PointF();
    private float scale = 1;
    private float rotation;
    private final float zValue;

    NvsTimelineCaption(NvsTimeline timeline, String text, long inPoint, long outPoint, float zValue) {
        this.timeline = timeline;
        this.text = text;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
        this.zValue = zValue;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public long changeInPoint(long newInPoint) {
        if (newInPoint >= 0 && newInPoint < outPoint) {
            inPoint = newInPoint;
        }
        return inPoint;
    }

    public long changeOutPoint(long newOutPoint) {
        if (newOutPoint > inPoint && newOutPoint <= timeline.getDuration()) {
            outPoint = newOutPoint;
        }
        return outPoint;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public NvsColor getTextColor() {
        return textColor;
    }

    public void setTextColor(NvsColor color) {
        textColor = color;
    }

    public int getTextAlignment() {
        return alignment;
    }

    public void setTextAlignment(int alignment) {
        this.alignment = alignment;
    }

    public boolean getBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean getItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    /** A style package id ("" for none); the stand-in keeps it. */
    public boolean applyCaptionStyle(String packageId) {
        style = packageId;
        return true;
    }

    public PointF getCaptionTranslation() {
        return new PointF(translation.x, translation.y);
    }

    public void translateCaption(PointF offset) {
        translation.offset(offset.x, offset.y);
    }

    public void scaleCaption(float factor, PointF anchor) {
        // The anchor is ignored here, so scaling never moves the caption, whereas the SDK scales
        // about the given point.
        scale *= factor;
    }

    public void rotateCaption(float angle) {
        rotation += angle;
    }

    /** The caption's centre in the timeline's canonical coordinates (origin in the middle, y up). */
    public PointF getAnchorPoint() {
        return new PointF(translation.x, translation.y);
    }

    /** The corners of the box round the text (top-left, bottom-left, bottom-right, top-right), canonical. */
    public List<PointF> getBoundingRectangleVertices() {
        float halfWidth = fontSize * scale * Math.max(1, text.length()) / 2;
        float halfHeight = fontSize * scale / 2;
        PointF c = getAnchorPoint();
        double a = Math.toRadians(rotation);
        float[][] corners = {{-halfWidth, halfHeight}, {-halfWidth, -halfHeight}, {halfWidth, -halfHeight}, {halfWidth, halfHeight}};
        List<PointF> vertices = new ArrayList<>();
        for (float[] p : corners) {
            vertices.add(new PointF((float) (c.x + p[0] * Math.cos(a) - p[1] * Math.sin(a)),
                    (float) (c.y + p[0] * Math.sin(a) + p[1] * Math.cos(a))));
        }
        return vertices;
    }

    public float getZValue() {
        return zValue;
    }
}
