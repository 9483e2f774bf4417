/*
 * The status code is an int and is compared to 0 as a number, while HomePageW keeps its code as a
 * String.
 */
package com.example.huatu01.doufen.bean;

/**
 * 关注的返回（user/follow）：code 为整数，0 成功
 */
public class AttentionBean {
    private int code;
    private String msg;
    private FollowBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public FollowBean getData() {
        return data;
    }
}
