package com.melnono.score.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * TextView 的文字旁图标
 */
public class TextDrawableUtils {

    /**
     * 在文字左边放图标，图标与文字间隔 paddingDp
     */
    public static void setDrawableWithPadding(Context context, TextView textView, int drawableRes, int paddingDp) {
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(AppUtils.dp2px(paddingDp));
    }
}
