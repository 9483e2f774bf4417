/*
 * Holds one branch's code and name as read-only Serializable data.
 */
package com.melnono.score.login.bean;

import java.io.Serializable;

/**
 * 分校
 */
public class BranchBean implements Serializable {
    private String branchCode;
    private String branchName;

    public String getBranchCode() {
        return branchCode;
    }

    public String getBranchName() {
        return branchName;
    }
}
