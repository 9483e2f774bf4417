package com.melnono.score.courses.bean;

import java.io.Serializable;

/**
 * 课程安排的一节
 */
public class ScheduleBean implements Serializable {
    private String course;
    private String timeSlot;
    private String start;
    private String end;
    private String url;
    private String videoId;
    private String token;
    private String downState;
    private boolean isChecked;

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getToken() {
        return token;
    }

    public String getDownState() {
        return downState;
    }

    public void setDownState(String downState) {
        this.downState = downState;
    }

    public boolean getIsChecked() {
        return isChecked;
    }
}
