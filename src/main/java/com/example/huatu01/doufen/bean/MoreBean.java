package com.example.huatu01.doufen.bean;

import com.example.huatu01.doufen.find.recommend.RecommendBean;

import java.util.List;

/**
 * 首页推荐三栏的更多视频（playlist）
 */
public class MoreBean {
    private int code;
    private List<RecommendBean.DataBean> data;

    public int getCode() {
        return code;
    }

    public List<RecommendBean.DataBean> getData() {
        return data;
    }
}
