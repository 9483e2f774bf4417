/*
 * View callback through which FriendSearchListPresenter delivers the users found by a nickname
 * search.
 */
package com.example.huatu01.doufen.message.presenter;

import com.example.huatu01.doufen.message.model.FriendSearchListBean;
import com.example.huatu01.doufen.mvp.BaseView;

import java.util.List;

public interface FriendSearchListContract extends BaseView {
    void getFriendSearchList(List<FriendSearchListBean> searchList);
}
