/*
 * Response model shared by video-list endpoints: a code, a msg and a list of DataBean videos,
 * extending MoreBean. DataBean is Serializable because NearbyAdapter and SubjectAdapter put whole
 * lists into an Intent for OtherVideoListActivity. Counts and flags arrive as Strings. Only five
 * fields have setters: praise count, discussion count, praise flag, follow flag and open flag.
 * Those let a screen change them in place on a bean it shares.
 */
package com.example.huatu01.doufen.find.recommend;

import java.io.Serializable;
import java.util.List;

/**
 * 视频列表（推荐、附近、播放列表）：code、msg 与视频数据
 */
public class RecommendBean extends com.example.huatu01.doufen.bean.MoreBean {
    private int code;
    private String msg;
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

    /**
     * 一条视频；数量和状态都以字符串返回（is_follow：-1 自己的视频，0 未关注，1 已关注）
     */
    public static class DataBean implements Serializable {
        private String b_video_id;
        private String video_user_id;
        private String nickname;
        private String avatar;
        private String title;
        private String desc;
        /**
         * Cover image URL, which NearbyAdapter and SubjectAdapter load into each grid cell.
         */
        private String cover;
        private String video_thumb;
        private String token;
        private String h5_url;
        private String share_title;
        private String share_desc;
        private String share_img;
        /**
         * This is a String and is shown directly through setText. Arithmetic needs parsing first,
         * for example "12" becomes 12.
         */
        private String praise_num;
        private String discuss_num;
        private String is_praise;
        private String is_follow;
        private String is_open;
        private String status;
        /**
         * SubjectAdapter passes this as the theme extra when a cell is tapped.
         */
        private String theme;
        private String theme_img;
        private String created_at;
        /**
         * play_total is the only int field in DataBean. Every other field is a String.
         */
        private int play_total;

        public String getB_video_id() {
            return b_video_id;
        }

        public String getVideo_user_id() {
            return video_user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getCover() {
            return cover;
        }

        public String getVideo_thumb() {
            return video_thumb;
        }

        public String getToken() {
            return token;
        }

        public String getH5_url() {
            return h5_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public String getShare_img() {
            return share_img;
        }

        public String getPraise_num() {
            return praise_num;
        }

        /**
         * Setters change only this object and notify no one. Views showing it update on their next
         * bind.
         */
        public void setPraise_num(String praise_num) {
            this.praise_num = praise_num;
        }

        public String getDiscuss_num() {
            return discuss_num;
        }

        public void setDiscuss_num(String discuss_num) {
            this.discuss_num = discuss_num;
        }

        public String getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(String is_praise) {
            this.is_praise = is_praise;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        public String getIs_open() {
            return is_open;
        }

        public void setIs_open(String is_open) {
            this.is_open = is_open;
        }

        public String getStatus() {
            return status;
        }

        public String getTheme() {
            return theme;
        }

        public String getTheme_img() {
            return theme_img;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getPlay_total() {
            return play_total;
        }
    }
}
