/*
 * Flat record of one video: category, theme, title, description, cover, share link, counters
 * stored as strings, owner id and token. It has the same fields as LikesBean except the praise and
 * follow flags.
 */
package com.example.huatu01.doufen.bean;

public class ProductionsBean {

    public String category;
    public String theme;
    public String theme_img;
    public int b_video_id;
    public String title;
    public String desc;
    public String cover;
    public String h5_url;
    public String share_num;
    public String discuss_num;
    public String praise_num;
    public String video_user_id;
    public String token;
}
