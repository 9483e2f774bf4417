/*
 * Holds one schedule entry for a class: a Long id, class id, a selection flag, a date string, a
 * download count and length, a cover URL and a list of ScheduleBean entries. It is Serializable
 * with the same fixed version id as ClassListBean. The empty constructor keeps the defaults, and
 * the full constructor sets every field.
 */
package com.melnono.score.courses.bean;

import java.io.Serializable;
import java.util.List;

public class ClassScheduleBean implements Serializable {

    static final long serialVersionUID = 167647L;

    private Long classScheduleBeanId;

    private Integer  classId = 0;

    /**
     * Because the accessors are named getIsCheck and setIsCheck, JavaBeans introspection sees a
     * property called isCheck rather than check.
     */
    private boolean isCheck;
    /**
     * These fields have no access modifier, so code in the same package can read and write them
     * directly without going through the setters.
     */
    String date;
    Integer downCount =0;
    String downLength;
    String coverUrl;
    List<ScheduleBean> scheduleBeanList;
    public ClassScheduleBean() {
    }
    /**
     * Overwrites the classId and downCount defaults of 0 with the arguments, including null.
     */
    public ClassScheduleBean(Long classScheduleBeanId, Integer classId,
            boolean isCheck, String date, Integer downCount, String downLength,
            String coverUrl, List<ScheduleBean> scheduleBeanList) {
        this.classScheduleBeanId = classScheduleBeanId;
        this.classId = classId;
        this.isCheck = isCheck;
        this.date = date;
        this.downCount = downCount;
        this.downLength = downLength;
        this.coverUrl = coverUrl;
        this.scheduleBeanList = scheduleBeanList;
    }
    public Long getClassScheduleBeanId() {
        return this.classScheduleBeanId;
    }
    public void setClassScheduleBeanId(Long classScheduleBeanId) {
        this.classScheduleBeanId = classScheduleBeanId;
    }
    public Integer getClassId() {
        return this.classId;
    }
    public void setClassId(Integer classId) {
        this.classId = classId;
    }
    public boolean getIsCheck() {
        return this.isCheck;
    }
    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
    public String getDate() {
        return this.date;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public Integer getDownCount() {
        return this.downCount;
    }
    public void setDownCount(Integer downCount) {
        this.downCount = downCount;
    }
    public String getDownLength() {
        return this.downLength;
    }
    public void setDownLength(String downLength) {
        this.downLength = downLength;
    }
    public String getCoverUrl() {
        return this.coverUrl;
    }
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
    public List<ScheduleBean> getScheduleBeanList() {
        return this.scheduleBeanList;
    }
    public void setScheduleBeanList(List<ScheduleBean> scheduleBeanList) {
        this.scheduleBeanList = scheduleBeanList;
    }
}
