package com.example.huatu01.doufen.search.model;

/**
 * 搜索用户（search/keyword_user）；字段随 SearchResultUserFragment 补上
 */
public class SearchUserBean {
}
