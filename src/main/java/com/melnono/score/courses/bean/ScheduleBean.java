/*
 * Holds one session of a course schedule: local cache keys, course name, time slot, start and end,
 * video address, id and token, a download state and a selection flag. Every field has a getter and
 * a setter, and no setter checks its value. ClassScheduleBeanDao stores a list of these beans as a
 * single SCHEDULE_BEAN_LIST text column through ScheduleBeanConverter, so they are parts of one
 * column value there, not rows of their own.
 */
package com.melnono.score.courses.bean;

import java.io.Serializable;

/**
 * 课程安排的一节
 */
public class ScheduleBean implements Serializable {
    // 本地缓存（ScheduleBeanDao）的主键、班级编号和用户
    private Long id;
    private Integer number;
    private String userId;
    private String course;
    private String timeSlot;
    private String start;
    private String end;
    private String url;
    private String videoId;
    private String token;
    private String downState;
    /**
     * Primitive, so a new instance reads false until setIsChecked is called, unlike the
     * wrapper-typed id and number, which start as null.
     */
    private boolean isChecked;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
