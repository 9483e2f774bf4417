/*
 * Writes debug and error messages to the Android log under one fixed tag.
 */
package com.telvotor.pen.base;

import android.util.Log;

/**
 * 接口错误的日志
 */
public class ExamSubject {
    private static final String TAG = "ExamSubject";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void reportError(String msg) {
        Log.e(TAG, msg);
    }
}
