/*
 * Wraps Glide requests in a lazily created singleton. It offers plain loads into an ImageView,
 * bitmap loads into caller-supplied or inline targets, and sized loads with a doubled override
 * plus matching preloads. Every request is bound to the application context, so it is not paused
 * or cleared with an activity's lifecycle. Only loadBitmapIntoTarget stores its target in the
 * instance, so a later call or cancelRequest clears the earlier one.
 */
package com.telvotor.pen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.SimpleTarget;

public class ImageLoader {
    /**
     * volatile makes the double-checked locking in getInstance hand a fully built instance to
     * other threads.
     */
    private static volatile ImageLoader instance = null;
    /**
     * Target of the latest loadBitmapIntoTarget call, or null once it has been cleared.
     */
    private Target<Bitmap> request;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void loadImage(Context context, Object resId, ImageView imageView) {
        Glide.with(context.getApplicationContext())
                .load(resId)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * The inline target shows the placeholder when loading starts and sets the bitmap when it is
     * ready. It defines no failure handling, so on error the placeholder stays. The no-arg
     * SimpleTarget asks for the original image size.
     */
    public void loadImageWithPlaceholder(final Context context, int placeholder, Object resId, final ImageView imageView) {
        Glide.with(context.getApplicationContext())
                .load(resId)
                .asBitmap()
                .placeholder(placeholder)
                .dontAnimate().into(new SimpleTarget<Bitmap>(){

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        applyBitmap(resource,glideAnimation);
                    }

                    // The animation argument is ignored and the bitmap is set directly.
                    public void applyBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        imageView.setImageBitmap(bitmap);
                    }
                });
    }

    public void loadBitmapWithPlaceholder(final Context context, int placeholder, Object resId, SimpleTarget<Bitmap> bitmapSimpleTarget) {
        Glide.with(context.getApplicationContext())
                .load(resId)
                .asBitmap()
                .placeholder(placeholder)
                .dontAnimate().into(bitmapSimpleTarget);
    }

    public void loadBitmap(Context context, Object resId, SimpleTarget<Bitmap> bitmapSimpleTarget) {
        Glide.with(context.getApplicationContext())
                .load(resId)
                .asBitmap()
                .dontAnimate()
                .into(bitmapSimpleTarget);
    }

    /**
     * The error drawable is shown when the load fails. Unlike the other ImageView loads here,
     * dontAnimate is not called.
     */
    public void loadImageWithError(Context context, Object resId, ImageView imageView, int error) {
        Glide.with(context.getApplicationContext())
                .load(resId)
                .error(error)
                .into(imageView);
    }


    public void loadImageResized(Context context, int placeholder, Object url, ImageView view) {
        // Uses a 2x size over the view's current size. Before layout that size is 0, so the
        // view's own measured size is used instead.
        DrawableRequestBuilder<Object> builder = Glide.with(context.getApplicationContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .centerCrop()
                .placeholder(placeholder)
                .dontAnimate();
        // A 200 x 150 px view requests 400 x 300. If either side is 0, no override is set and
        // Glide sizes the request from the view once it is laid out.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            builder = builder.override(view.getWidth() * 2, view.getHeight() * 2);
        }
        builder.into(view);
    }

    public void preloadImage(Context context, String url, ImageView view) {
        // Caches the transformed result, so a later loadImageResized for the same url, size and
        // crop can be served from disk. A view that has not been measured passes 0 by 0.
        Glide.with(context.getApplicationContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .centerCrop()
                .preload(view.getWidth() * 2, view.getHeight() * 2);
    }

    public void loadBitmapIntoTarget(Context context, int placeHolder, Object resId, ImageView imageView, SimpleTarget<Bitmap> simpleTarget) {
        // Clears the previously tracked target first, so only one such request is tracked at a
        // time.
        cancelRequest();
        request = Glide.with(context.getApplicationContext())
                .load(resId)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .placeholder(placeHolder)
                .priority(Priority.HIGH)
                .dontAnimate().into(simpleTarget);

    }

    public void preloadLowPriority(Context context, String photoUrl, ImageView imageView) {
        // Fetches at low priority at the original size and caches the source data, which later
        // SOURCE-cached loads of the same URL can reuse.
        Glide.with(context.getApplicationContext())
                .load(photoUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .priority(Priority.LOW)
                .preload();
    }



    public void cancelRequest() {
        if (request != null) {
            // Glide.clear cancels the request and frees what it holds for the target. The field is
            // reset so a second call does nothing.
            Glide.clear(request);
            request = null;
        }
    }


}
