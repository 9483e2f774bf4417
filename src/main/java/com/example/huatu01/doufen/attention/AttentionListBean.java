/*
 * Holds one followed user as read by Gson: id, avatar, nickname, that user's video items, and
 * counts of works and fans. Absent counts stay 0 and absent strings or lists stay null.
 */
package com.example.huatu01.doufen.attention;

import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttentionListBean {
    @SerializedName("user_id")
    public String userId;//用户ID
    @SerializedName("avatar")
    public String avatar;//头像
    @SerializedName("nickname")
    public String nickname;//名字
    @SerializedName("productions")
    public List<RecommendBean.DataBean> productions;//列表
    @SerializedName("prod_num")
    public int prodNum;//作品数
    @SerializedName("fans_num")
    public int fansNum;//粉丝数
}
