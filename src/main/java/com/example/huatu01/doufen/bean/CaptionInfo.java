/*
 * Mutable settings for one caption. Every field has a setter, but only inPoint and captionZVal
 * have getters, so outside code can read back only the start time and the layer value.
 */
package com.example.huatu01.doufen.bean;

import android.graphics.PointF;

/**
 * 字幕编辑页为每条字幕留的一份数据：时间、文字、层次、位置、大小、旋转、颜色和样式
 */
public class CaptionInfo {
    private long inPoint;
    private long duration;
    private String text;
    private int captionZVal;
    /**
     * Both this setter and setTranslation store the caller's PointF reference without copying it.
     * Later changes to that point object show up here too.
     */
    private PointF anchor;
    private PointF translation;
    private boolean bold;
    private boolean italic;
    private float captionSize;
    private float scaleFactor;
    private float rotation;
    /**
     * If this string is passed to ColorUtil.colorStringtoNvsColor, it must be a form
     * Color.parseColor accepts, or that call throws.
     */
    private String captionColor;
    private String captionStyleUuid;

    public long getInPoint() {
        return inPoint;
    }

    public void setInPoint(long inPoint) {
        this.inPoint = inPoint;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getCaptionZVal() {
        return captionZVal;
    }

    public void setCaptionZVal(int captionZVal) {
        this.captionZVal = captionZVal;
    }

    public void setAnchor(PointF anchor) {
        this.anchor = anchor;
    }

    public void setTranslation(PointF translation) {
        this.translation = translation;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setCaptionSize(float captionSize) {
        this.captionSize = captionSize;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setCaptionColor(String captionColor) {
        this.captionColor = captionColor;
    }

    public void setCaptionStyleUuid(String captionStyleUuid) {
        this.captionStyleUuid = captionStyleUuid;
    }
}
