/*
 * Holds one class entry as a Serializable bean: a Long id, class id, title, class time, a number
 * string, three Integer counters or flags, a uid and a list of PictureListBean pictures. The
 * no-arg constructor keeps the 0 defaults. The all-arguments constructor overwrites every field
 * with what is passed, nulls included. Getters and setters only store and return fields.
 */
package com.melnono.score.courses.bean;

import java.io.Serializable;
import java.util.List;

public class ClassListBean implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable after field changes as long as the
     * number stays the same; PictureListBean and ClassScheduleBean declare the same value.
     */
    static final long serialVersionUID = 167647L;
    private Long id;
    //班级ID
    private Integer  classId;
    //班级名称
    private String title;
    //上课时间
    private String schoolTime;
    private String number;
    /**
     * These boxed Integers start at 0, so the no-arg path never yields null here. A setter or the
     * full constructor can still store null, and unboxing that null throws NullPointerException.
     */
    private Integer hasNoCheckCount = 0;
    private Integer hasNoCheck = 0;
    private Integer isScheduleExistFlg = 0;
    private String uid;
    //图片
    private List<PictureListBean> pictureList;
    public ClassListBean() {
    }
    /**
     * Arguments map to fields in declaration order; passing null for the three counters replaces
     * their 0 defaults.
     */
    public ClassListBean(Long id, Integer classId, String title, String schoolTime,
            String number, Integer hasNoCheckCount, Integer hasNoCheck,
            Integer isScheduleExistFlg, String uid,
            List<PictureListBean> pictureList) {
        this.id = id;
        this.classId = classId;
        this.title = title;
        this.schoolTime = schoolTime;
        this.number = number;
        this.hasNoCheckCount = hasNoCheckCount;
        this.hasNoCheck = hasNoCheck;
        this.isScheduleExistFlg = isScheduleExistFlg;
        this.uid = uid;
        this.pictureList = pictureList;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Integer getClassId() {
        return this.classId;
    }
    public void setClassId(Integer classId) {
        this.classId = classId;
    }
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getSchoolTime() {
        return this.schoolTime;
    }
    public void setSchoolTime(String schoolTime) {
        this.schoolTime = schoolTime;
    }
    public String getNumber() {
        return this.number;
    }
    public void setNumber(String number) {
        this.number = number;
    }
    public Integer getHasNoCheckCount() {
        return this.hasNoCheckCount;
    }
    public void setHasNoCheckCount(Integer hasNoCheckCount) {
        this.hasNoCheckCount = hasNoCheckCount;
    }
    public Integer getHasNoCheck() {
        return this.hasNoCheck;
    }
    public void setHasNoCheck(Integer hasNoCheck) {
        this.hasNoCheck = hasNoCheck;
    }
    public Integer getIsScheduleExistFlg() {
        return this.isScheduleExistFlg;
    }
    public void setIsScheduleExistFlg(Integer isScheduleExistFlg) {
        this.isScheduleExistFlg = isScheduleExistFlg;
    }
    public String getUid() {
        return this.uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    /**
     * Returns the stored list itself, not a copy.
     */
    public List<PictureListBean> getPictureList() {
        return this.pictureList;
    }
    public void setPictureList(List<PictureListBean> pictureList) {
        this.pictureList = pictureList;
    }
}
