/*
 * Holds the search home payload: a list of hot modules and a list of themes, each theme carrying
 * its own productions typed as the recommend feed's item. Only getters exist, so every field is
 * filled from outside the class and stays null if the source leaves it out.
 */
package com.example.huatu01.doufen.search.model;

import com.example.huatu01.doufen.find.recommend.RecommendBean;

import java.util.List;

/**
 * 搜索首页（search/index）：热门模块和按主题的视频
 */
public class SearchIndexBean {
    private List<HotSearchBean> hot_search;
    private List<ListBean> list;

    public List<HotSearchBean> getHot_search() {
        return hot_search;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class HotSearchBean {
        private String module_code;
        private String module_name;

        public String getModule_code() {
            return module_code;
        }

        public String getModule_name() {
            return module_name;
        }
    }

    /**
     * One theme row with code, name, image, participant count and its videos; theme_user_num is 0
     * when the source omits it.
     */
    public static class ListBean {
        private String theme_code;
        private String theme_name;
        private String theme_img;
        private int theme_user_num;
        private List<RecommendBean.DataBean> productions;

        public String getTheme_code() {
            return theme_code;
        }

        public String getTheme_name() {
            return theme_name;
        }

        public String getTheme_img() {
            return theme_img;
        }

        public int getTheme_user_num() {
            return theme_user_num;
        }

        public List<RecommendBean.DataBean> getProductions() {
            return productions;
        }
    }
}
