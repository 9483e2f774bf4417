/*
 * Shows a separate empty view in place of the list whenever the adapter is missing or has no
 * items. An observer on the current adapter re-checks on full changes, inserts and removes, and
 * setAdapter moves that observer from the old adapter to the new one.
 */
package com.example.huatu01.doufen.search.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 没有数据时显示 emptyView 的列表
 */
public class EmptyRecyclerView extends RecyclerView {
    private View emptyView;

    /**
     * Item-range changes and moves are not watched, since they cannot change the item count.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkEmpty();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregisters before the swap, so the old adapter stops toggling visibility.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkEmpty();
    }

    private void checkEmpty() {
        if (emptyView != null) {
            boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }
}
