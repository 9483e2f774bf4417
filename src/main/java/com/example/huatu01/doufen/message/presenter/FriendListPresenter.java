/*
 * Fetches the friend data once through Api on an IO thread. On the main thread it merges the
 * contact list and the friends list into one list, tags each entry by its source, and passes the
 * list to the attached view.
 */
package com.example.huatu01.doufen.message.presenter;

import com.example.huatu01.doufen.base.BaseBean;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.HttpCallback;
import com.example.huatu01.doufen.message.model.FriendListBean;
import com.example.huatu01.doufen.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FriendListPresenter extends BasePresenter<FriendListContract> {

    private Api mApi;

    public FriendListPresenter(Api api) {
        this.mApi = api;
    }

    public void getFriendList() {
        mApi.getFriendList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createObserver(new HttpCallback<BaseBean<FriendListBean>>() {
                    @Override
                    public void onNext(BaseBean<FriendListBean> friendListBeanBaseBean) {
                        // Contacts come first with usertype 1, then friends with usertype 2. For
                        // example, 2 contacts and 3 friends give a 5-item list typed 1,1,2,2,2.
                        // setUsertype changes the response's own objects rather than copies of
                        // them.
                        FriendListBean friendListBean = friendListBeanBaseBean.data;
                        List<FriendListBean.FriendsListBean> friendsListBeanList = new ArrayList<>();
                        for (FriendListBean.FriendsListBean friendsListBean : friendListBean.getContact_list()) {
                            friendsListBean.setUsertype(1);
                            friendsListBeanList.add(friendsListBean);
                        }
                        for (FriendListBean.FriendsListBean friendsListBean : friendListBean.getFriends_list()) {
                            friendsListBean.setUsertype(2);
                            friendsListBeanList.add(friendsListBean);
                        }
                        // The merged list is built even when no view is attached, and is then
                        // discarded.
                        if (getView() != null) {
                            getView().friendList(friendsListBeanList);
                        }
                    }

                    // Failures are swallowed here, so the view gets no callback and keeps whatever
                    // it showed before.
                    @Override
                    public void onError() {

                    }
                }));
    }
}
