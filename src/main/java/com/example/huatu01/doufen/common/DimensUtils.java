/*
 * Converts dp to pixels using the screen density and reads the screen width in pixels.
 */
package com.example.huatu01.doufen.common;

import android.content.Context;

/**
 * 尺寸换算和屏宽
 */
public class DimensUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds instead of truncating. 10dp at density 2.75 is 27.5, plus 0.5 is 28.0,
        // which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
