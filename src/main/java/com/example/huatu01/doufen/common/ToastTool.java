/*
 * Shows msg as a short Toast in the given context. Like any Toast, it must be called on a thread
 * with a Looper, normally the main thread.
 */
package com.example.huatu01.doufen.common;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastTool {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
