/*
 * Holds the video list of a video search response; SearchVideoPresenter casts the response data to
 * this type and passes the list on to the view.
 */
package com.example.huatu01.doufen.search.model;

import com.example.huatu01.doufen.find.recommend.RecommendBean;

import java.io.Serializable;
import java.util.List;

public class SearchVideoBean implements Serializable {
    private List<RecommendBean.DataBean> video_list;

    public List<RecommendBean.DataBean> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(List<RecommendBean.DataBean> video_list) {
        this.video_list = video_list;
    }
}
