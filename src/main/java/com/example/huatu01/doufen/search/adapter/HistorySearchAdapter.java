/*
 * A RecyclerView adapter for history search chips, each a TextView cut to 12 characters. setData
 * copies the given list, and each bind sets the text and a click listener. A click goes to an
 * optional OnItemClickListener with the row view and its position. The holder finds its view with
 * findViewById, without ButterKnife.
 */
package com.example.huatu01.doufen.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnono.score.R;

import java.util.ArrayList;
import java.util.List;

public class HistorySearchAdapter extends RecyclerView.Adapter<HistorySearchAdapter.RecyclerHolder> {
    private Context mContext;
    private List<String> dataList = new ArrayList<>();
/**
 * Optional; while it is null, taps on rows do nothing.
 */
private OnItemClickListener mOnItemClickListener;
    public HistorySearchAdapter(Context context) {
        mContext = context;
    }
    public void setData( List<String> dataList2) {
        if (dataList2 != null) {
            dataList.clear();
            dataList.addAll(dataList2);
            notifyDataSetChanged();

        }
    }
    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_history_search, parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerHolder holder, final int position) {
        // Reads mOnItemClickListener at click time, so a listener set after binding is still used.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.itemView,position);
                }
            }
        });

        String content = dataList.get(position);
        if (!TextUtils.isEmpty(content)) {
            // Long entries are cut for display only; for example a 15-character query shows its
            // first 12 characters plus "...", while the list keeps the full text.
            if (content.length() > 12) {

                content = content.substring(0, 12) + "...";

            }
        }
        holder.mTvHistorySearch.setText(content);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
    static class RecyclerHolder extends RecyclerView.ViewHolder {
        TextView mTvHistorySearch;

        private RecyclerHolder(View itemView) {
            super(itemView);
            // Looked up directly, so a layout without tv_history_search leaves the field null.
            mTvHistorySearch = (TextView) itemView.findViewById(R.id.tv_history_search);
        }
    }
}
