/*
 * Mutable holder for one recorded clip that can be reused: clear resets it and clone takes a copy.
 */
package com.example.huatu01.doufen.shoot.record;

/**
 * 一段配音：录音文件，在时间线上的入点、出点（微秒），文件内的起点，音效和音量
 */
public class RecordAudioInfo implements Cloneable {
    private long id;
    private String path;
    /**
     * In point, out point and trimIn share one unit, so out minus in gives the clip length on the
     * timeline.
     */
    private long inPoint;
    private long outPoint;
    private long trimIn;
    private String fxID;
    /**
     * 1 is the default volume, and clear restores it.
     */
    private float volume = 1;

    /** 回到新建时的样子，供下一段录音重用 */
    public void clear() {
        id = 0;
        path = null;
        inPoint = 0;
        outPoint = 0;
        trimIn = 0;
        fxID = null;
        volume = 1;
    }

    @Override
    public RecordAudioInfo clone() {
        try {
            // A field-by-field copy; every field is a primitive or a String, so the copy shares
            // nothing that can change.
            return (RecordAudioInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because the class implements Cloneable.
            throw new IllegalStateException(e);
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getInPoint() {
        return inPoint;
    }

    public void setInPoint(long inPoint) {
        this.inPoint = inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public void setOutPoint(long outPoint) {
        this.outPoint = outPoint;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public void setTrimIn(long trimIn) {
        this.trimIn = trimIn;
    }

    public void setFxID(String fxID) {
        this.fxID = fxID;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
