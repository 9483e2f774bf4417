/*
 * A Glide transformation that redraws each image into a new bitmap with rounded corners of a fixed
 * pixel radius. It keys the cache by that radius.
 */
package com.example.huatu01.doufen.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 变换：把图片切成 radius 像素的圆角
 */
public class GlideRoundTransform extends BitmapTransformation {
    private final float radius;

    public GlideRoundTransform(Context context, int radius) {
        // Hands Glide's shared bitmap pool to the base class.
        super(Glide.get(context).getBitmapPool());
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source size, not outWidth and outHeight. A new bitmap is made on
        // each call, not taken from the pool.
        Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the source pixels only inside the rounded rectangle. The corners stay
        // transparent because a new ARGB_8888 bitmap starts out transparent.
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The radius is part of the cache key, so the same image at radius 10 and at radius 20 is
        // cached as two entries.
        return getClass().getName() + radius;
    }
}
