/*
 * Vertical wheel that shows an odd number of rows centred on currentItem, rebuilding all of them
 * from the adapter whenever the position, adapter, row count or cyclic flag changes. Dragging
 * moves the position one item per row height, a tap without a step selects the touched row, and
 * every real position change reaches the registered listeners before the rows are redrawn.
 */
package com.melnono.score.personal.WheelView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮: 显示当前项和上下各几项，上下拖动一行高度就移动一项，点一行就选中它
 */
public class WheelView extends LinearLayout {
    private WheelAdapter adapter;
    /**
     * Rows shown are 2 * (visibleItems / 2) + 1, so the default 5 shows two above and two below,
     * and 4 also gives 5.
     */
    private int visibleItems = 5;
    private int currentItem;
    private boolean cyclic;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    /**
     * Touch state: the last Y seen, drag distance not yet turned into steps, and whether any step
     * happened in this gesture.
     */
    private float lastY;
    private float dragged;
    private boolean moved;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // An adapter shorter than the old position clamps it to the last item without notifying
        // listeners.
        if (currentItem >= count()) {
            currentItem = Math.max(0, count() - 1);
        }
        rebuild();
    }

    public WheelAdapter getViewAdapter() {
        return adapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuild();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 循环时越界的位置绕回另一头，否则停在首尾；位置变了先通知监听再重画
     */
    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Wraps both ways: with 12 items, -1 becomes 11 and 13 becomes 1.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onWheelChanged(this, old, index);
            }
        }
        rebuild();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * 行数取奇数，当前项在正中
     */
    private void rebuild() {
        removeAllViews();
        int count = count();
        if (count == 0) {
            return;
        }
        int half = visibleItems / 2;
        for (int offset = -half; offset <= half; offset++) {
            int index = currentItem + offset;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                // Out-of-range rows of a non-cyclic wheel get index -1, which the adapter draws as
                // a blank row.
                index = -1;
            }
            View row = adapter.getItem(index, this);
            // Offset from the centre row, read back by a tap to move that many items.
            row.setTag(offset);
            addView(row);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += event.getY() - lastY;
                lastY = event.getY();
                // Before layout, rows have zero height and dragging does nothing.
                int rowHeight = getChildCount() == 0 ? 0 : getChildAt(0).getHeight();
                if (rowHeight > 0) {
                    // 手指向下拖，上面的项移到中间
                    while (dragged >= rowHeight) {
                        dragged -= rowHeight;
                        moved = true;
                        setCurrentItem(currentItem - 1);
                    }
                    while (dragged <= -rowHeight) {
                        dragged += rowHeight;
                        moved = true;
                        setCurrentItem(currentItem + 1);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Drags shorter than one row still count as taps; tapping the bottom of five rows
                // moves by +2.
                if (!moved) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View row = getChildAt(i);
                        if (event.getY() >= row.getTop() && event.getY() < row.getBottom()) {
                            setCurrentItem(currentItem + (Integer) row.getTag());
                            break;
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
