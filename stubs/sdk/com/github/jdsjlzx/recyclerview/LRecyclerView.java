// Stand-in for LRecyclerView (com.github.jdsjlzx; not served): a RecyclerView that shows an empty
// view when its list is empty and asks for more rows when scrolled to the end. It draws no pull
// header.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {
    private boolean loadMoreEnabled = true;
    private boolean noMore;
    private boolean loading;
    private View emptyView;
    private OnLoadMoreListener loadMoreListener;
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }
    };

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !canScrollVertically(1) && loadMoreEnabled && !noMore && !loading
                        && loadMoreListener != null) {
                    loading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        adapter.registerAdapterDataObserver(emptyObserver);
        checkEmpty();
    }

    private void checkEmpty() {
        if (emptyView != null && getAdapter() instanceof LRecyclerViewAdapter) {
            boolean empty = ((LRecyclerViewAdapter) getAdapter()).getInnerAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkEmpty();
    }

    /**
     * Does nothing here, so no pull-to-refresh header ever appears, unlike the library, which
     * shows one when this is enabled.
     */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /**
     * The listener is dropped, so onRefresh is never called here, unlike the library, which calls
     * it when the user pulls the list down.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** a page of pageSize rows has arrived */
    public void refreshComplete(int pageSize) {
        loading = false;
    }

    public void setNoMore(boolean noMore) {
        loading = false;
        this.noMore = noMore;
    }

    /** the colours of the footer's indicator, hint text and background: this stand-in draws no footer */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
    }
}
