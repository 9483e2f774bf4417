/*
 * Response model for the videos of one theme. data holds the theme header (category, num, image),
 * the theme's videos and share fields. The videos reuse RecommendBean.DataBean, so SubjectAdapter
 * can send the same Serializable list to OtherVideoListActivity.
 */
package com.example.huatu01.doufen.find.same_subject;

import com.example.huatu01.doufen.find.recommend.RecommendBean;

import java.util.List;

/**
 * 同主题视频（production/theme）：主题信息、它的视频和分享内容
 */
public class SameSubjectBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ThemeBean theme;
        /**
         * These are the same video type as the other lists, so they can go straight into
         * SubjectAdapter.
         */
        private List<RecommendBean.DataBean> productions;
        private String share_title;
        private String share_desc;
        /**
         * The key here is share_image, while each video's own field is share_img.
         */
        private String share_image;
        private String h5_url;

        public ThemeBean getTheme() {
            return theme;
        }

        public List<RecommendBean.DataBean> getProductions() {
            return productions;
        }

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

    public static class ThemeBean {
        private String category;
        /**
         * num is separate from productions.size(), and nothing here keeps the two equal.
         */
        private int num;
        private String theme_img;

        public String getCategory() {
            return category;
        }

        public int getNum() {
            return num;
        }

        public String getTheme_img() {
            return theme_img;
        }
    }
}
