package com.example.huatu01.doufen.bean;

import com.example.huatu01.doufen.find.recommend.RecommendBean;

import java.util.List;

/**
 * 我的主页（user/homepage）：资料、第一页作品、喜欢和草稿，分享文案
 */
public class HomePage {
    public UserInfo user_info;
    public List<RecommendBean.DataBean> productions;
    public List<RecommendBean.DataBean> likes;
    public List<DraftsBean> drafts;
    private String share_title;
    private String share_desc;
    private String share_img;
    private String h5_url;

    public String getShare_title() {
        return share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getH5_url() {
        return h5_url;
    }

    /** 用户资料，自己的主页和他人主页共用；is_follow 0 未关注，1 已关注，2 互相关注 */
    public static class UserInfo {
        public String user_id;
        public String nickname;
        public String avatar;
        public String doufen_code;
        public String signature;
        public String exam_type_name;
        public String follow_num;
        public String fans_num;
        public String praise_num;
        public int productions_num;
        public int likes_num;
        public int drafts_num;
        public int is_follow;
    }
}
