/*
 * A Fresco SimpleDraweeView whose displayed size can be set in pixels; setAspectSize is only an
 * alias of setSize.
 */
package com.melnono.score.widget.CustomSimpleDraweeView.java;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 可按像素指定显示大小的 SimpleDraweeView
 */
public class MySimpleDraweeView extends SimpleDraweeView {

    public MySimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSize(float width, float height) {
        // getLayoutParams is null until the view has layout params from inflation or a parent, so
        // call this after that point. Fractions are truncated, so 120.9 becomes 120.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = (int) width;
        params.height = (int) height;
        setLayoutParams(params);
    }

    public void setAspectSize(float width, float height) {
        setSize(width, height);
    }
}
