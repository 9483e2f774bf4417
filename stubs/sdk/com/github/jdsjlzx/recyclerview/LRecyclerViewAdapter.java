// Stand-in for LRecyclerView's adapter (com.github.jdsjlzx; not served): wraps an adapter with the
// refresh header row (position 0, empty here), header rows and footer rows. ProGuard names: a = is
// the refresh header, b = is a header, c = is a footer.
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_REFRESH_HEADER = -5000;
    private static final int TYPE_HEADER = -10000;
    private static final int TYPE_FOOTER = -20000;
    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public LRecyclerViewAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        // Only a full notifyDataSetChanged of the inner adapter reaches this wrapper, whereas the
        // library also forwards range notifications such as notifyItemInserted, shifted past the
        // header rows.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return inner;
    }

    public boolean a(int position) {
        return position == 0;
    }

    public boolean b(int position) {
        return position >= 1 && position < 1 + headers.size();
    }

    public boolean c(int position) {
        int start = 1 + headers.size() + inner.getItemCount();
        return position >= start && position < start + footers.size();
    }

    @Override
    public int getItemCount() {
        return 1 + headers.size() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (a(position)) {
            return TYPE_REFRESH_HEADER;
        }
        if (b(position)) {
            return TYPE_HEADER - (position - 1);
        }
        if (c(position)) {
            return TYPE_FOOTER - (position - 1 - headers.size() - inner.getItemCount());
        }
        return inner.getItemViewType(position - 1 - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH_HEADER) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }
        if (viewType <= TYPE_HEADER && viewType > TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(headers.get(TYPE_HEADER - viewType)) { };
        }
        if (viewType <= TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(footers.get(TYPE_FOOTER - viewType)) { };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!a(position) && !b(position) && !c(position)) {
            inner.onBindViewHolder(holder, position - 1 - headers.size());
        }
    }
}
