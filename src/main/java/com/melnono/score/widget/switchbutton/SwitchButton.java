/*
 * A SwitchCompat toggle with no behaviour of its own; both constructors pass straight to the
 * platform switch.
 */
package com.melnono.score.widget.switchbutton;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * 开关按钮（群聊置顶、消息免打扰）
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
