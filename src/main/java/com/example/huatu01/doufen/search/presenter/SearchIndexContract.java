/*
 * View callback that receives the parsed search index data; failures reach it through the
 * inherited showErr.
 */
package com.example.huatu01.doufen.search.presenter;

import com.example.huatu01.doufen.mvp.BaseView;
import com.example.huatu01.doufen.search.model.SearchIndexBean;

public interface SearchIndexContract extends BaseView {
    void getSearchIndexList(SearchIndexBean list);
}
