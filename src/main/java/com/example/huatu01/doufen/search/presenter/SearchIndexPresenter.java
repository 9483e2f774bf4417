/*
 * Fetches search index data through Api on an IO thread and delivers it on the main thread to the
 * attached SearchIndexContract view. A response has its data cast to SearchIndexBean before it
 * goes to the view, and an error becomes showErr. Both paths check getView() first, so results
 * after detach are dropped.
 */
package com.example.huatu01.doufen.search.presenter;

import com.example.huatu01.doufen.base.BaseBean;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.HttpCallback;
import com.example.huatu01.doufen.mvp.BasePresenter;
import com.example.huatu01.doufen.search.model.SearchIndexBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SearchIndexPresenter extends BasePresenter<SearchIndexContract> {
    private Api mApi;

    public SearchIndexPresenter(Api api) {
        mApi = api;
    }

    public void getSearchIndex(int type, int num) {
        // type and num are passed through to the Api unchanged.
        mApi.getSearchIndex(type, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createObserver(new HttpCallback() {
                    @Override
                    public void onNext(BaseBean o) {
                        // Any exception from the cast or from the view callback is swallowed, so a
                        // payload of the wrong shape shows nothing and does not call showErr.
                        try {
                            if (getView() != null) {
                                getView().getSearchIndexList((SearchIndexBean) o.data);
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
