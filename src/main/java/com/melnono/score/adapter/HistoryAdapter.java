/*
 * Fills a ListView with one row per OldBean record, showing its title, number, a start-end date
 * range, its correct rate as a percentage and its rank. Rows are recycled through a HistoryHolder
 * kept as the view's tag, so the findViewById lookups run only when a row is first inflated.
 */
package com.melnono.score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.bean.OldBean;

import java.text.DecimalFormat;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    public Context context;
    private List<OldBean> items;

    public HistoryAdapter(Context context,List<OldBean> items){
        this.context=context;
        this.items=items;
    }
    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return items==null?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryHolder holder;
        if (convertView==null){
            holder=new HistoryHolder();
            // Inflating with a null parent means the layout_* attributes on the row's root are not
            // applied from a parent.
            convertView=LayoutInflater.from(context).inflate(R.layout.item_history,null);
            holder.number= (TextView) convertView.findViewById(R.id.tv_num);
            holder.title= (TextView) convertView.findViewById(R.id.tv_title);
            holder.time= (TextView) convertView.findViewById(R.id.tv_time);
            holder.rate= (TextView) convertView.findViewById(R.id.tv_rate);
            holder.rank= (TextView) convertView.findViewById(R.id.tv_raking);
            convertView.setTag(holder);
        }
        else {
            holder= (HistoryHolder) convertView.getTag();
        }
        // The '#' digits drop leading and trailing zeros and there is no grouping, so decimals
        // appear only when present, up to 11 of them. For example, a rate of 0.75 becomes 75.0 and
        // prints as "75", giving "正确率：75%".
        DecimalFormat df = new DecimalFormat("###################.###########");

        holder.title.setText(items.get(position).getTitle());
        holder.number.setText(items.get(position).getNumber());
        holder.time.setText(items.get(position).getStartDate()+"-"+items.get(position).getEndDate());
        holder.rate.setText("正确率："+df.format(items.get(position).getCorrectRate()*100.0)+"%");
        holder.rank.setText("排名："+items.get(position).getRank());
        return convertView;
    }
    class HistoryHolder{
        public TextView number;
        public TextView title;
        public TextView time;
        public TextView rate;
        public TextView rank;
    }
}
