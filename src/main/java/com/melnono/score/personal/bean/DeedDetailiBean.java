/*
 * Holds the feedback detail read by the LoganSquare mappers: a data part with content, reply,
 * updateTime and a screenUrl string list.
 */
package com.melnono.score.personal.bean;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

/**
 * 反馈详情，由 LoganSquare 解析
 */
@JsonObject
public class DeedDetailiBean implements Serializable {
    /**
     * Package-private so the mappers in this package can read and write it directly; with no name
     * given, the JSON key is the field name, data.
     */
    @JsonField
    DataBean data;

    public DataBean getData() {
        return data;
    }

    @JsonObject
    public static class DataBean implements Serializable {
        @JsonField
        String content;
        @JsonField
        String reply;
        @JsonField
        String updateTime;
        @JsonField
        List<String> screenUrl;

        public String getContent() {
            return content;
        }

        public String getReply() {
            return reply;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public List<String> getScreenUrl() {
            return screenUrl;
        }
    }
}
