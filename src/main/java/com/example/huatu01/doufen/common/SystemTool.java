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
        // True if either the GPS or the network provider is enabled; false if neither is or there
        // is no LocationManager.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** text 中每处 keyword 标成 color */
    public static SpannableString matcherSearchText(int color, String text, String keyword) {
        SpannableString string = new SpannableString(text);
        // The guard is required because indexOf("") returns the same position every time. With an
        // empty keyword the loop below would never end.
        if (keyword == null || keyword.isEmpty()) {
            return string;
        }
        // Each search starts after the end of the previous match, so matches never overlap, and
        // matching is case-sensitive. Example: in "aaa", keyword "aa" marks only characters 0–1.
        for (int at = text.indexOf(keyword); at >= 0; at = text.indexOf(keyword, at + keyword.length())) {
            string.setSpan(new ForegroundColorSpan(color), at, at + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return string;
    }
}
