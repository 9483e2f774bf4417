/*
 * Forwards the app's push calls to a PushManager, which init creates as a UmPushManager. init must
 * run first, because every other method calls through that field.
 */
package com.example.huatu01.doufen.push;

import android.content.Context;

import com.baijiayun.plugins.database.utils.LogUtils;

public class PushPresenter {
    public static final String TAG = "PushPresenter";

    PushManager pushManager;

    public void init(Context context) {
        pushManager = new UmPushManager(context);
        pushManager.init();
    }

    public void onAppStart() {
        pushManager.onAppStart();
    }

    public void enable(boolean enable) {
        if (enable) {
            pushManager.enable();
        } else {
            pushManager.disable();
        }
    }

    public void setAlias(String value, String type) {
        // An exception from setting the alias is printed and dropped, so the caller gets no
        // failure signal and the log line runs only on success.
        try {
            pushManager.setAlias(value, type);
            LogUtils.d(TAG + "id-" + value + ",md5->" + type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
