/*
 * Base RecyclerView adapter for lists whose rows all share one layout: each row is inflated
 * through ViewHolder.fromLayout, and filling it is left to the subclass's convert, which gets the
 * row's item.
 */
package com.telvotor.pen.adapter.commonadapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.telvotor.pen.adapter.commonadapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 单一布局的列表适配器：子类在 convert 中绑定每一项，position 为列表中的位置（含包装适配器的头部）
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.fromLayout(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is picked by the bind position, but convert gets holder.getAdapterPosition(),
        // which RecyclerView reports as -1 while an update is still pending.
        convert(holder, mDatas.get(position), holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never asked to read from it.
        return mDatas == null ? 0 : mDatas.size();
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
