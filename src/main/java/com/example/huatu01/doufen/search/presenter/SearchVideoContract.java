/*
 * View callback that receives one page of video search results; errors arrive through the
 * inherited showErr.
 */
package com.example.huatu01.doufen.search.presenter;

import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.example.huatu01.doufen.mvp.BaseView;

import java.util.List;

public interface SearchVideoContract extends BaseView {

    void getSearchVideoList(List<RecommendBean.DataBean> list);
}
