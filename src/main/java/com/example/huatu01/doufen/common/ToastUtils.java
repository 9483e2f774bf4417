/*
 * Uses the application context so a short Toast can be shown from code that has no Activity, still
 * on a Looper thread.
 */
package com.example.huatu01.doufen.common;

import android.widget.Toast;

import com.melnono.score.CustomApplication;

/**
 * 无需 Context 的短提示
 */
public class ToastUtils {

    public static void shortToast(String msg) {
        Toast.makeText(CustomApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
