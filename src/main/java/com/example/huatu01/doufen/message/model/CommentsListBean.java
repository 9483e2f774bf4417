/*
 * Serializable holder for one entry of the list that CommentsListPresenter passes to its view. It
 * has a getter and a setter per field, and each stores or returns the value as is, with no checks
 * or defaults beyond Java's own: ints start at 0 and references at null.
 */
package com.example.huatu01.doufen.message.model;

import com.example.huatu01.doufen.find.recommend.RecommendBean;

import java.io.Serializable;

public class CommentsListBean implements Serializable {

    private String b_video_id;
    private int comment_user_id;
    private String time;
    private int discuss_user_num;
    private String cover_mini;
    private String avatar;
    private String nickname;
    private String is_self;//是否为自己

    /**
     * Java serialization of this bean also writes video_info, so a non-null value whose class
     * isn't Serializable makes writing the whole bean throw NotSerializableException.
     */
    private RecommendBean.DataBean video_info;


    /**
     * Returns the raw string, or null if it was never set, so callers must compare it as text.
     */
    public String getIs_self() {
        return is_self;
    }

    public void setIs_self(String is_self) {
        this.is_self = is_self;
    }

    public String getB_video_id() {
        return b_video_id;
    }

    public void setB_video_id(String b_video_id) {
        this.b_video_id = b_video_id;
    }

    public int getComment_user_id() {
        return comment_user_id;
    }

    public void setComment_user_id(int comment_user_id) {
        this.comment_user_id = comment_user_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getDiscuss_user_num() {
        return discuss_user_num;
    }

    public void setDiscuss_user_num(int discuss_user_num) {
        this.discuss_user_num = discuss_user_num;
    }

    public String getCover_mini() {
        return cover_mini;
    }

    public void setCover_mini(String cover_mini) {
        this.cover_mini = cover_mini;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public RecommendBean.DataBean getVideo_info() {
        return video_info;
    }

    public void setVideo_info(RecommendBean.DataBean video_info) {
        this.video_info = video_info;
    }
}
