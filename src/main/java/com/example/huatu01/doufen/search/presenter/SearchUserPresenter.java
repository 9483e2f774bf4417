/*
 * Fetches a page of user search results through Api on an IO thread and delivers it on the main
 * thread to the attached SearchUserContract view. A response is cast to SearchUserBean, and only
 * its user list is passed to the view. An error calls showErr, and both paths skip the view once
 * it is detached.
 */
package com.example.huatu01.doufen.search.presenter;

import com.example.huatu01.doufen.base.BaseBean;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.HttpCallback;
import com.example.huatu01.doufen.mvp.BasePresenter;
import com.example.huatu01.doufen.search.model.SearchUserBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SearchUserPresenter extends BasePresenter<SearchUserContract> {
    private Api mApi;

    public SearchUserPresenter(Api api) {
        mApi = api;
    }

    /**
     * page and pageSize are forwarded as given; the caller keeps track of which page it asked for.
     */
    public void getSearchUserList(String keyword, int page, int pageSize) {
        mApi.getSearchUser(keyword, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createObserver(new HttpCallback() {
                    @Override
                    public void onNext(BaseBean o) {
                        // A cast failure, a null data field or an exception thrown in the view
                        // callback is caught and ignored here, so the view gets neither a list nor
                        // showErr.
                        try {
                            if (getView() != null) {
                                getView().getSearchUserList(((SearchUserBean) o.data).getUser_list());
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError() {
                        if (getView() != null) {
                            getView().showErr();
                        }
                    }
                }));
    }
}
