/*
 * Holds one subject's code and name plus a selection flag; only the flag has a setter.
 */
package com.melnono.score.login.bean;

import java.io.Serializable;

/**
 * 学科，isCheck 记录列表中的选中状态
 */
public class SubjectBean implements Serializable {
    private String subjectCode;
    private String subjectName;
    /**
     * A boolean field defaults to false, so every new bean starts unselected.
     */
    private boolean isCheck;

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
