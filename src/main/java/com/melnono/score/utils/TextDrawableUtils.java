/*
 * Puts a drawable beside a TextView's text at its minimum size, on the left or the right, with an
 * optional gap. setDrawableWithPadding, the four-argument setDrawable, setTextDrawable and
 * applyDrawable all forward to setLeftDrawable. AppUtils.dp2px converts the gap from dp.
 */
package com.melnono.score.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * TextView 文字旁的图标
 */
public class TextDrawableUtils {

    private static Drawable bounded(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // 不设边界 setCompoundDrawables 不显示图标
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * 文字左边放图标
     */
    public static void setDrawable(Context context, TextView view, int resId) {
        // Replaces all four compound drawables, clearing any top, right or bottom ones; the
        // drawable padding is left unchanged.
        view.setCompoundDrawables(bounded(context, resId), null, null, null);
    }

    /**
     * Removes all four compound drawables; context is not used.
     */
    public static void clearDrawable(Context context, TextView view) {
        view.setCompoundDrawables(null, null, null, null);
    }

    /**
     * 文字左边放图标，图标与文字相隔 paddingDp
     */
    public static void setDrawableWithPadding(Context context, TextView view, int resId, int paddingDp) {
        setLeftDrawable(context, view, resId, paddingDp);
    }

    public static void setDrawable(Context context, TextView view, int resId, int paddingDp) {
        setLeftDrawable(context, view, resId, paddingDp);
    }

    public static void setTextDrawable(Context context, TextView view, int resId, int paddingDp) {
        setLeftDrawable(context, view, resId, paddingDp);
    }

    public static void applyDrawable(Context context, TextView view, int resId, int paddingDp) {
        setLeftDrawable(context, view, resId, paddingDp);
    }

    public static void setLeftDrawable(Context context, TextView view, int resId, int paddingDp) {
        view.setCompoundDrawables(bounded(context, resId), null, null, null);
        view.setCompoundDrawablePadding(AppUtils.dp2px(paddingDp));
    }

    public static void setRightDrawable(Context context, TextView view, int resId, int paddingDp) {
        view.setCompoundDrawables(null, null, bounded(context, resId), null);
        view.setCompoundDrawablePadding(AppUtils.dp2px(paddingDp));
    }
}
