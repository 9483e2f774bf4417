/*
 * Adds fixed header views above and footer views below the items of a wrapped RecyclerView
 * adapter. Positions are laid out as headers, then wrapped items, then footers. Each position is
 * mapped to a view type, and from that type back to a stored View or to the wrapped adapter.
 * Headers and footers get keys counted from separate base numbers, so onCreateViewHolder can tell
 * from the view type alone which stored View to use. Header and footer positions span the whole
 * row in a grid and are never bound.
 */
package com.telvotor.pen.adapter.commonadapter.recyclerview.wrapper;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telvotor.pen.adapter.commonadapter.recyclerview.helper.WrapperHelper;
import com.telvotor.pen.adapter.commonadapter.recyclerview.base.ViewHolder;

public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types are 100000 plus the header index, and footer types are 200000 plus the footer
     * index.
     */
    private static final int HEADER_VIEW_TYPE_BASE = 100000;
    private static final int FOOTER_VIEW_TYPE_BASE = 200000;
    private RecyclerView.Adapter wrappedAdapter;

    /**
     * The keys are assigned densely from the current size and nothing is ever removed, so
     * keyAt(index) returns the type of the header or footer at that index.
     */
    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        wrappedAdapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type found in neither map belongs to the wrapped adapter and is passed on as is.
        if (headerViews.get(viewType) != null) {
            return ViewHolder.fromView(parent.getContext(), headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            return ViewHolder.fromView(parent.getContext(), footerViews.get(viewType));
        }else
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 2 headers, 3 items and 1 footer, position 1 gives keyAt(1) = 100001.
        // Position 5 gives footerViews.keyAt(5-2-3 = 0) = 200000. Position 3 gives the wrapped
        // type of item 1.
        if (isHeaderPosition(position)) {
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            return footerViews.keyAt(position- getHeaderCount()-getWrappedItemCount());
        } else {
            return wrappedAdapter.getItemViewType(position-getHeaderCount());
        }
    }

    private int getWrappedItemCount(){
        return wrappedAdapter.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are inserted as they are and need no binding. Item positions are
        // shifted back by the header count before being passed on.
        if (isHeaderPosition(position)||isFooterPosition(position))
            return;

        wrappedAdapter.onBindViewHolder(holder, position-getHeaderCount());
    }

    @Override
    public int getItemCount() {
        // The total is the sum of the three sections, so adding a header or footer changes the
        // count immediately.
        return getHeaderCount()+getFooterCount()+getWrappedItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        WrapperHelper.setupGridSpan(wrappedAdapter, recyclerView, new WrapperHelper.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {

                // The decision is made through the view type, so any position whose type is a
                // header or footer key gets the full span count.
                int itemViewType = getItemViewType(position);
                if (headerViews.get(itemViewType) != null) {
                    return layoutManager.getSpanCount();
                } else if (footerViews.get(itemViewType) != null) {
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
        // The layout position is checked against the current section bounds, and header or footer
        // rows are given the full span.
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            WrapperHelper.setFullSpan(holder);
        }
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    private boolean isFooterPosition(int position) {

        // This alone is also true for header positions when there are no items. Callers test
        // isHeaderPosition first.
        return (position >= getHeaderCount()+getWrappedItemCount());
    }

    public void addHeaderView(View headerView) {
        // The nth header added gets the key 100000+n-1, which places it below those added before
        // it.
        headerViews.put(headerViews.size() + HEADER_VIEW_TYPE_BASE, headerView);
    }

    public void addFooterView(View footerView) {
        footerViews.put(footerViews.size() + FOOTER_VIEW_TYPE_BASE, footerView);
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

}
