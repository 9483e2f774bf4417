package com.example.huatu01.doufen.message.presenter;

import com.example.huatu01.doufen.base.BaseBean;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.HttpCallback;
import com.example.huatu01.doufen.message.model.FriendSearchListBean;
import com.example.huatu01.doufen.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FriendSearchListPresenter extends BasePresenter<FriendSearchListContract> {

    private Api mApi;
    /** The search in flight; a newer search cancels it, so an older answer can't arrive last. */
    private Disposable searchDisposable;

    public FriendSearchListPresenter(Api api) {
        this.mApi = api;
    }

    /**
     * The nickname is passed through as given; empty or null values are not filtered here.
     */
    public void getFriendSearchList(String nickname) {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        searchDisposable = mApi.getFriendSearchList(nickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createObserver(new HttpCallback<BaseBean<List<FriendSearchListBean>>>() {
                    @Override
                    public void onNext(BaseBean<List<FriendSearchListBean>> searchListBeanBaseBean) {
                        List<FriendSearchListBean> searchList = searchListBeanBaseBean.data;
                        // A response that arrives after the view detaches
                        // is ignored. Errors are dropped with no callback to the view.
                        if (getView() != null) {
                            getView().getFriendSearchList(searchList);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                }));
    }
}
