package com.example.huatu01.doufen.common.net;

/**
 * data 为空的通用返回：只有 code 和 msg
 */
public class CommonNullBean {
    /**
     * Private with no setters, so only deserialization can fill these fields.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
