/*
 * Holds one data string for the launch image, with a getter only.
 */
package com.melnono.score.bean;

/**
 * 启动页图片信息
 */
public class StartsBean {
    private String data;

    public String getData() {
        return data;
    }
}
