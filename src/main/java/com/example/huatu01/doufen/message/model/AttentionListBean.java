/*
 * Holds a follow-list response made of an int status code, a message and a list of followed-user
 * rows. Every row field is a String, and is_follow is the only field with a setter, so a row's
 * follow state can be changed in place without rebuilding the list.
 */
package com.example.huatu01.doufen.message.model;

import java.util.List;

/**
 * 我的关注（user/follow_list）：is_follow 1 已关注，2 互相关注，0 已取消
 */
public class AttentionListBean {
    private int code;
    private String msg;
    /**
     * Null when nothing fills it, so a successful isSuccess alone does not make it safe to
     * iterate.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** code 0 是成功 */
    public boolean isSuccess() {
        return code == 0;
    }

    public static class DataBean {
        private String followed_user_id;
        private String nickname;
        private String avatar;
        private String created_at;
        /**
         * Kept as a String, so checks against the listed states must compare strings with equals,
         * not ints.
         */
        private String is_follow;

        public String getFollowed_user_id() {
            return followed_user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }
    }
}
