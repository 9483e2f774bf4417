/*
 * LinearLayoutManager that snaps to one item at a time through a PagerSnapHelper attached with the
 * RecyclerView, and reports paging to an OnViewPagerListener. A child attaching while only one
 * child is laid out reports onInitComplete. A child detaching reports onPageRelease with the
 * direction of the last vertical scroll. Settling idle reports the snapped item through
 * onPageSelected. setScrollEnabled can block vertical dragging.
 */
package com.example.huatu01.doufen.find.recommend.layoutmanagergroup.viewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 一屏一项、停在整页上的列表（如抖音）：翻页时回调 OnViewPagerListener
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    /**
     * A single helper attaches in onAttachedToWindow and then makes each fling land on exactly one
     * item.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private RecyclerView recyclerView;
    /**
     * This holds the last dy passed to scrollVerticallyBy. With a horizontal orientation it stays
     * 0, so isNext is always true.
     */
    private int drift;
    private boolean scrollEnabled = true;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // This fires only when the layout holds a single child at attach time. At first
                // layout that child is the first page.
                if (listener != null && getChildCount() == 1) {
                    listener.onInitComplete();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (listener != null) {
                    // Example: dy 40 makes drift >= 0 true, so the page was left going forward. dy
                    // -40 gives false.
                    listener.onPageRelease(drift >= 0, getPosition(view));
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(int state) {
        // This reacts only at SCROLL_STATE_IDLE, so a page counts as selected after the snap
        // finishes, not while it is dragged.
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null && recyclerView != null) {
            View page = snapHelper.findSnapView(this);
            if (page != null) {
                int position = getPosition(page);
                // Example: with 10 items, position 9 gives isBottom true.
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // drift is recorded before the scroll so a detach during this scroll sees the current
        // direction.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public boolean canScrollVertically() {
        // When disabled, RecyclerView ignores vertical drags and flings on this list.
        return scrollEnabled && super.canScrollVertically();
    }
}
