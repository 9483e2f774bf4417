/*
 * Holds a response with an int status code and a data object wrapping a list of produced videos of
 * the recommend feed type, with no message field.
 */
package com.example.huatu01.doufen.otherlist;

import com.example.huatu01.doufen.find.recommend.RecommendBean;

import java.util.List;

/**
 * 他人的作品（user/other_productions）
 */
public class OtherProductBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RecommendBean.DataBean> productions;

        public List<RecommendBean.DataBean> getProductions() {
            return productions;
        }
    }
}
