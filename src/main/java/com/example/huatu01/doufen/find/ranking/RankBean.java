package com.example.huatu01.doufen.find.ranking;

import java.util.List;

/**
 * 排名列表（user/rank_list）：按获赞数排的用户和自己的名次
 */
public class RankBean {
    private int code;
    private String msg;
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
        private int my_rank;
        private List<RankListBean> rank_list;

        public int getMy_rank() {
            return my_rank;
        }

        public List<RankListBean> getRank_list() {
            return rank_list;
        }
    }

    public static class RankListBean {
        private int rank;
        private String user_id;
        private String nickname;
        private String avatar;
        private int praise_num;

        public int getRank() {
            return rank;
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
