/*
 * One local media item in the picker: fixed type, path, thumbnail path and duration, plus a list
 * position and a selected flag that can change after creation.
 */
package com.example.huatu01.doufen.select;

/**
 * 本地的一个视频（type 1）或一张照片（type 2）：路径、缩略图、时长（毫秒）、在列表中的位置和是否选中
 */
public class MediaData {
    private final int type;
    private final String path;
    private final String thumbPath;
    /**
     * Photos loaded by MediaUtils get 0 here.
     */
    private final long duration;
    private int position;
    /**
     * False on creation; only setState changes it.
     */
    private boolean state;

    public MediaData(int type, String path, String thumbPath, long duration, int position) {
        this.type = type;
        this.path = path;
        this.thumbPath = thumbPath;
        this.duration = duration;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public long getDuration() {
        return duration;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
