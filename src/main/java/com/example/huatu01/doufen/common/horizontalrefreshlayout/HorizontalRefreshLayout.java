/*
 * Lets a horizontally scrolling child be pulled past its end so that a header appears on one side,
 * and starts a refresh when the pull reaches the header's width. onInterceptTouchEvent takes over
 * a move only after the finger has passed the touch slop toward the header side and the content
 * can no longer scroll that way. onTouchEvent then turns half of each finger movement into offset.
 * place is the one method that moves both views from offset, and onLayout applies it again after
 * layout. While refreshing is set, all touch handling is off until onRefreshComplete clears it and
 * hides the header.
 */
package com.example.huatu01.doufen.common.horizontalrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 横向刷新：内容（一个横向列表）滑到头后继续拉，头部从那一侧露出；拉出头部宽度后松手即刷新，
 * 回调 RefreshCallBack，onRefreshComplete 后复位。
 */
public class HorizontalRefreshLayout extends FrameLayout {
    /**
     * Any side value other than START puts the header on the end side.
     */
    public static final int START = 0;

    private RefreshHeader header;
    private View headerView;
    private int side;
    private RefreshCallBack callBack;
    private float lastX;
    /**
     * Pull distance in pixels, never below zero. place writes it, and onTouchEvent reads it back
     * to add up movement.
     */
    private float offset;
    private boolean refreshing;
    private final int touchSlop;

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshCallback(RefreshCallBack callBack) {
        this.callBack = callBack;
    }

    /** side 0 把头部放在左边，1 放在右边 */
    public void setRefreshHeader(RefreshHeader header, int side) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        this.side = side;
        headerView = header.getView(this);
        // The header keeps its own width if it already has layout params, otherwise it wraps its
        // content; its height always fills the layout.
        LayoutParams params = new LayoutParams(headerView.getLayoutParams() == null ? LayoutParams.WRAP_CONTENT
                : headerView.getLayoutParams().width, LayoutParams.MATCH_PARENT);
        params.gravity = (side == START ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL;
        addView(headerView, params);
        header.onStart(getResources().getDisplayMetrics().widthPixels, headerView);
        place(0);
    }

    public void onRefreshComplete() {
        refreshing = false;
        place(0);
    }

    /**
     * The content is the first child that is not the header, so one content child is expected. It
     * returns null when only the header is present.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** 头部在布局后才有宽度，放好它才藏得住 */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        place(offset);
    }

    /** 内容和头部随拉出的距离移动；头部在拉出前藏在内容之外 */
    private void place(float distance) {
        offset = distance;
        View content = content();
        if (content != null) {
            content.setTranslationX(side == START ? distance : -distance);
        }
        if (headerView != null) {
            int width = headerView.getWidth();
            // With a 120 px header on START, offset 0 gives translation -120, which hides it
            // fully, and offset 120 gives 0, which shows it fully.
            headerView.setTranslationX(side == START ? distance - width : width - distance);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (header == null || content == null || refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                return false;
            case MotionEvent.ACTION_MOVE:
                // lastX moves only once a pull starts, so dx is measured from the down point and a
                // slow drag still passes the slop.
                float dx = ev.getX() - lastX;
                // 朝头部一侧拉，且内容已经到头
                boolean pulling = side == START ? dx > touchSlop && !content.canScrollHorizontally(-1)
                        : dx < -touchSlop && !content.canScrollHorizontally(1);
                if (pulling) {
                    // Resetting lastX here keeps onTouchEvent from adding the slop distance as a
                    // jump on its first move.
                    lastX = ev.getX();
                }
                return pulling;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header == null || refreshing) {
            return false;
        }
        // At least 1, so the progress value offset / width never divides by zero before the header
        // has been measured.
        int width = Math.max(1, headerView.getWidth());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Halving the movement gives drag resistance: a 100 px finger move adds 50 px of
                // offset.
                float dx = (ev.getX() - lastX) / 2;
                lastX = ev.getX();
                place(Math.max(0, offset + (side == START ? dx : -dx)));
                header.onDragging(offset / width, width, headerView);
                if (offset >= width) {
                    // This is called on every move while the pull is past the width, not just
                    // once.
                    header.onReadyToRelease(headerView);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Without a callback the header always slides back, even when it was pulled far
                // enough.
                if (offset >= width && callBack != null) {
                    refreshing = true;
                    place(width);
                    header.onRefreshing(headerView);
                    if (side == START) {
                        callBack.onLeftRefreshing();
                    } else {
                        callBack.onRightRefreshing();
                    }
                } else {
                    place(0);
                }
                return true;
            default:
                return false;
        }
    }
}
