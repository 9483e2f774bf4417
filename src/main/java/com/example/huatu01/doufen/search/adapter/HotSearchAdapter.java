/*
 * A RecyclerView adapter for hot-search entries, each shown as its module name. setData replaces
 * the adapter's own list when given a non-null list. A tap opens SameSubjectActivity with the
 * entry's module code as "theme" and is_search set to "1".
 */
package com.example.huatu01.doufen.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.huatu01.doufen.find.same_subject.SameSubjectActivity;
import com.example.huatu01.doufen.search.model.SearchIndexBean;
import com.melnono.score.R;

import java.util.ArrayList;
import java.util.List;

public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.RecyclerHolder> {
    private Context mContext;
    private List<SearchIndexBean.HotSearchBean> dataList = new ArrayList<>();
    public HotSearchAdapter(Context context) {
        mContext = context;
    }
    public void setData( List<SearchIndexBean.HotSearchBean> dataList2) {
        if (dataList2 != null) {
            dataList.clear();
            dataList.addAll(dataList2);
            notifyDataSetChanged();

        }
    }
    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_search, parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, final int position) {
        // Text comes from the module name, while the click uses the module code.
        holder.mTvHotSearch.setText(dataList.get(position).getModule_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, SameSubjectActivity.class);
                // The item is read from dataList when the tap happens, so the code comes from
                // whatever now sits at the position captured at bind time.
                intent.putExtra("theme",dataList.get(position).getModule_code());
                intent.putExtra("is_search","1");
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class RecyclerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_hot_search)
        TextView mTvHotSearch;

        private RecyclerHolder(View itemView) {
            super(itemView);
            // ButterKnife fills mTvHotSearch from the inflated item view.
            ButterKnife.bind(this, itemView);
        }
    }
}
