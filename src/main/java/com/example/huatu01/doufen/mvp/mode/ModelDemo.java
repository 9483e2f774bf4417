/*
 * Answers on the main thread by posting one task. That task reports failure when the first
 * parameter is empty and success with a string built from it otherwise, then calls onComplete.
 */
package com.example.huatu01.doufen.mvp.mode;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.example.huatu01.doufen.mvp.CallBack;

/**
 * 示例 model（由 Token.API_DEMO_DATA 按类名加载）：在主线程回传按参数得到的数据，空参数为失败
 */
public class ModelDemo extends BaseModel<String> {

    @Override
    public void execute(final CallBack<String> callBack) {
        // Posting defers the callback even when execute is called on the main thread, so the
        // caller's code after execute runs first.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mParams[0])) {
                    callBack.onFailure("参数为空");
                } else {
                    callBack.onSuccess("参数 " + mParams[0] + " 的数据");
                }
                // Runs after either outcome, so work such as hiding a loading state can go in one
                // place.
                callBack.onComplete();
            }
        });
    }
}
