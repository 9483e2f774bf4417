/*
 * Reads the display width in pixels from the resources of the context that PenHelper holds.
 */
package com.telvotor.pen.base;

import com.telvotor.pen.pen.PenHelper;

public class ScreenUtils {

    /** 屏幕宽度（像素） */
    public static int getScreenWidth() {
        return PenHelper.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
