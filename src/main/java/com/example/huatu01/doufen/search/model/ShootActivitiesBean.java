/*
 * Plain data holder for an activity and the productions listed under it, held as public string
 * fields plus a list of nested ProductionsBean items. Counts such as play_total and use_total stay
 * strings, and nothing here parses them.
 */
package com.example.huatu01.doufen.search.model;

import java.util.List;

public class ShootActivitiesBean {

    public String id;
    public String url;
    public String title;
    public String play_total;
    public String use_total;
    public String flag;
    public String introduce;
    public List<ProductionsBean> productions;

    /**
     * One production entry; its counts (discuss_num, praise_num, share_num) are also strings.
     */
    public static class ProductionsBean {

        public String b_video_id;
        public String title;
        public String category;
        public String video_user_id;
        public String cover;
        public String h5_url;
        public String share_title;
        public String share_desc;
        public String discuss_num;
        public String theme;
        public String praise_num;
        public String token;
        public String desc;
        public String theme_img;
        public String nickname;
        public String share_num;
        public String share_img;
        public String avatar;
    }
}
