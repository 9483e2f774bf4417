/*
 * Formats microsecond timestamps as zero-padded minutes and seconds for display.
 */
package com.example.huatu01.doufen.shoot.record;

import java.util.Locale;

/**
 * 配音页的时间显示
 */
public class TimeFormatUtil {
    /** 微秒显示为 分:秒，如 65000000 为 01:05 */
    public static String formatUsToString(long us) {
        // Integer division drops fractions, so 59,999,999 us shows as 00:59.
        long seconds = us / 1000000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
