/*
 * Shows a URL in a Fresco SimpleDraweeView, using one resource as both the placeholder and the
 * failure image. display and load are plain aliases of loadImage.
 */
package com.melnono.score.utils;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco 图片加载
 */
public class ImageLoader {

    /**
     * 加载网络图片，加载中和失败时显示占位图
     */
    public static void loadImage(SimpleDraweeView view, String url, int placeholderRes) {
        view.getHierarchy().setPlaceholderImage(placeholderRes);
        view.getHierarchy().setFailureImage(placeholderRes);
        // An empty, blank or "null" URL is passed as a null Uri instead of being parsed.
        view.setImageURI(StringUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    public static void display(SimpleDraweeView view, String url, int placeholderRes) {
        loadImage(view, url, placeholderRes);
    }

    public static void load(SimpleDraweeView view, String url, int placeholderRes) {
        loadImage(view, url, placeholderRes);
    }
}
