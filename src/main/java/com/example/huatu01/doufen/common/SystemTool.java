package com.example.huatu01.doufen.common;

import android.content.Context;
import android.location.LocationManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 系统状态
 */
public class SystemTool {

    /** GPS 或网络定位开着 */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** text with each occurrence of keyword coloured */
    public static SpannableString matcherSearchText(int color, String text, String keyword) {
        SpannableString string = new SpannableString(text);
        if (keyword != null && !keyword.isEmpty()) {
            for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
                string.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return string;
    }
}
