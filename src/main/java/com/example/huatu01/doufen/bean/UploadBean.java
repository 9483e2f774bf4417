/*
 * Upload response with a string code and message, and a data block that holds a video id, a share
 * link and a share title, description and image.
 */
package com.example.huatu01.doufen.bean;

public class UploadBean {

    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String b_video_id;
        public String h5_url;
        public String share_title;
        public String share_desc;
        public String share_img;
    }
}
