/*
 * Sends a video report through Api and passes the server's message to the attached view.
 */
package com.example.huatu01.doufen.report.presenter;

import com.example.huatu01.doufen.base.BaseBean;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.HttpCallback;
import com.example.huatu01.doufen.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * description：VideoReportPresenter
 */

public class VideoReportPresenter extends BasePresenter<VideoReportContract> {
    private Api mApi;

    public VideoReportPresenter(Api api) {
        mApi = api;
    }


    /**
     * All three values are forwarded as strings, and the reason id arrives already converted from
     * its int form. The call runs on an IO thread and reports back on the main thread.
     */
    public void getVideoReport(String video_id, String reason_id, String reason_msg) {
        mApi.getVideoReport(video_id, reason_id, reason_msg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createObserver(new HttpCallback() {
                    @Override
                    public void onNext(BaseBean result) {
                        // The view shows this message and closes itself.
                        getView().showToast(result.msg);
                    }

                    @Override
                    public void onError() {

                    }
                }));


    }
}
