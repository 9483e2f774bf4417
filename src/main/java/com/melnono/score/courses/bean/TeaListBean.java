/*
 * Holds a teacher and a supervisor side by side, each with an int id, name, type, description,
 * head picture and int flag, plus one module string. Every member is a plain setter or getter that
 * stores or returns its field, so the bean carries values between callers without checking or
 * deriving anything. It implements Serializable without a serialVersionUID, so the JVM computes
 * one from the class structure. Changes to fields or non-private methods can then stop earlier
 * serialized forms from loading.
 */
package com.melnono.score.courses.bean;

import java.io.Serializable;

public class TeaListBean implements Serializable{

    private String teacherHeadPicture;
    /**
     * Ints read 0 until set, so 0 cannot tell an unset id from an id of 0.
     */
    private int supervisorId;
    private String supervisorDescription;
    /**
     * Any int is accepted; the bean gives no meaning to particular flag values.
     */
    private int teacherFlg;
    private int supervisorFlg;
    /**
     * TeaMsgBean splits this into moduleName and moduleCode; nothing here converts between the
     * two.
     */
    private String module;
    private String teacherType;
    private String teacherDescription;
    private String supervisorType;
    private String supervisorHeadPicture;
    private String supervisorName;
    private String teacherName;
    private int teacherId;

    /**
     * Setters and getters appear in a different order from the fields. Call order does not matter,
     * since each one touches only its own field.
     */
    public void setTeacherHeadPicture(String teacherHeadPicture) {
        this.teacherHeadPicture = teacherHeadPicture;
    }

    public void setSupervisorId(int supervisorId) {
        this.supervisorId = supervisorId;
    }

    public void setSupervisorDescription(String supervisorDescription) {
        this.supervisorDescription = supervisorDescription;
    }

    public void setTeacherFlg(int teacherFlg) {
        this.teacherFlg = teacherFlg;
    }

    public void setSupervisorFlg(int supervisorFlg) {
        this.supervisorFlg = supervisorFlg;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setTeacherType(String teacherType) {
        this.teacherType = teacherType;
    }

    public void setTeacherDescription(String teacherDescription) {
        this.teacherDescription = teacherDescription;
    }

    public void setSupervisorType(String supervisorType) {
        this.supervisorType = supervisorType;
    }

    public void setSupervisorHeadPicture(String supervisorHeadPicture) {
        this.supervisorHeadPicture = supervisorHeadPicture;
    }

    public void setSupervisorName(String supervisorName) {
        this.supervisorName = supervisorName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherHeadPicture() {
        return teacherHeadPicture;
    }

    public int getSupervisorId() {
        return supervisorId;
    }

    public String getSupervisorDescription() {
        return supervisorDescription;
    }

    public int getTeacherFlg() {
        return teacherFlg;
    }

    public int getSupervisorFlg() {
        return supervisorFlg;
    }

    public String getModule() {
        return module;
    }

    public String getTeacherType() {
        return teacherType;
    }

    public String getTeacherDescription() {
        return teacherDescription;
    }

    public String getSupervisorType() {
        return supervisorType;
    }

    public String getSupervisorHeadPicture() {
        return supervisorHeadPicture;
    }

    public String getSupervisorName() {
        return supervisorName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getTeacherId() {
        return teacherId;
    }
}
