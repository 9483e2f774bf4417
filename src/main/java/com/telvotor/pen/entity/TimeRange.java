/*
 * Holds the start and end Date that bound the picker options built by WheelTimeUtils, which
 * expects end not to fall before start.
 */
package com.telvotor.pen.entity;

import java.util.Date;

/**
 * 可选时间范围
 */
public class TimeRange {
    private Date start_time;
    private Date end_time;

    public Date getStart_time() {
        return start_time;
    }

    public void setStart_time(Date start_time) {
        this.start_time = start_time;
    }

    public Date getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Date end_time) {
        this.end_time = end_time;
    }
}
