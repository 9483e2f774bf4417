/*
 * Holds the upload answer: a code, a message and data as the random code of what the server saved.
 */
package com.telvotor.pen.entity;

/**
 * 上传应答：data 为已保存的数据的随机码
 */
public class RandomEntity {
    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
