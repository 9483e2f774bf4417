package com.example.huatu01.doufen.common;

import android.content.Context;

/**
 * dp 与像素换算
 */
public class DimensUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
