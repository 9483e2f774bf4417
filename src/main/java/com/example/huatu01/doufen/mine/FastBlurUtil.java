/*
 * Blurs a bitmap by scaling it down by the radius and back up to its original size with filtering,
 * and returns the source unchanged for null or a radius below 1.
 */
package com.example.huatu01.doufen.mine;

import android.graphics.Bitmap;

/**
 * 图片模糊：按半径缩小后再放大，像素在放大时被平滑
 */
public class FastBlurUtil {
    public static Bitmap toBlur(Bitmap source, int radius) {
        if (source == null || radius < 1)
            return source;
        // For example, 300×200 at radius 8 shrinks to 37×25 and is then scaled back to 300×200.
        // Math.max keeps each side at least 1 px for small images.
        int w = Math.max(1, source.getWidth() / radius);
        int h = Math.max(1, source.getHeight() / radius);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
