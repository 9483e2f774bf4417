/*
 * Another user's homepage. Unlike HomePage it has no drafts, and its share image is share_image,
 * read by getShare_image, where HomePage has share_img.
 */
package com.example.huatu01.doufen.bean;

import com.example.huatu01.doufen.find.recommend.RecommendBean;

import java.util.List;

/**
 * 他人主页（user/other_homepage）：资料、第一页作品和喜欢，分享文案
 */
public class OthersBean {
    /**
     * Reuses HomePage.UserInfo, so is_follow follows the 0, 1, 2 meaning documented there.
     */
    public HomePage.UserInfo user_info;
    public List<RecommendBean.DataBean> productions;
    public List<RecommendBean.DataBean> likes;
    private String share_title;
    private String share_desc;
    private String share_image;
    private String h5_url;

    public String getShare_title() {
        return share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_image() {
        return share_image;
    }

    public String getH5_url() {
        return h5_url;
    }
}
