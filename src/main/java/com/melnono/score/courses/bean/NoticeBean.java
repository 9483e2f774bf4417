/*
 * Read-only, serializable holder for one entry of a notice list, with title, type, push time and a
 * checked value, each reached through a getter.
 */
package com.melnono.score.courses.bean;

import java.io.Serializable;

/**
 * 我的通知列表的一项
 */
public class NoticeBean implements Serializable {
    private String title;
    private String type;
    private String pushTime;
    private int checked;

    public String getTitle() {
        return title;
    }

    public String gettype() {
        return type;
    }

    public String getPushTime() {
        return pushTime;
    }

    public int getChecked() {
        return checked;
    }
}
