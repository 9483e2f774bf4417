/*
 * Groups four int values with a date string in a serializable bean. Fields are only stored and
 * returned; nothing is derived or cross-checked between them.
 */
package com.melnono.score.personal.bean;

import java.io.Serializable;

public class SignBean implements Serializable{

    /**
     * Each int field reads 0 until set, so an unset bean looks the same as one explicitly given
     * zeros.
     */
    private int missSignIn;
    /**
     * Held as text, not a date type, and never parsed here.
     */
    private String currentDate;
    private int supportSignIn;
    private int waitSignIn;
    private int isSignIn;

    public void setMissSignIn(int missSignIn) {
        this.missSignIn = missSignIn;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setSupportSignIn(int supportSignIn) {
        this.supportSignIn = supportSignIn;
    }

    public void setWaitSignIn(int waitSignIn) {
        this.waitSignIn = waitSignIn;
    }

    public void setIsSignIn(int isSignIn) {
        this.isSignIn = isSignIn;
    }

    public int getMissSignIn() {
        return missSignIn;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public int getSupportSignIn() {
        return supportSignIn;
    }

    public int getWaitSignIn() {
        return waitSignIn;
    }

    public int getIsSignIn() {
        return isSignIn;
    }
}
