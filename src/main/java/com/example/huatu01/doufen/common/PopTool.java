package com.example.huatu01.doufen.common;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 底部弹窗：全宽，点外面关闭。initPopupWindow 带输入框（软键盘顶起弹窗），initPopupWindowNo 不带
 */
public class PopTool {

    /**
     * The same popup as initPopupWindowNo, plus resize mode, so the keyboard pushes the popup up
     * instead of covering it.
     */
    public static PopupWindow initPopupWindow(Activity activity, View view) {
        PopupWindow pop = initPopupWindowNo(activity, view);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return pop;
    }

    public static PopupWindow initPopupWindowNo(Activity activity, View view) {
        // Full width, with height wrapping the content. Callers show it themselves, for example at
        // the bottom.
        PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // On older Android versions a background drawable is needed for outside touches and the
        // back key to dismiss a PopupWindow. Fully transparent, so nothing extra is drawn.
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        return pop;
    }
}
