/*
 * Feeds a ListView with one row per class entry, showing its title, rank, correct-over-total count
 * and rate as text. getCount reads the list given to the constructor. getView reuses each row's
 * holder through the view tag.
 */
package com.melnono.score.learnpath.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.learnpath.bean.AllClassBean;

import java.util.List;

public class AllClassAdapter extends BaseAdapter {
    private List<AllClassBean.ClassListEntity> classList;
    public Context context;

    public AllClassAdapter(Context context, List<AllClassBean.ClassListEntity> data) {
        this.context = context;
        this.classList = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of failing.
        return classList == null ? 0 : classList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entry, so callers that want the bean must index the
        // list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // All four texts are rewritten on every bind, so a recycled row shows only this entry's
        // values.
        AllClassViewHolder holder;
        if (convertView == null) {
            holder = new AllClassViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_allclass, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_all_title);
            holder.rankText = (TextView) convertView.findViewById(R.id.tv_allranking);
            holder.numsText = (TextView) convertView.findViewById(R.id.tv_all_nums);
            holder.rateText = (TextView) convertView.findViewById(R.id.tv_rate);
            convertView.setTag(holder);
        } else {
            holder = (AllClassViewHolder) convertView.getTag();
        }
        holder.titleText.setText(classList.get(position).getTitle());
        // Appending an empty string turns the rank into text; a bare int passed to setText would
        // be read as a string resource id.
        holder.rankText.setText(classList.get(position).getRank()+"");
        // Reads correct/total, so 7 right out of 10 shows "7/10".
        holder.numsText.setText(classList.get(position).getCorrectCount() + "/" + classList.get(position).getCount());
        holder.rateText.setText(classList.get(position).getRate() + "%");
        return convertView;
    }

    class AllClassViewHolder {
        public TextView titleText;
        public TextView rankText;
        public TextView numsText;
        public TextView rateText;

    }
}
