/*
 * Holds the same teacher and supervisor details as TeaListBean (ids, names, types, descriptions,
 * head pictures and int flags), plus a module name and code, a school time string and two
 * counters, allCount and newCount. The class only stores and returns values: each setter writes
 * one field and each getter reads it back. There is no validation, no derived value, and no
 * default beyond Java's zero and null. Like TeaListBean it is Serializable with no declared
 * serialVersionUID, so the version id is computed from the class structure.
 */
package com.melnono.score.courses.bean;

import java.io.Serializable;

public class TeaMsgBean implements Serializable{

    private String teacherHeadPicture;
    private int supervisorId;
    private String supervisorDescription;
    private int teacherFlg;
    private int supervisorFlg;
    /**
     * Primitive counter starting at 0; negative values are stored as given.
     */
    private int allCount;
    private String teacherType;
    private String moduleName;
    private String supervisorType;
    private String teacherDescription;
    private String supervisorHeadPicture;
    private String supervisorName;
    /**
     * Code and name are set separately, so nothing keeps them matching each other.
     */
    private String moduleCode;
    /**
     * Kept as a raw string and never parsed, the same way ClassListBean stores its schoolTime.
     */
    private String schoolTime;
    private String teacherName;
    private int teacherId;
    /**
     * Stored independently of allCount; the bean does not check that newCount is at most allCount.
     */
    private int newCount;

    /**
     * Setter order differs from field order. Since each setter writes only its own field, callers
     * may fill the bean in any order.
     */
    public void setTeacherFlg(int teacherFlg) {
        this.teacherFlg = teacherFlg;
    }

    public void setTeacherType(String teacherType) {
        this.teacherType = teacherType;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setSupervisorType(String supervisorType) {
        this.supervisorType = supervisorType;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherHeadPicture(String teacherHeadPicture) {
        this.teacherHeadPicture = teacherHeadPicture;
    }

    public void setSupervisorDescription(String supervisorDescription) {
        this.supervisorDescription = supervisorDescription;
    }

    public void setSupervisorId(int supervisorId) {
        this.supervisorId = supervisorId;
    }

    public void setSupervisorFlg(int supervisorFlg) {
        this.supervisorFlg = supervisorFlg;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setTeacherDescription(String teacherDescription) {
        this.teacherDescription = teacherDescription;
    }

    public void setSupervisorHeadPicture(String supervisorHeadPicture) {
        this.supervisorHeadPicture = supervisorHeadPicture;
    }

    public void setSupervisorName(String supervisorName) {
        this.supervisorName = supervisorName;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public void setSchoolTime(String schoolTime) {
        this.schoolTime = schoolTime;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    /**
     * Getters return the field as stored; an unset int reads 0 and an unset String reads null.
     */
    public int getTeacherFlg() {
        return teacherFlg;
    }

    public String getTeacherType() {
        return teacherType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getSupervisorType() {
        return supervisorType;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherHeadPicture() {
        return teacherHeadPicture;
    }

    public String getSupervisorDescription() {
        return supervisorDescription;
    }

    public int getSupervisorId() {
        return supervisorId;
    }

    public int getSupervisorFlg() {
        return supervisorFlg;
    }

    public int getAllCount() {
        return allCount;
    }

    public String getTeacherDescription() {
        return teacherDescription;
    }

    public String getSupervisorHeadPicture() {
        return supervisorHeadPicture;
    }

    public String getSupervisorName() {
        return supervisorName;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public String getSchoolTime() {
        return schoolTime;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public int getNewCount() {
        return newCount;
    }
}
