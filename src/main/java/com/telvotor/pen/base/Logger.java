/*
 * Static helpers that write to android.util.Log at debug, info and error levels, with the tag
 * taken from an explicit string, a class's simple name, or the stored application context's class.
 */
package com.telvotor.pen.base;

import android.util.Log;

public class Logger {

    public static long lastLogTime = 0;

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logDebugWithAppTag(String message) {
        // Requires AppContextHolder's context to have been set first, because getContext returns
        // null until then and this call would throw a NullPointerException.
        logDebug(AppContextHolder.getInstance().getContext().getClass().getSimpleName(), message);
    }

    public static void logDebugByClass(Class<?> clazz, String message) {
        logDebug(clazz.getSimpleName(), message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public final static void logInfoDefault(String message) {
        // The info variants without a tag always use the fixed tag "debug".
        Log.i("debug", message);
    }

    public final static void logInfoWithThrowable(String message, Throwable th) {
        Log.i("debug", message, th);
    }

    public static void logInfoByContext(String message) {
        logInfo(AppContextHolder.getInstance().getContext().getClass().getSimpleName(), message);
    }

    public static void logInfoByClass(Class<?> clazz, String message) {
        logInfo(clazz.getSimpleName(), message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logErrorByContextClass(String message) {
        // The tag is the simple name of the AppContextHolder class itself, so no stored context is
        // needed.
        logError(AppContextHolder.getInstance().getClass().getSimpleName(),
                message);
    }

    public static void logErrorByClass(Class<?> clazz, String message) {
        logError(clazz.getSimpleName(), message);
    }
}
