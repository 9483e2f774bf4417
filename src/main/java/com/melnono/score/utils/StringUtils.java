/*
 * Provides string checks and conversions between yyyy-MM-dd HH:mm:ss text, millisecond timestamps
 * and shorter display formats. Each formatter is created per call with Locale.CHINA. now,
 * currentTimestamp, getTimestamp and getCurrentTime all return currentTime's text, not a number.
 */
package com.melnono.score.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串与时间工具
 */
public class StringUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static boolean isEmpty(String str) {
        // Blank strings and the literal text "null" also count as empty. " null " with spaces does
        // not, because only the blank check trims.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    /**
     * 当前时间, yyyy-MM-dd HH:mm:ss
     */
    public static String currentTime() {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date());
    }

    /**
     * 当前时间, 同 currentTime()
     */
    public static String now() {
        return currentTime();
    }

    public static String currentTimestamp() {
        return currentTime();
    }

    public static String getTimestamp() {
        return currentTime();
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转为毫秒时间戳
     */
    public static String toTimestamp(String time) {
        try {
            return String.valueOf(new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(time).getTime());
        } catch (ParseException e) {
            // An unparseable string yields the current time in milliseconds instead of an error.
            return String.valueOf(System.currentTimeMillis());
        }
    }

    /**
     * 同 toTimestamp(String)
     */
    public static String formatTimestamp(String time) {
        return toTimestamp(time);
    }

    public static String getCurrentTime() {
        return currentTime();
    }

    /**
     * yyyy-MM-dd HH:mm:ss 取日期部分
     */
    public static String formatDate(String time) {
        return reformat(time, "yyyy-MM-dd");
    }

    public static String formatDateTime(String time) {
        return reformat(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatTime(String time) {
        return reformat(time, "MM-dd HH:mm");
    }

    /**
     * Empty input gives an empty string, and text not in yyyy-MM-dd HH:mm:ss comes back unchanged.
     * parse reads from the start, so any text after the seconds is ignored.
     */
    private static String reformat(String time, String pattern) {
        if (isEmpty(time)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(time);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * 毫秒时间戳取日期部分, yyyy-MM-dd
     */
    public static String formatDate(long millis) {
        // Formats in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
