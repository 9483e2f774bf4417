/*
 * Builds the option lists for day, hour and minute wheels within a TimeRange, cutting the first
 * and last day or hour at the range's ends. The ForDay and ForHour variants rebuild lists from the
 * other wheels' current selections, and parseDateTime turns the chosen strings back into a Date.
 * SimpleDateFormat and Calendar both use the default time zone, so day strings and hours agree.
 */
package com.telvotor.pen.widget.wheelview;

import com.telvotor.pen.entity.TimeRange;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期时间选择器的选项：日 "yyyy-MM-dd"，时 "HH时"，分 "mm分"，限定在时间范围内
 */
public class WheelTimeUtils {
    private static final String DAY = "yyyy-MM-dd";

    public static List<String> getDayItems(TimeRange range) {
        List<String> items = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.setTime(range.getStart_time());
        String last = format(range.getEnd_time(), DAY);
        // Compares formatted day strings, not Dates, so the time of day does not matter; the loop
        // stops only on the end's day, so end must not precede start.
        while (true) {
            String item = format(day.getTime(), DAY);
            items.add(item);
            if (item.equals(last)) {
                return items;
            }
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    public static List<String> getHourItems(TimeRange range) {
        return hours(format(range.getStart_time(), DAY), range);
    }

    public static List<String> getMinuteItems(TimeRange range) {
        // The initial minute list belongs to the start day and start hour, so it begins at the
        // start minute.
        return minutes(format(range.getStart_time(), DAY), hour(range.getStart_time()), range);
    }

    public static List<String> getHourItemsForDay(WheelView dayView, TimeRange range) {
        return hours(dayView.getSelectedItem(), range);
    }

    public static List<String> getMinuteItemsForHour(WheelView dayView, WheelView hourView, TimeRange range) {
        // Strips the 时 suffix to get the hour, so "09时" gives 9.
        return minutes(dayView.getSelectedItem(), Integer.parseInt(hourView.getSelectedItem().replace("时", "")), range);
    }

    /** 日 + "HH时mm分" */
    public static Date parseDateTime(String day, String hourMinute) {
        try {
            return new SimpleDateFormat(DAY + "HH时mm分", Locale.CHINA).parse(day + hourMinute);
        } catch (ParseException e) {
            // A string that does not parse yields the current time instead of an exception.
            return new Date();
        }
    }

    public static String formatTime(Date date) {
        return format(date, "HH:mm");
    }

    private static List<String> hours(String day, TimeRange range) {
        // With a start at 14:30 and an end at 09:10 on a later day, the start day gets hours
        // 14..23, the end day 00..09, and the days between 00..23.
        int from = day.equals(format(range.getStart_time(), DAY)) ? hour(range.getStart_time()) : 0;
        int to = day.equals(format(range.getEnd_time(), DAY)) ? hour(range.getEnd_time()) : 23;
        List<String> items = new ArrayList<>();
        for (int h = from; h <= to; h++) {
            items.add(String.format(Locale.CHINA, "%02d时", h));
        }
        return items;
    }

    private static List<String> minutes(String day, int hour, TimeRange range) {
        int from = 0;
        int to = 59;
        // Only the exact start day and hour are cut at the start minute, and the same holds for
        // the end, so a start at 14:30 gives 30..59 for hour 14 and 00..59 for hour 15.
        if (day.equals(format(range.getStart_time(), DAY)) && hour == hour(range.getStart_time())) {
            from = minute(range.getStart_time());
        }
        if (day.equals(format(range.getEnd_time(), DAY)) && hour == hour(range.getEnd_time())) {
            to = minute(range.getEnd_time());
        }
        List<String> items = new ArrayList<>();
        for (int m = from; m <= to; m++) {
            items.add(String.format(Locale.CHINA, "%02d分", m));
        }
        return items;
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static int hour(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    private static int minute(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.MINUTE);
    }
}
