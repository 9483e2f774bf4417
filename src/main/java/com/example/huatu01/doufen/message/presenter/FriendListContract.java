/*
 * View callback that FriendListPresenter calls with one merged list of contacts and friends, each
 * tagged with a usertype.
 */
package com.example.huatu01.doufen.message.presenter;

import com.example.huatu01.doufen.message.model.FriendListBean;
import com.example.huatu01.doufen.mvp.BaseView;

import java.util.List;

public interface FriendListContract extends BaseView {
    void friendList(List<FriendListBean.FriendsListBean> friendsListBeanList);
}
