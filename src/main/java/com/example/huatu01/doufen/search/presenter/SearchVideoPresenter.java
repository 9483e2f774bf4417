/*
 * Fetches a page of video search results through Api on an IO thread and delivers it on the main
 * thread to the attached SearchVideoContract view. The response data is cast to SearchVideoBean,
 * and its video list is passed to the view. An error calls showErr, and both paths skip the view
 * once it is detached.
 */
package com.example.huatu01.doufen.search.presenter;

import com.example.huatu01.doufen.base.BaseBean;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.HttpCallback;
import com.example.huatu01.doufen.mvp.BasePresenter;
import com.example.huatu01.doufen.search.model.SearchVideoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SearchVideoPresenter extends BasePresenter<SearchVideoContract> {
    private Api mApi;

    public SearchVideoPresenter(Api api) {
        mApi = api;
    }

    /**
     * page and pageSize are forwarded as given; SearchResultVideoFragment always asks for 10 items
     * and tracks the page number itself.
     */
    public void getSearchVideoList(String keyword, int page, int pageSize) {
        mApi.getSearchVideo(keyword, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createObserver(new HttpCallback() {
                    @Override
                    public void onNext(BaseBean o) {
                        // A cast failure, a null data field or an exception thrown in the view
                        // callback is caught and ignored here, so the view gets neither a list nor
                        // showErr, and the refresh layout is left waiting.
                        try {
                            if (getView() != null) {
                                getView().getSearchVideoList(((SearchVideoBean) o.data).getVideo_list());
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
