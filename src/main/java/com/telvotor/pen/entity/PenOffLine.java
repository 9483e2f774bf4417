/*
 * Holds one pen-stroke upload waiting to be sent: its random key, the user id and the pen data
 * already turned into a JSON string.
 */
package com.telvotor.pen.entity;

/**
 * 待上传的笔迹（JSON），random 为主键
 */
public class PenOffLine {
    private String random;
    private String userId;
    private String pen;

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPen() {
        return pen;
    }

    public void setPen(String pen) {
        this.pen = pen;
    }
}
