/*
 * Data for the rank screen, read through four getters. Every nested type is read-only except
 * RankListBean, whose is_follow has a setter so a row's follow state can be changed in place after
 * a follow request without rebuilding the list.
 */
package com.example.huatu01.doufen.bean;

import java.util.List;

/**
 * 排行榜（rank）：顶部轮播、榜单、学科分类和分享信息
 */
public class RankBean {
    private List<SlideshowBean> slideshow;
    private List<RankListBean> rank_list;
    private List<RankCatBean> rank_cat;
    private ShareBean share;

    public List<SlideshowBean> getSlideshow() {
        return slideshow;
    }

    public List<RankListBean> getRank_list() {
        return rank_list;
    }

    public List<RankCatBean> getRank_cat() {
        return rank_cat;
    }

    public ShareBean getShare() {
        return share;
    }

    /**
     * type 为 image 时是图片，否则是视频（b_video_id、token）；flag 同首页轮播
     */
    public static class SlideshowBean {
        private String type;
        private String url;
        /**
         * Only meaningful when type is not image. It is a long here but a String in
         * ActivityMessageBean.ProductionsBean.
         */
        private long b_video_id;
        private String token;
        private int flag;
        private int template_id;
        private String jump_url;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public long getB_video_id() {
            return b_video_id;
        }

        public String getToken() {
            return token;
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
     * 榜单一行；rank 为 -1 的一行是自己（未上榜），is_follow：0 未关注，1 已关注
     */
    public static class RankListBean {
        private String user_id;
        private String nickname;
        private String avatar;
        private int video_count;
        /**
         * Code that sorts or numbers rows by rank must handle the -1 of the user's own row. In an
         * ascending sort it would come before rank 1.
         */
        private int rank;
        private int praise_num;
        private int is_follow;

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getVideo_count() {
            return video_count;
        }

        public int getRank() {
            return rank;
        }

        public int getPraise_num() {
            return praise_num;
        }

        public int getIs_follow() {
            return is_follow;
        }

        /**
         * The one mutable field in these beans. Set 1 after following and 0 after unfollowing, the
         * two values listed above.
         */
        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
    }

    public static class RankCatBean {
        /**
         * The category id is a String; name is the label to show.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A different type from bean.ShareBean, which uses the field names title, desc, img and url
     * and is built with a constructor.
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
}
