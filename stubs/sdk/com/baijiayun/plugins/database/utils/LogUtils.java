// Stand-in for the Baijiayun SDK's logger (com.baijiayun.plugins.database.utils, not served):
// writes to the Android log.
package com.baijiayun.plugins.database.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String msg) {
        Log.d("LogUtils", msg);
    }
}
