/*
 * Provides a ViewPager whose pages can be narrower than the pager and whose page-change animation
 * can be slowed down or sped up. At construction it uses reflection to swap the pager's private
 * scroller for a CarouselScroller. setScrollDurationFactor then writes a multiplier into that one
 * instance, and the scroller applies it to each startScroll call that carries a duration. If the
 * swap fails, scroller stays null and the factor setter does nothing. setPageWidth only stores the
 * ratio and, when an adapter is set, notifies it of a data change.
 */
package com.melnono.score.widget.carouselviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 轮播用的 ViewPager: 页宽可小于整屏，露出两侧的页；可放慢翻页动画
 */
public class CarouselViewPager extends ViewPager {

    /**
     * 每页占 ViewPager 宽度的比例，CarouselAdapter.getPageWidth 读取
     */
    private float pageWidth = 1f;
    private CarouselScroller scroller;

    public CarouselViewPager(Context context) {
        this(context, null);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        installScroller();
    }

    /**
     * ViewPager 的 mScroller 换成可调时长的 Scroller
     */
    private void installScroller() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            // The pager's own static interpolator is reused, so only the duration changes and the
            // easing curve stays the same.
            scroller = new CarouselScroller(getContext(), (Interpolator) interpolator.get(null));
            field.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    /**
     * 翻页动画时长的倍数，1 为原速
     */
    public void setScrollDurationFactor(double factor) {
        if (scroller != null) {
            scroller.factor = factor;
        }
    }

    public void setPageWidth(float pageWidth) {
        this.pageWidth = pageWidth;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public float getPageWidth() {
        return pageWidth;
    }

    /**
     * 页与页之间的间距，dp
     */
    public void settPaddingBetweenItem(int dp) {
        // Converts dp to px with the screen density: 8 dp at density 2.0 gives a 16 px margin. The
        // cast drops any fraction.
        setPageMargin((int) (dp * getResources().getDisplayMetrics().density));
    }

    private static class CarouselScroller extends Scroller {
        double factor = 1;

        CarouselScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration is scaled and truncated: a 600 ms scroll with factor 2.5 runs 1500 ms,
            // and factor 0 gives a zero duration.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
