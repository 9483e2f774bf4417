/*
 * Shows gold records one per row, with source, time and a signed amount. Row views are recycled
 * through a ViewHolder kept in the view's tag, so the three text views are looked up only when a
 * row is first inflated. setData swaps in a new list.
 */
package com.melnono.score.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.personal.bean.GoldDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币明细: 每行是来源、时间和金币数(收入带“+”)
 */
public class GoldDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so the adapter shows zero rows before setData; setData may still set null,
     * which getCount also treats as zero.
     */
    private List<GoldDetailBean> golds = new ArrayList<>();

    public GoldDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GoldDetailBean> golds) {
        this.golds = golds;
    }

    @Override
    public int getCount() {
        return golds == null ? 0 : golds.size();
    }

    @Override
    public Object getItem(int position) {
        return golds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gold_detail, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_title_gold);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time_gold);
            holder.num = (TextView) convertView.findViewById(R.id.tv_num_gold);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoldDetailBean gold = golds.get(position);
        holder.title.setText(gold.getTitle());
        holder.time.setText(gold.getCreateTime());
        // Only positive amounts get a plus sign: 20 shows as +20, -5 as -5 and 0 as 0.
        holder.num.setText(gold.getGold() > 0 ? "+" + gold.getGold() : String.valueOf(gold.getGold()));
        return convertView;
    }

    /**
     * Holds the looked-up views of one row so rebinding skips findViewById.
     */
    class ViewHolder {
        TextView title;
        TextView time;
        TextView num;
    }
}
