/*
 * Holds one menu button's title, text color, text size, background and width. The row layout reads
 * these once, when it builds the button.
 */
package com.melnono.score.widget.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单中的一个按钮
 */
public class SwipeMenuItem {
    private Context context;
    private String title;
    private Drawable background;
    private int titleColor;
    private int titleSize;
    /**
     * Defaults to 0, which gives a zero-width button. The menu's total width is the sum of its
     * item widths.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    /**
     * 字号，单位 sp
     */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleSize() {
        return titleSize;
    }

    /**
     * 宽度，单位 px
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
