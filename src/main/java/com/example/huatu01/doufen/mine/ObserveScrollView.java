/*
 * ScrollView that passes each scroll-position change to a single optional listener, which can
 * compare t with oldt to find the vertical direction.
 */
package com.example.huatu01.doufen.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可以监听滚动方向的scrollview
 */
public class ObserveScrollView extends ScrollView {
    /**
     * scrollview 滚动监听
     */
    public interface ScrollListener {

        /**
         * * 滚动状态改变
         *
         * @param l l
         * @param t t
         * @param oldl oldl
         * @param oldt oldt
         */
        void scrollOritention(int l, int t, int oldl, int oldt);
    }

    public ObserveScrollView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObserveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserveScrollView(Context context) {
        super(context);
    }



    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first so normal ScrollView handling stays intact before the listener
        // is told.
        super.onScrollChanged(l, t, oldl, oldt);

        // Until setScrollListener is called, scroll changes are not passed on.
        if (mListener != null) {
            mListener.scrollOritention(l, t, oldl, oldt);
        }
    }

    private ScrollListener mListener;

    /**
     * set scroll listener
     * @param listener listener
     * */
    public void setScrollListener(ScrollListener listener){
        // Holds only one listener, so each call replaces the previous one, and passing null stops
        // the callbacks.
        this.mListener = listener;
    }

}
