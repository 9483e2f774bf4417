/*
 * Holds a response with an int status code, a message and one nested data object carrying three
 * int counts. The class has only getters, and any count missing from the data stays at the int
 * default of 0.
 */
package com.example.huatu01.doufen.main;

/**
 * 新消息数（notice/notice_count）：评论、粉丝、点赞的未读数
 */
public class MesssageCountBean {
    private int code;
    private String msg;
    /**
     * Stays null until something fills it, so callers should check it before reading any count.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int commentCount;
        private int fansCount;
        private int zanCount;

        public int getCommentCount() {
            return commentCount;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getZanCount() {
            return zanCount;
        }
    }
}
