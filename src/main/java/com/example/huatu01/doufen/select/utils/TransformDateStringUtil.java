/*
 * Converts between epoch timestamps, in milliseconds or seconds, and formatted date strings using
 * SimpleDateFormat. Every method is static and independent, with no shared state. Each formatting
 * call builds its own formatter from the given pattern.
 */
package com.example.huatu01.doufen.select.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TransformDateStringUtil {
    /**
     * 将时间戳转换成日期
     *
     * @param date 需要转换的时间戳（毫秒）
     * @param type 转换的格式
     * @return string
     */
    public static String transformDate(long date, String type) {
        // Zero or negative milliseconds skip formatting and return the fixed text "00:00",
        // whatever the pattern.
        if (date <= 0) {
            return "00:00";
        }
        Date timeDate = new Date(date);
        SimpleDateFormat format = new SimpleDateFormat(type);
        return format.format(timeDate);
    }

    /**
     * 将时间戳转换成日期
     *
     * @param date 需要转换的时间戳（秒）
     * @param type 转换的格式
     * @return string
     */
    public static String timeStampTransformDate(String date, String type) {
        //空数据处理
        if (date == null || date.isEmpty() || date.equals("null")) {
            return "";
        }
        //格式处理
        if(type==null||type.isEmpty()){
            type="yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(type);
        // Appending "000" to the text multiplies seconds by 1000, so "1700000000" becomes
        // 1700000000000 ms. Text that is not a whole number makes Long.valueOf throw
        // NumberFormatException.
        return sdf.format(new Date(Long.valueOf(date + "000")));
    }

    /**
     * 将日期转换成时间戳
     *
     * @param date 需要转换的日期
     * @param type 转换的格式
     * @return string
     */
    public static String dateTransformTimeStamp(String date, String type) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(type);
            // Parsed milliseconds are divided by 1000, so any sub-second part is truncated.
            return String.valueOf(format.parse(date).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building the formatter or parsing throws; the caller gets an empty
        // string.
        return "";
    }

    /**
     * 获取当前时间戳
     */
    public static String timeStamp() {
        // Integer division truncates the current time to whole seconds.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

}
