/*
 * A VideoView with only the two-argument constructor, for inflation from layouts. It adds no
 * behaviour.
 */
package com.example.huatu01.doufen.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 启动页的视频控件。
 */
public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
