/*
 * Holds the name, title, content and creation time of one private message, read-only and
 * Serializable.
 */
package com.melnono.score.mailbox.bean;

import java.io.Serializable;

/**
 * 私信详情
 */
public class ReciBean implements Serializable {
    private String name;
    private String title;
    private String content;
    private String createTime;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
