/*
 * Holds the answer naming the exam type behind a sheet of dot paper: a code, a message and a
 * DataBean carrying examType.
 */
package com.telvotor.pen.entity;

/**
 * 点阵纸对应的试卷
 */
public class PaperInfo {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String examType;

        public String getExamType() {
            return examType;
        }
    }
}
