/*
 * Holds one project's code and name; both fields are read-only, and the class is Serializable.
 */
package com.melnono.score.login.bean;

import java.io.Serializable;

/**
 * 项目
 */
public class ProjectBean implements Serializable {
    private String projectCode;
    private String projectName;

    public String getProjectCode() {
        return projectCode;
    }

    public String getProjectName() {
        return projectName;
    }
}
