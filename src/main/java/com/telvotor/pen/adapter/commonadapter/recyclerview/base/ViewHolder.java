/*
 * Wraps one inflated row and remembers each findViewById result by id, so later binds of a
 * recycled row reuse the lookups.
 */
package com.telvotor.pen.adapter.commonadapter.recyclerview.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表项：按 id 缓存查找过的子 View
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        convertView = itemView;
    }

    public static ViewHolder fromView(Context context, View itemView) {
        return new ViewHolder(context, itemView);
    }

    public static ViewHolder fromLayout(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false so that RecyclerView, not the inflater, adds the row, while the
        // parent's layout params still apply.
        return new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    /**
     * The cast is unchecked: asking for the wrong view type fails with ClassCastException where
     * the result is assigned. An id missing from the row is cached as null, so it is searched
     * again on every call.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }
}
