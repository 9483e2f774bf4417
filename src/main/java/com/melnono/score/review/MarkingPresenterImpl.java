/*
 * Fetches one page of markings for the user id stored in preferences and relays the outcome to the
 * attached view. Each loadMarks call builds a fresh MarkingCallback that carries the refresh flag
 * to the start, success and failure events.
 */
package com.melnono.score.review;

import android.app.Activity;

import com.melnono.score.bean.MarkBean;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.mvp.BasePresenter2;
import com.melnono.score.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class MarkingPresenterImpl extends BasePresenter2<MarkingContract.MarkingView> implements  MarkingContract.MarkingPresenter {
    private String userId;

    @Override
    public void loadMarks(boolean isRefresh,int page,int pageSize, MarkingActivity activity) {
        // Re-read on every call, with "99" when nothing is stored.
        userId=AppUtils.getPrefString(null,"key_sp_userid","99");
        MarkingCallback markingCallback=new MarkingCallback(isRefresh,activity);
        ScoreApi.getMarkList(userId,String.valueOf(page),String.valueOf(pageSize),markingCallback);
    }

    public class MarkingCallback extends ApiCallback{

        public MarkingActivity activity;
        private boolean refresh;

        public MarkingCallback(Boolean refresh,MarkingActivity activity) {
            this.activity=(MarkingActivity)new WeakReference<Activity>(activity).get();
            this.refresh=refresh;
        }

        @Override
        public void onFailure(Object arg0) {
            onLoadError((String)arg0);
        }

        @Override
        public void onSuccess(Object arg0) {
            // The API must pass a List of MarkBean.DataEntity on success and a String on failure,
            // or these casts throw ClassCastException.
            onMarksLoaded((List<MarkBean.DataEntity>)arg0);
        }

        /**
         * Runs as the request begins; the view uses it to stop paging and, on a refresh, to clear
         * its rows.
         */
        @Override
        public void onStart() {
            super.onStart();
            //开始请求数据
            view.onDataRequestFinished(refresh);
        }

        public void onMarksLoaded(final List<MarkBean.DataEntity> list){
            view.showMarks(refresh, list);
        }
        public void onLoadError(String message){
            view.showError(message);
        }
    }
}
