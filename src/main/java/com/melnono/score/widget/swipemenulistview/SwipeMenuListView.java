/*
 * ListView that wraps every row from the caller's adapter in a SwipeMenuLayout and drives that
 * row's menu offset from horizontal drags. onTouchEvent tracks one gesture at a time. DOWN picks
 * the row under the finger and closes any other open row. A mostly horizontal MOVE past the touch
 * slop switches to swiping, and UP or CANCEL snaps the row fully open or closed. Menu button taps
 * reach onMenuItemClick from the row, which asks the listener whether to keep the menu open.
 */
package com.melnono.score.widget.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * 可侧滑出菜单的 ListView：向左滑动一行露出 SwipeMenuCreator 建的菜单，点击菜单按钮回调
 * OnMenuItemClickListener；没有设置 creator 时就是普通的 ListView
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private SwipeRefreshLayout parentRefreshLayout;
    private int touchSlop;
    private float downX;
    private float downY;
    /**
     * True from the move that crosses the slop until the finger lifts or the gesture is cancelled.
     */
    private boolean swiping;
    /**
     * The row's offset at finger down, so a drag on an already open row continues from the open
     * position.
     */
    private int startOffset;
    private SwipeMenuLayout touchRow;
    /**
     * The row left fully open after the last swipe, or null.
     */
    private SwipeMenuLayout openRow;

    public interface OnMenuItemClickListener {
        /**
         * @return false 时点击后菜单收起
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    /**
     * 横向滑动时停用外层的下拉刷新，免得两者抢手势
     */
    public void setParentRefreshlayout(SwipeRefreshLayout refreshLayout) {
        this.parentRefreshLayout = refreshLayout;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every call wraps the new adapter. A null adapter clears the list without wrapping.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    void onMenuItemClick(SwipeMenuLayout row, int index) {
        // With no listener, keepOpen is false, so every tap closes the menu.
        boolean keepOpen = menuItemClickListener != null
                && menuItemClickListener.onMenuItemClick(row.getPosition(), row.getMenu(), index);
        if (!keepOpen) {
            row.setOffset(0);
            openRow = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (menuCreator == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // Off any row, pointToPosition gives -1, so getChildAt receives a negative index,
                // returns null, and touchRow becomes null.
                int position = pointToPosition((int) downX, (int) downY);
                View child = getChildAt(position - getFirstVisiblePosition());
                touchRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
                // Touching any other row, or empty space, closes the open row at once.
                if (openRow != null && openRow != touchRow) {
                    openRow.setOffset(0);
                    openRow = null;
                }
                startOffset = touchRow == null ? 0 : touchRow.getOffset();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A swipe needs |dx| above the slop and above the vertical travel. With slop 16,
                // dx 30 and dy 10 start a swipe, while dx 30 and dy 40 let the list scroll.
                if (!swiping && touchRow != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    if (parentRefreshLayout != null) {
                        parentRefreshLayout.setEnabled(false);
                    }
                    // 列表自己的点击和滚动取消掉
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    // The CANCEL is sent on a copy, which is recycled afterwards, so the original
                    // event is not changed.
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Dragging left makes dx negative, so the offset grows: startOffset 0 and dx
                    // -100 give offset 100, which the row then clamps.
                    touchRow.setOffset((int) (startOffset - dx));
                    // The event is consumed so the ListView neither scrolls nor shows a press
                    // while swiping.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    if (parentRefreshLayout != null) {
                        parentRefreshLayout.setEnabled(true);
                    }
                    // The row snaps open only past half: with a 240 menu, offset 121 opens and 120
                    // closes.
                    boolean open = touchRow.getOffset() > touchRow.getMenuWidth() / 2;
                    touchRow.setOffset(open ? touchRow.getMenuWidth() : 0);
                    // Only a row that snapped open is remembered, so the next DOWN on another row
                    // can close it.
                    openRow = open ? touchRow : null;
                    return true;
                }
                break;
        }
        // Events outside a swipe go to ListView, so taps and vertical scrolls behave as usual.
        return super.onTouchEvent(ev);
    }

    /**
     * 把每一行包进 SwipeMenuLayout，其余都交给原来的 adapter
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are wrappers, so the inner content is handed to the caller's adapter
            // as its convertView.
            SwipeMenuLayout row = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
            View content = adapter.getView(position, row == null ? convertView : row.getContent(), parent);
            if (menuCreator == null) {
                return content;
            }
            if (row == null) {
                SwipeMenu menu = new SwipeMenu(getContext());
                // Each new wrapper gets its own menu, so the creator runs once per created row,
                // not once per bind.
                menuCreator.create(menu);
                row = new SwipeMenuLayout(content, menu, SwipeMenuListView.this);
            } else {
                row.setContent(content);
            }
            // Position and offset are reset on every bind, so a recycled row shows neither the
            // previous item's index nor its open menu.
            row.setPosition(position);
            row.setOffset(0);
            return row;
        }

        /**
         * Everything else passes straight through, so counts, ids, view types and enabled state
         * come unchanged from the caller's adapter.
         */
        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
