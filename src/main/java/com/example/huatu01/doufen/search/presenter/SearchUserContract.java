/*
 * View callback that receives one page of user search results; errors arrive through the inherited
 * showErr.
 */
package com.example.huatu01.doufen.search.presenter;

import com.example.huatu01.doufen.mvp.BaseView;
import com.example.huatu01.doufen.search.model.SearchUserBean;

import java.util.List;

public interface SearchUserContract extends BaseView {

    void getSearchUserList(List<SearchUserBean.UserListBean> list);
}
