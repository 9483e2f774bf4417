/*
 * Shows a list of CollectBean entries, one row per entry with its paper name and question count.
 * The rows come from a list that the caller hands in through setCollects. Each row is inflated
 * once and reused through the CollectHolder kept in its tag, so getView only rebinds the two
 * texts.
 */
package com.melnono.score.moldtest.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.moldtest.bean.CollectBean;

import java.util.List;

public class CollectionAdapter extends BaseAdapter {
    public Activity activity;
    private List<CollectBean> collects;

    public CollectionAdapter(Activity activity) {
        this.activity = activity;
    }


    /**
     * Stores the list as given and does not redraw, so the caller must call notifyDataSetChanged
     * for a visible list to update. A null list counts as zero rows.
     */
    public void setCollects(List<CollectBean> collects) {
        this.collects = collects;
    }

    public List<CollectBean> getCollects() {
        return collects;
    }

    @Override
    public int getCount() {
        return collects == null ? 0 : collects.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the CollectBean; to get the entry, use
        // getCollects().get(position).
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectHolder holder;
        if (convertView == null){
            holder = new CollectHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_mycollect, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_ex_title);
            holder.tvNums = (TextView) convertView.findViewById(R.id.tv_nums);

            convertView.setTag(holder);
        }else{
            holder = (CollectHolder) convertView.getTag();
        }

        holder.tvTitle.setText(collects.get(position).getPaperName());
        // Appends "题" (questions) to the count, so a count of 12 shows as "12题".
        holder.tvNums.setText(collects.get(position).getCount()+"题");

        return convertView;
    }

    class CollectHolder{
        public TextView tvTitle;
        public TextView tvNums;
    }
}
