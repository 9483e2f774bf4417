package com.example.huatu01.doufen.search.model;

/**
 * 搜索首页（search/index）；字段随 ComprehensiveSearchFragment 补上
 */
public class SearchIndexBean {
}
