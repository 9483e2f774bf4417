/*
 * Requests a page of comments through Api on an IO thread, then hands the result to the attached
 * CommentsListContract view on the main thread. A failed request is reported through the view's
 * onError instead.
 */
package com.example.huatu01.doufen.message.presenter;

import com.example.huatu01.doufen.base.BaseBean;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.HttpCallback;
import com.example.huatu01.doufen.message.model.CommentsListBean;
import com.example.huatu01.doufen.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CommentsListPresenter extends BasePresenter<CommentsListContract> {
    private Api mApi;

    public CommentsListPresenter(Api api) {
        this.mApi = api;
    }

    /**
     * page and page_size go to the request unchanged. Each call starts its own request, and
     * nothing cancels an earlier one, so overlapping calls can answer in any order.
     */
    public void getCommentsList(int page, int page_size) {
        mApi.getCommentsList(page, page_size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createObserver(new HttpCallback<BaseBean<List<CommentsListBean>>>() {
                    @Override
                    public void onNext(BaseBean<List<CommentsListBean>> baseBean) {
                        // The view may have detached before the response arrives. In that case the
                        // result, or the error below, is dropped.
                        if (getView() != null) {
                            getView().commentsList(baseBean.data);
                        }
                    }

                    @Override
                    public void onError() {
                        if (getView() != null) {
                            getView().onError();
                        }
                    }
                }));
    }
}
