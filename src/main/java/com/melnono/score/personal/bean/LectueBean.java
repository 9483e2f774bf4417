/*
 * Holds one record of text values plus an integer state as a serializable bean. Each setter stores
 * its argument unchanged and each getter returns it, with no parsing, validation or link between
 * fields.
 */
package com.melnono.score.personal.bean;

import java.io.Serializable;

public class LectueBean implements Serializable {

    /**
     * Kept as raw text. Nothing here parses or checks its format, so any string, including an
     * empty one or null, is stored and returned as given.
     */
    private String startDate;
    private String reminder;
    private String turnBack;
    private String classNumber;
    private String subject;
    /**
     * The only numeric field. It starts at 0 and accepts any int, because no allowed set of values
     * is enforced here.
     */
    private int state;
    private String seatNumber;
    private String city;

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public void setTurnBack(String turnBack) {
        this.turnBack = turnBack;
    }

    public void setClassNumber(String classNumber) {
        this.classNumber = classNumber;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSeatNumber(String seatNumber) {
        this.seatNumber = seatNumber;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getReminder() {
        return reminder;
    }

    public String getTurnBack() {
        return turnBack;
    }

    public String getClassNumber() {
        return classNumber;
    }

    public String getSubject() {
        return subject;
    }

    public int getState() {
        return state;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public String getCity() {
        return city;
    }
}
