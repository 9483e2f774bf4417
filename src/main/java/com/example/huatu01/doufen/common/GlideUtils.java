/*
 * Helpers that wrap Glide loading into an ImageView, with a placeholder, an error image and
 * optional transformations. The single instance is created lazily on first use.
 */
package com.example.huatu01.doufen.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 图片加载：LOAD_BITMAP 按静态图加载，其他（null）按原样加载（可为动图）
 */
public class GlideUtils {
    /**
     * Only compared with equals. Any other type value, including null, takes the plain load path.
     */
    public static final String LOAD_BITMAP = "GLIDEUTILS_GLIDE_LOAD_BITMAP";
    private static GlideUtils instance;

    public static GlideUtils getInstance() {
        if (instance == null) {
            instance = new GlideUtils();
        }
        return instance;
    }

    /**
     * placeholder and error are drawable resource ids, shown while loading and on failure.
     */
    public void LoadContextBitmap(Context context, String url, ImageView imageView, int placeholder, int error, String type) {
        if (LOAD_BITMAP.equals(type)) {
            // asBitmap decodes even an animated GIF as a still image, its first frame.
            Glide.with(context).load(url).asBitmap().placeholder(placeholder).error(error).into(imageView);
        } else {
            Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
        }
    }

    /** 圆形头像 */
    public void LoadContextCircleBitmap(Context context, String url, ImageView imageView, int placeholder) {
        // Uses the same drawable for loading and for failure.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool())).into(imageView);
    }

    /** 模糊的图（个人页头部背景） */
    public void LoadContextBlurBitmap(Context context, String url, ImageView imageView) {
        // Blur radius 14. A new transformation object is built on each call.
        Glide.with(context).load(url).bitmapTransform(new BlurTransformation(context, Glide.get(context).getBitmapPool(), 14)).into(imageView);
    }
}
