/*
 * Loads one shooting activity's details for a ShootActivitiesContract view. getActivities sends
 * the request through Api, and the HttpCallback calls showData when the response carries data,
 * empty when it does not, and showErr on failure. The view must be attached through attachView
 * before the call.
 */
package com.example.huatu01.doufen.shoot;

import android.annotation.SuppressLint;

import com.example.huatu01.doufen.base.BaseBean;
import com.example.huatu01.doufen.bean.ActivityMessageBean;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.HttpCallback;
import com.example.huatu01.doufen.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ShootActivitiesPersenter extends BasePresenter<ShootActivitiesContract> {
    /**
     * Supplied by the creator; ShootActivitiesActivity passes Api.getInstance().
     */
    private Api mApi;

    public ShootActivitiesPersenter(Api api) {
        this.mApi = api;
    }

    /**
     * The Disposable that subscribeWith returns is not kept, hence the suppressed CheckResult lint
     * warning.
     */
    @SuppressLint("CheckResult")
    public void getActivities(String actvityID,int page ,int page_size) {
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the view's UI updates must happen.
        mApi.getShootActivities(actvityID,page,page_size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createObserver(new HttpCallback<BaseBean<ActivityMessageBean>>() {
                    @Override
                    public void onNext(BaseBean<ActivityMessageBean> value) {
                        // A response whose data is null counts as empty rather than as an error.
                        if (value.data!=null) {
                            getView().showData(value.data);
                        } else {
                            getView().empty();
                        }
                    }

                    @Override
                    public void onError() {
                        // The failure callback carries no detail, so the view only learns that the
                        // request failed.
                        getView().showErr();
                    }
                }));
    }
}
