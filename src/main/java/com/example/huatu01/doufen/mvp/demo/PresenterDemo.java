/*
 * Demo presenter that asks a model for a string and routes the outcome to ViewDemo. getData shows
 * the loader, builds a model from Token.API_DEMO_DATA by reflection, passes the first argument as
 * its parameter and executes it. The model's CallBack maps success to showData, failure to a
 * toast, errors to showErr and completion to hideLoading.
 */
package com.example.huatu01.doufen.mvp.demo;

import com.example.huatu01.doufen.mvp.BasePresenter;
import com.example.huatu01.doufen.mvp.CallBack;
import com.example.huatu01.doufen.mvp.mode.DataModel;
import com.example.huatu01.doufen.mvp.mode.Token;

public class PresenterDemo extends BasePresenter<ViewDemo> {

    public void getData(String... param) {
        // With no view attached, nothing is requested and the loader is never shown.
        if (isViewAttached()) {
            getView().showLoading();
            // Reads param[0], so calling getData with no arguments throws
            // ArrayIndexOutOfBoundsException.
            DataModel.request(Token.API_DEMO_DATA).params(param[0]).execute(new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    getView().showData(result);
                }

                @Override
                public void onFailure(String result) {
                    getView().showToast(result);
                }

                @Override
                public void onError() {
                    getView().showErr();
                }

                @Override
                public void onComplete() {
                    getView().hideLoading();
                }
            });
        }
    }


}
