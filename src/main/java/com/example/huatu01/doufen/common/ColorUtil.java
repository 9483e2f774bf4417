/*
 * Turns a color string into an NvsColor by scaling each 0–255 channel to 0–1.
 */
package com.example.huatu01.doufen.common;

import android.graphics.Color;

import com.meicam.sdk.NvsColor;

/**
 * 颜色字符串（"#RRGGBB" 或 "#AARRGGBB"）转成美摄引擎的颜色
 */
public class ColorUtil {

    public static NvsColor colorStringtoNvsColor(String colorString) {
        // Throws IllegalArgumentException for strings that parseColor rejects. Example: "#FF8000"
        // gives r 1.0, g 128/255 ≈ 0.502, b 0, a 1.0, because an omitted alpha is opaque.
        int color = Color.parseColor(colorString);
        return new NvsColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f);
    }
}
