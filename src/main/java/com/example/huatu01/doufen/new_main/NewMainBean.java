/*
 * Holds the new home screen's data as three lists: carousel slides, recommend groups and ranking
 * groups. Each recommend group wraps a list of video rows of the recommend feed type. Each ranking
 * group wraps its top entries, which carry only an avatar. The nested wrappers follow the
 * response's nesting, so a video row is reached as getRecommend().get(i).getList().get(j).
 */
package com.example.huatu01.doufen.new_main;

import com.example.huatu01.doufen.find.recommend.RecommendBean.DataBean;

import java.util.List;

/**
 * 新版首页数据：轮播图、推荐视频（老师、学生、活动三栏）和两个排行榜的前几名
 */
public class NewMainBean {
    private List<SlideshowBean> slideshow;
    private List<RecommendBean> recommend;
    private List<RankListBean> rank_list;

    public List<SlideshowBean> getSlideshow() {
        return slideshow;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public List<RankListBean> getRank_list() {
        return rank_list;
    }

    /**
     * flag：1、2 外链（jump_url），3 活动（template_id）
     */
    public static class SlideshowBean {
        private String url;
        private int flag;
        /**
         * An int, so it reads 0 when nothing fills it.
         */
        private int template_id;
        private String jump_url;

        public String getUrl() {
            return url;
        }

        public int getFlag() {
            return flag;
        }

        public int getTemplate_id() {
            return template_id;
        }

        public String getJump_url() {
            return jump_url;
        }
    }

    /**
     * Wraps one list of rows. The name shadows the recommend feed's RecommendBean inside this
     * file.
     */
    public static class RecommendBean {
        private List<DataBean> list;

        public List<DataBean> getList() {
            return list;
        }
    }

    public static class RankListBean {
        private List<TopBean> top;

        public List<TopBean> getTop() {
            return top;
        }

        /**
         * An entry of a ranking list. The avatar is its only field, so other rank details are not
         * available from this bean.
         */
        public static class TopBean {
            private String avatar;

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
