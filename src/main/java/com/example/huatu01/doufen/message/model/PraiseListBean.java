/*
 * Holds a praise-notice response made of an int status code, a message and rows. Each row pairs
 * the praising user with a count, a time and the praised video. isSuccess looks only at code, so
 * data can still be null or empty when it returns true.
 */
package com.example.huatu01.doufen.message.model;

import com.example.huatu01.doufen.find.recommend.RecommendBean;
import java.util.List;

/**
 * 点赞消息（notice/praise_list）：谁赞了我的哪个作品
 */
public class PraiseListBean {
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

    /** code 0 是成功 */
    public boolean isSuccess() {
        return code == 0;
    }

    public static class DataBean {
        private String praise_user_id;
        private String nickname;
        private String avatar;
        /**
         * An int, so it reads 0 when nothing fills it.
         */
        private int praise_user_num;
        /**
         * Kept as a String like the ids, so tests on it use equals.
         */
        private String is_self;
        private String time;
        /**
         * Uses the recommend feed's row type, so one video row shape serves both lists.
         */
        private RecommendBean.DataBean video_info;

        public String getPraise_user_id() {
            return praise_user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getPraise_user_num() {
            return praise_user_num;
        }

        public String getIs_self() {
            return is_self;
        }

        public String getTime() {
            return time;
        }

        public RecommendBean.DataBean getVideo_info() {
            return video_info;
        }
    }
}
