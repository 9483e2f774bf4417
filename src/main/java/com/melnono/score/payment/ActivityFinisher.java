/*
 * Closes a BaseActivity half a second after the call, whatever error code is passed; both public
 * entry points share finishDelayed.
 */
package com.melnono.score.payment;

import android.os.Handler;

import com.melnono.score.BaseActivity;

/**
 * 处理不同的错误码对应的Activity退出方式
 */
public class ActivityFinisher {

    public static void finishWithCode(BaseActivity activity, int code, String msg, String error) {
        switch (code) {
            default:
                finishDelayed(activity);
        }
    }

    public static void finishActivity(BaseActivity activity) {
        finishDelayed(activity);
    }

    private static void finishDelayed(final BaseActivity activity) {
        // A Handler built without a Looper uses the calling thread's Looper, so callers must be on
        // a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, 500);
    }
}
