/*
 * Reports whether a click comes within 500 ms of the previous one, for all callers together. Every
 * call resets the timer, whether the click was fast or not.
 */
package com.melnono.score.utils;

import android.os.SystemClock;

/**
 * 防止快速重复点击
 */
public class ClickGuard {
    private static final long INTERVAL = 500;
    private static long lastClick;

    /**
     * 距上次点击不足 500ms 时返回 true
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastClick < INTERVAL;
        lastClick = now;
        return fast;
    }
}
