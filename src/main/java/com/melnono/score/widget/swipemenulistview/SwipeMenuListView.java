package com.melnono.score.widget.swipemenulistview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 放在下拉刷新布局里的列表：列表没有滚到顶部时，不让外层的下拉刷新抢走手势
 */
public class SwipeMenuListView extends ListView {
    private SwipeRefreshLayout parentRefreshLayout;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentRefreshlayout(SwipeRefreshLayout refreshLayout) {
        this.parentRefreshLayout = refreshLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentRefreshLayout != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            boolean atTop = getChildCount() == 0
                    || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
            parentRefreshLayout.setEnabled(atTop);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
