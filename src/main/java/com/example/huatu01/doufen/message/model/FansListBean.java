/*
 * Holds a fans-list response made of an int status code, a message and a list of follower rows.
 * All row fields are Strings. flag is the only one with a setter, so a row's follow-back state can
 * be switched in place and redrawn.
 */
package com.example.huatu01.doufen.message.model;

import java.util.List;

/**
 * 粉丝列表（notice/fans）：flag 为 1 是未回关（列表行显示“+ 关注”），其余为互相关注
 */
public class FansListBean {
    private int code;
    private String msg;
    /**
     * Null when nothing fills it, even when isSuccess returns true.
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
        private String follower_id;
        private String nickname;
        private String avatar;
        private String created_at;
        /**
         * A String, so the "1" test is a string comparison, and any other value, including null,
         * falls into the mutual branch.
         */
        private String flag;

        public String getFollower_id() {
            return follower_id;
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

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
