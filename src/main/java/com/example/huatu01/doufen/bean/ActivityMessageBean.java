/*
 * Read-only holder for one activity's details, with getters and no setters. The screen reads the
 * title, the two counts, the media fields, the nested share block and the list of productions from
 * it.
 */
package com.example.huatu01.doufen.bean;

import java.util.List;

/**
 * 活动详情（activity/detail）：标题、播放与参与人数、介绍、封面图或规则视频、分享内容和参与的作品
 */
public class ActivityMessageBean {
    private String title;
    private int play_total;
    private int use_total;
    private String introduce;
    /** "video" 时有规则视频（video_id + token），否则只有图片 */
    private String type;
    private String url;
    /**
     * This id is a long, while ProductionsBean.b_video_id is a String. Ids from the two places
     * must be converted before they are compared.
     */
    private long video_id;
    private String token;
    private ShareBean share;
    /**
     * Stays null if the field is never filled, so check it before iterating.
     */
    private List<ProductionsBean> productions;

    public String getTitle() {
        return title;
    }

    public int getPlay_total() {
        return play_total;
    }

    public int getUse_total() {
        return use_total;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public long getVideo_id() {
        return video_id;
    }

    public String getToken() {
        return token;
    }

    public ShareBean getShare() {
        return share;
    }

    public List<ProductionsBean> getProductions() {
        return productions;
    }

    /**
     * Share text for the activity. It has the same four fields as RankBean.ShareBean and
     * HomePage's share getters, but it is a separate type, so none of them can be assigned to
     * another.
     */
    public static class ShareBean {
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
    }

    /** 参与活动的作品 */
    public static class ProductionsBean {
        /**
         * Kept as a String, unlike the long video_id of the enclosing bean.
         */
        private String b_video_id;
        private String cover;
        private String desc;

        public String getB_video_id() {
            return b_video_id;
        }

        public String getCover() {
            return cover;
        }

        public String getDesc() {
            return desc;
        }
    }
}
