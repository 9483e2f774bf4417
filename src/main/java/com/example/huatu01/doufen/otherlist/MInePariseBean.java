/*
 * Holds a response with an int status code and a data object wrapping a list of liked videos of
 * the recommend feed type. There is no message field.
 */
package com.example.huatu01.doufen.otherlist;

import com.example.huatu01.doufen.find.recommend.RecommendBean;

import java.util.List;

/**
 * 自己点赞的视频（user/likes）
 */
public class MInePariseBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RecommendBean.DataBean> likes;

        public List<RecommendBean.DataBean> getLikes() {
            return likes;
        }
    }
}
