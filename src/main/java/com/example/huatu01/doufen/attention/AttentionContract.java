/*
 * View callback through which the presenter hands the fragment one page of followed users' video
 * items.
 */
package com.example.huatu01.doufen.attention;

import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.example.huatu01.doufen.mvp.BaseView;

import java.util.List;

public interface AttentionContract extends BaseView {
    void attentionList(List<RecommendBean.DataBean> list);
}
