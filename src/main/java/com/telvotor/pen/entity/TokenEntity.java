/*
 * Holds the login answer: a code, a message and a DataBean carrying the token string; getData is
 * null until filled.
 */
package com.telvotor.pen.entity;

/**
 * /api/applogin 的应答：云笔 token
 */
public class TokenEntity {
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
        private String token;

        public String getToken() {
            return token;
        }
    }
}
