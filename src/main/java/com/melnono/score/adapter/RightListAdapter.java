/*
 * Lists the papers of one module as a right-hand list, with each row showing the paper's date, its
 * correct rate as a percentage and its rank. Each row also embeds a ListView backed by a
 * HistoryPaperAdapter over that paper's own list.
 */
package com.melnono.score.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.bean.OldBean;

import java.text.DecimalFormat;
import java.util.List;

public class RightListAdapter extends BaseAdapter {
    public Activity activity;
    private List<OldBean.ModuleListEntity.PaperListEntity> papers;

    public RightListAdapter(Activity activity,List<OldBean.ModuleListEntity.PaperListEntity> papers){
        this.activity=activity;
        this.papers=papers;
    }
    @Override
    public int getCount() {
        // A null list yields no rows instead of failing.
        return papers==null?0:papers.size();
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
        RightItemHolder holder;
        if (convertView==null){
            holder=new RightItemHolder();
            convertView=LayoutInflater.from(activity).inflate(R.layout.item_right_lv,null);
            holder.time= (TextView) convertView.findViewById(R.id.tv_right_time);
            holder.rate= (TextView) convertView.findViewById(R.id.tv_right_rate);
            holder.rank= (TextView) convertView.findViewById(R.id.tv_rigth_raking);
            holder.container= (RelativeLayout) convertView.findViewById(R.id.rl_right_xml);
            holder.list= (ListView) convertView.findViewById(R.id.listview);
            convertView.setTag(holder);
        }
        else {
            holder= (RightItemHolder) convertView.getTag();
        }
        // There is no grouping and up to 11 decimals, with trailing zeros dropped. A rate of 0.125
        // gives 12.5, shown as "正确率：12.5%".
        DecimalFormat df = new DecimalFormat("###################.###########");

        holder.time.setText(papers.get(position).getDate());
        holder.rate.setText("正确率："+df.format(papers.get(position).getCorrectRate()*100.0)+"%");
        holder.rank.setText("排名："+papers.get(position).getRank());

        // A new nested adapter is built on every bind, so a recycled row shows the entries of the
        // paper at this position rather than those it last displayed.
        HistoryPaperAdapter adapter=new HistoryPaperAdapter(activity,papers.get(position).getList());
        holder.list.setAdapter(adapter);


        return convertView;
    }

    class RightItemHolder{
        public ListView list;
        public TextView time;
        public TextView rate;
        public TextView rank;
        public RelativeLayout container;
    }
}
