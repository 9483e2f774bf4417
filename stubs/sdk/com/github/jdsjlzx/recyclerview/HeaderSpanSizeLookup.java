// Stand-in for LRecyclerView (com.github.jdsjlzx; not served): the refresh header, header and footer
// rows take a whole grid line.
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final LRecyclerViewAdapter adapter;
    private final int spanCount;

    public HeaderSpanSizeLookup(LRecyclerViewAdapter adapter, int spanCount) {
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.a(position) || adapter.b(position) || adapter.c(position) ? spanCount : 1;
    }
}
