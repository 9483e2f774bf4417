// Stand-in for the Huawei push agent's logger (ProGuard name e; the push SDK is not served):
// writes to the Android log.
package com.huawei.android.pushagent.c.a;

import android.util.Log;

public class e {
    public static void b(String tag, String message) {
        Log.w(tag, message);
    }

    public static void c(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
