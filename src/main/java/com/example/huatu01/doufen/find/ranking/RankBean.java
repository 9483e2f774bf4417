/*
 * Response model for the user ranking: a code, a msg and one entry per ranked user with rank, id,
 * name, avatar and praise count. Getters only.
 */
package com.example.huatu01.doufen.find.ranking;

import java.util.List;

/**
 * 用户排名（user/rank_list）：按作品获赞数排名
 */
public class RankBean {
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

    public static class DataBean {
        /**
         * rank comes from the response, not from the entry's index in data.
         */
        private int rank;
        private String user_id;
        private String nickname;
        private String avatar;
        private int praise_num;

        public int getRank() {
            return rank;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getPraise_num() {
            return praise_num;
        }
    }
}
