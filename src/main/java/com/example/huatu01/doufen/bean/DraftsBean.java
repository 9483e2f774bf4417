/*
 * status is a String, so it has to be compared as text, for example with "1" or "-9", not as a
 * number.
 */
package com.example.huatu01.doufen.bean;

/**
 * 一条草稿：status 1 可编辑，-9 转码中
 */
public class DraftsBean {
    public String b_video_id;
    public String cover;
    public String token;
    private String status;

    public String getStatus() {
        return status;
    }
}
