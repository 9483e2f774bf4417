/*
 * Loads the report categories through Api and hands the list to the attached view.
 */
package com.example.huatu01.doufen.report.presenter;

import com.example.huatu01.doufen.base.BaseBean;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.HttpCallback;
import com.example.huatu01.doufen.mvp.BasePresenter;
import com.example.huatu01.doufen.report.model.ReportClassificationBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * description：VideoReportClassificationPresenter
 */

public class VideoReportClassificationPresenter extends BasePresenter<VideoReportClassificationContract> {
    private Api mApi;

    public VideoReportClassificationPresenter(Api api) {
        mApi = api;
    }


    public void getVideoReportCategory() {
        // The request runs on an IO thread and its result is delivered on the main thread, so the
        // view can update widgets directly.
        mApi.getVideoReportCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createObserver(new HttpCallback() {
                    @Override
                    public void onNext(BaseBean result) {
                        // The response's data field is cast to a list of ReportClassificationBean
                        // and passed on as is.
                        getView().getVideoReportCategory((List<ReportClassificationBean>) result.data);
                    }

                    @Override
                    public void onError() {

                    }
                }));


    }
}
