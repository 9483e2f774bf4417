/*
 * A ListView adapter that shows one row per search-result theme: name, user count and a horizontal
 * strip of that theme's productions drawn by a nested ComprehensiveSearchVideoAdapter. Rows are
 * recycled through a ButterKnife holder kept in the view's tag. Each nested recycler gets its
 * adapter once and is refilled with the current item's productions on every bind. Tapping the
 * theme block opens SameSubjectActivity for that theme.
 */
package com.example.huatu01.doufen.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.huatu01.doufen.find.same_subject.SameSubjectActivity;
import com.example.huatu01.doufen.search.model.SearchIndexBean;
import com.melnono.score.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ComprehensiveSearchAdapter extends BaseAdapter {
    /**
     * The adapter's own copy of the data; setData refills it instead of keeping the caller's list.
     */
    private List<SearchIndexBean.ListBean> dataList = new ArrayList<>();


    private Context context;
    private LayoutInflater inflater;

    public ComprehensiveSearchAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored and the old rows stay; an empty list clears the rows.
     */
    public void setData(List<SearchIndexBean.ListBean> dataList2) {
        if (dataList2 != null) {
            dataList.clear();
            dataList.addAll(dataList2);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        // A new row is inflated only when ListView passes no recycled view, and its holder rides
        // in the tag for later reuse.
        if (view == null) {

            view = inflater.inflate(R.layout.item_comprehensive_search, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }
        final SearchIndexBean.ListBean searchIndexBean = dataList.get(i);
        // The layout manager and nested adapter are set up once per row view; later binds on a
        // recycled row only swap the productions through setData.
        if (holder.mRecyclerView.getAdapter() == null) {
            holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            ComprehensiveSearchVideoAdapter comprehensiveSearchVideoAdapter = new ComprehensiveSearchVideoAdapter(context);
            holder.mRecyclerView.setAdapter(comprehensiveSearchVideoAdapter);
            comprehensiveSearchVideoAdapter.setData(searchIndexBean.getProductions());

        } else if (holder.mRecyclerView.getAdapter() instanceof ComprehensiveSearchVideoAdapter) {
            ((ComprehensiveSearchVideoAdapter) holder.mRecyclerView.getAdapter()).setData(searchIndexBean.getProductions());

        }

        holder.mtv_theme_name.setText(searchIndexBean.getTheme_name());
        // Prefixing "" turns the count into a String, so setText shows it as text rather than
        // treating an int as a resource id.
        holder.tv_theme_user_num.setText("" + searchIndexBean.getTheme_user_num());
        // The listener is replaced on each bind, so a recycled row opens the theme of its current
        // item, not the one it showed before.
        holder.mSameTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SameSubjectActivity.class);
                intent.putExtra("theme", searchIndexBean.getTheme_code());
                intent.putExtra("theme_img", searchIndexBean.getTheme_img());
                // Passed as the string "1", not a boolean, together with the theme code and image.
                intent.putExtra("is_search", "1");
                context.startActivity(intent);
            }
        });
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_theme_name)
        TextView mtv_theme_name;
        @BindView(R.id.tv_theme_user_num)
        TextView tv_theme_user_num;

        @BindView(R.id.recyclerView)
        RecyclerView mRecyclerView;
        @BindView(R.id.rl_same_theme)
        PercentRelativeLayout mSameTheme;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
