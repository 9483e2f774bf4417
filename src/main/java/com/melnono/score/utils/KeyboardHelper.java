/*
 * Detects the soft keyboard by comparing the decor view's height with the bottom of its visible
 * frame on every global layout pass. The listener is called only when the shown or hidden state
 * flips.
 */
package com.melnono.score.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起：内容区可见高度比窗口少出一截时视为键盘弹出
 */
public class KeyboardHelper {

    public interface KeyboardListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide(int keyboardHeight);
    }

    public static void attach(Activity activity, final KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so layouts with the keyboard hidden report nothing until the keyboard
            // has been shown once.
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                // For example, a 2000 px root with visible bottom 1200 gives 800 > 400, which
                // counts as shown; a 100 px navigation bar gives 100, which counts as hidden.
                int height = root.getHeight() - visible.bottom;
                // 超过屏幕高度的五分之一才算键盘
                boolean show = height > root.getHeight() / 5;
                if (show != shown) {
                    shown = show;
                    if (show) {
                        listener.onKeyboardShow(height);
                    } else {
                        listener.onKeyboardHide(height);
                    }
                }
            }
        });
    }
}
