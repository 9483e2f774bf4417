/*
 * Holds one private-message list item: a numeric id and type, the sender name, title, content,
 * creation time and face, all read-only and Serializable.
 */
package com.melnono.score.mailbox.bean;

import java.io.Serializable;

/**
 * 私信列表的一项
 */
public class MailBoxBean implements Serializable {
    private int id;
    private int type;
    private String name;
    private String title;
    private String content;
    private String createTime;
    private String face;

    public int getId() {
        return id;
    }

    /**
     * The type getter is spelled gettype, so callers must use that exact name.
     */
    public int gettype() {
        return type;
    }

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

    public String getFace() {
        return face;
    }
}
