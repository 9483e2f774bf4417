/*
 * Holds the bind-info answer: a code, a message and a DataBean whose int isMatch reads 0 whenever
 * the field was never filled.
 */
package com.telvotor.pen.entity;

/**
 * /api/pen/bindinfo 的应答：isMatch 0 表示笔已绑定其他用户
 */
public class PenBindEntity {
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
        private int isMatch;

        public int getIsMatch() {
            return isMatch;
        }
    }
}
