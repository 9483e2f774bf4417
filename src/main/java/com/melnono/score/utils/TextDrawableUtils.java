package com.melnono.score.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * TextView 的文字旁图标，图标与文字间隔 paddingDp
 */
public class TextDrawableUtils {

    private static Drawable load(Context context, int drawableRes) {
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * 在文字左边放图标
     */
    public static void setDrawableWithPadding(Context context, TextView textView, int drawableRes, int paddingDp) {
        textView.setCompoundDrawables(load(context, drawableRes), null, null, null);
        textView.setCompoundDrawablePadding(AppUtils.dp2px(paddingDp));
    }

    public static void setDrawable(Context context, TextView textView, int drawableRes, int paddingDp) {
        setDrawableWithPadding(context, textView, drawableRes, paddingDp);
    }

    public static void setTextDrawable(Context context, TextView textView, int drawableRes, int paddingDp) {
        setDrawableWithPadding(context, textView, drawableRes, paddingDp);
    }

    public static void applyDrawable(Context context, TextView textView, int drawableRes, int paddingDp) {
        setDrawableWithPadding(context, textView, drawableRes, paddingDp);
    }

    public static void setLeftDrawable(Context context, TextView textView, int drawableRes, int paddingDp) {
        setDrawableWithPadding(context, textView, drawableRes, paddingDp);
    }

    /**
     * 在文字右边放图标
     */
    public static void setRightDrawable(Context context, TextView textView, int drawableRes, int paddingDp) {
        textView.setCompoundDrawables(null, null, load(context, drawableRes), null);
        textView.setCompoundDrawablePadding(AppUtils.dp2px(paddingDp));
    }
}
