/*
 * Writes info and error logs only when AppConfig.DEBUG is set. The forms without a tag, including
 * debug, use the fixed tag "score".
 */
package com.melnono.score.utils;

import android.util.Log;

import com.melnono.score.AppConfig;

/**
 * 日志工具，调试版才输出
 */
public class LogUtils2 {
    private static final String TAG = "score";

    public static void logInfo(String msg) {
        logInfo(TAG, msg);
    }

    public static void logInfo(String tag, String msg) {
        if (AppConfig.DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void logError(String msg) {
        if (AppConfig.DEBUG) {
            Log.e(TAG, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (AppConfig.DEBUG) {
            Log.e(tag, msg);
        }
    }

    /**
     * Logs at info level under the default tag, the same as logInfo(msg).
     */
    public static void debug(String msg) {
        logInfo(msg);
    }
}
