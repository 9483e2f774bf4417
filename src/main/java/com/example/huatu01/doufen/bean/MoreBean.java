package com.example.huatu01.doufen.bean;

import com.example.huatu01.doufen.find.recommend.RecommendBean;

import java.util.List;

/**
 * 首页推荐三栏的更多视频（playlist）：与 RecommendBean 同一种回复，请求按 RecommendBean 解析后以 MoreBean 读取
 */
public abstract class MoreBean {
    /**
     * The class is abstract, so Gson cannot build it, and it is never a parse target itself.
     */
    public abstract int getCode();

    public abstract List<RecommendBean.DataBean> getData();
}
