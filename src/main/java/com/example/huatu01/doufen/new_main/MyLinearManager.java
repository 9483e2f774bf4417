/*
 * LinearLayoutManager whose vertical scrolling can be switched off at runtime. setScrollEnabled
 * stores a flag, and canScrollVertically allows scrolling only when that flag is true and the
 * superclass allows it.
 */
package com.example.huatu01.doufen.new_main;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class MyLinearManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public MyLinearManager(Context context) {
        super(context);
    }

    public MyLinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MyLinearManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置是否可以滑动
     *
     * @param flag
     */
    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Example: with vertical orientation and the flag false this returns false, so the list
        // will not scroll; horizontal scrolling is not affected.
        boolean canScroll = isScrollEnabled && super.canScrollVertically();
        return canScroll;
    }
}
