/*
 * Holds the answer with the saved dots: a code, a message and data as a list of comma-separated
 * lines, left unparsed here.
 */
package com.telvotor.pen.entity;

import java.util.List;

/**
 * 服务器保存的笔点，每条为逗号分隔的一行
 */
public class PenDotQuery {
    private String code;
    private String msg;
    private List<String> data;

    public String getCode() {
        return code;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
