/*
 * Base adapter for a cover-flow view that recycles item views through ViewHolder objects stored as
 * each item view's tag. getView asks the subclass for the position's view type and reuses
 * convertView's holder only when its type matches. Otherwise it creates a new holder, records its
 * type and tags its view, and in both cases it then binds the position.
 */
package com.melnono.score.widget.coverflowview;

import android.view.View;
import android.view.ViewGroup;

/**
 * 封面流的适配器基类: 子类按位置给出行类型、生成并绑定 ViewHolder；
 * getView 复用同类型的旧视图
 */
public abstract class CoverFlowAdapter<VH extends CoverFlowAdapter.ViewHolder> {

    public abstract int getCount();

    public abstract VH createViewHolder(ViewGroup parent, int viewType);

    public abstract void bindViewHolder(VH holder, int position);

    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * 第 position 项的视图; convertView 的 holder 类型相同时复用
     */
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        VH holder = null;
        if (convertView != null && convertView.getTag() instanceof ViewHolder
                && ((ViewHolder) convertView.getTag()).viewType == viewType) {
            holder = (VH) convertView.getTag();
        }
        if (holder == null) {
            holder = createViewHolder(parent, viewType);
            holder.viewType = viewType;
            holder.itemView.setTag(holder);
        }
        bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static class ViewHolder {
        public final View itemView;
        /**
         * Written only by getView when the holder is created, and compared with the next
         * position's type when the view is offered for reuse.
         */
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
