/*
 * Response payload with a likes count and the liked items as RecommendBean.DataBean entries.
 */
package com.example.huatu01.doufen.bean;

import com.example.huatu01.doufen.find.recommend.RecommendBean;

import java.util.List;

public class Likes {

    public int likes_num;
    public List<RecommendBean.DataBean> likes;

}
