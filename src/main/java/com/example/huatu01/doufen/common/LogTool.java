package com.example.huatu01.doufen.common;

import android.util.Log;

/**
 * 日志输出
 */
public class LogTool {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i("LogTool", String.valueOf(msg));
    }
}
