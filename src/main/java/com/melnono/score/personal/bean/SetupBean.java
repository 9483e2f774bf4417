/*
 * Carries a project and a subject, each as a name string paired with a code string, plus an
 * integer isAdvice value, in a serializable bean with plain setters and getters.
 */
package com.melnono.score.personal.bean;

import java.io.Serializable;

public class SetupBean implements Serializable {

    private String project;
    /**
     * Set independently of project, so nothing keeps a name and its code consistent; the same
     * holds for subject and subjectCode.
     */
    private String projectCode;
    private String subject;
    private String subjectCode;

    /**
     * Defaults to 0 and takes any int unchecked.
     */
    private int isAdvice;

    public void setProject(String project) {
        this.project = project;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setIsAdvice(int isAdvice) {
        this.isAdvice = isAdvice;
    }

    public String getProject() {
        return project;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public int getIsAdvice() {
        return isAdvice;
    }
}
