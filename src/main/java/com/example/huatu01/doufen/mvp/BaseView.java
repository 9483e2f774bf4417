/*
 * The screen-side contract presenters call: loading indicator, toasts, error state and context.
 */
package com.example.huatu01.doufen.mvp;

import android.content.Context;

public interface BaseView {

    void showLoading();

    void hideLoading();

    void showToast(String info);

    void showErr();

    Context getContext();
}
