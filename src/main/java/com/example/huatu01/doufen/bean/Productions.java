/*
 * Response payload with a productions count and the production items as RecommendBean.DataBean
 * entries.
 */
package com.example.huatu01.doufen.bean;

import com.example.huatu01.doufen.find.recommend.RecommendBean;

import java.util.List;

public class Productions {

    public int productions_num;
    public List<RecommendBean.DataBean> productions;

}
