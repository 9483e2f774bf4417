/*
 * All four values are given at once, in the order title, desc, img, url. Values from the response
 * share blocks (share_title, share_desc, share_img or share_image, h5_url) map onto these in that
 * order.
 */
package com.example.huatu01.doufen.bean;

/**
 * 分享内容：标题、描述、图片和链接
 */
public class ShareBean {
    public String title;
    public String desc;
    public String img;
    public String url;

    public ShareBean(String title, String desc, String img, String url) {
        this.title = title;
        this.desc = desc;
        this.img = img;
        this.url = url;
    }
}
