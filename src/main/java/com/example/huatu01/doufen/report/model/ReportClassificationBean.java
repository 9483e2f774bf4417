/*
 * Holds one report category: the numeric reason_id sent with a report and the title shown in the
 * list and returned to the report screen.
 */
package com.example.huatu01.doufen.report.model;

import java.io.Serializable;

/**
 * 视频举报分类bean
 */

public class ReportClassificationBean implements Serializable {

    private int reason_id;
    private String title;

    public int getReason_id() {
        return reason_id;
    }

    public void setReason_id(int reason_id) {
        this.reason_id = reason_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
