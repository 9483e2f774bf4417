// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.utils.Logger, log with a debug switch.
package cn.xiaoneng.utils;

import android.util.Log;

/**
 * SDK 日志，debug 级别只在 debug 模式下输出
 */
public class Logger {
    private static final String TAG = "xiaoneng";
    private static boolean debug = false;

    public static int setDebug(boolean flag) {
        debug = flag;
        return 0;
    }

    public static void debug(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void debug(String msg, String more) {
        debug(msg + more);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * 输出调用位置
     */
    public static void trace() {
        if (debug) {
            StackTraceElement[] stack = new Throwable().getStackTrace();
            if (stack.length > 1) {
                Log.d(TAG, stack[1].toString());
            }
        }
    }
}
