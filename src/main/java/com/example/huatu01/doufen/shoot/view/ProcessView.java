/*
 * A bare View with only the context constructor; it adds no drawing or state, so its size and
 * background come entirely from the code that places it.
 */
package com.example.huatu01.doufen.shoot.view;

import android.content.Context;
import android.view.View;

/**
 * 拍摄进度条上的一段：宽度随已拍时长增长，颜色由拍摄页设定
 */
public class ProcessView extends View {
    public ProcessView(Context context) {
        super(context);
    }
}
