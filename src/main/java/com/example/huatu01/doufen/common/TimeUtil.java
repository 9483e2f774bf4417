package com.example.huatu01.doufen.common;

import android.os.SystemClock;

import java.util.Locale;

/**
 * 拍摄计时与编辑页时间的显示
 */
public class TimeUtil {

    /** 微秒 → "mm:ss"（满一小时为 "hh:mm:ss"） */
    public static String formatTimeStrWithUs(int us) {
        // The int parameter caps input at 2,147,483,647 µs, about 35 min 47 s. Example: 83,500,000
        // µs is 83 s, which gives "01:23".
        int seconds = us / 1000000;
        int hours = seconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** 毫秒 → "HH:mm:ss" */
    public static String getFormatHMS(long ms) {
        long seconds = ms / 1000;
        // Hours do not wrap at 24. 90,061,000 ms is 90061 s, which gives "25:01:01".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** 计时器的起点，使它从 "hh:mm:ss"（或 "mm:ss"、"ss"）这段时间开始计 */
    public static long convertStrTimeToLong(String strTime) {
        long seconds = 0;
        for (String part : strTime.split(":")) {
            // Reads the parts left to right in base 60: "1:02:03" gives (1×60+2)×60+3 = 3723 s. A
            // part that is not a number throws NumberFormatException.
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        // Subtracting the elapsed time from elapsedRealtime gives a base in the same clock that
        // Chronometer uses. A timer with this base shows strTime at once and keeps counting from
        // there.
        return SystemClock.elapsedRealtime() - seconds * 1000;
    }
}
