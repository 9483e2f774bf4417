/*
 * Turns a wrapped RecyclerView adapter into one that shows a single placeholder item while the
 * wrapped adapter has no items and a placeholder has been set. Every adapter callback first asks
 * isEmptyShown, and then either handles the placeholder itself or passes the call through
 * unchanged. The placeholder is given either as a ready View or as a layout id. When both are set,
 * the View wins. In a grid the placeholder spans the full row.
 */
package com.telvotor.pen.adapter.commonadapter.recyclerview.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telvotor.pen.adapter.commonadapter.recyclerview.helper.WrapperHelper;
import com.telvotor.pen.adapter.commonadapter.recyclerview.base.ViewHolder;

public class EmptyWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view type reported for the one placeholder position while the placeholder is shown.
     */
    public static final int EMPTY_VIEW_TYPE = Integer.MAX_VALUE - 1;
    private View emptyView;
    private int emptyLayoutId;
    private RecyclerView.Adapter wrappedAdapter;

    public EmptyWrapper(RecyclerView.Adapter adapter) {
        this.wrappedAdapter = adapter;
    }

    /**
     * True only when a placeholder exists and the wrapped count is 0. For example, with a layout
     * id set and 0 wrapped items it is true; with 3 wrapped items, or with nothing set, it is
     * false.
     */
    private boolean isEmptyShown() {
        return (emptyView != null || emptyLayoutId != 0)
                &&
                wrappedAdapter.getItemCount() == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (isEmptyShown()) {
            // The view type is ignored here, because in empty mode the only position is the
            // placeholder.
            return emptyView != null ? ViewHolder.fromView(parent.getContext(), emptyView) : ViewHolder.fromLayout(parent.getContext(), parent, emptyLayoutId);
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        WrapperHelper.setupGridSpan(wrappedAdapter, recyclerView, new WrapperHelper.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                // Empty mode takes the whole row. Otherwise any lookup that was already on the
                // grid decides the span, and the default is one cell.
                if (isEmptyShown()) {
                    return layoutManager.getSpanCount();
                }
                if (oldLookup != null) {
                    return oldLookup.getSpanSize(position);
                }
                return 1;
            }
        });
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewAttachedToWindow(holder);

        if (isEmptyShown()) {
            WrapperHelper.setFullSpan(holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown())
            return EMPTY_VIEW_TYPE;
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder is a static view, so there is nothing to bind.
        if (isEmptyShown())
            return;
        wrappedAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Reports exactly one item in empty mode, which is the position every other override
        // treats as the placeholder.
        return isEmptyShown() ? 1 : wrappedAdapter.getItemCount();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setEmptyLayoutId(int emptyLayoutId) {
        this.emptyLayoutId = emptyLayoutId;
    }
}
