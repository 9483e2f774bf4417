/*
 * Shows one row per past paper, with its name, its correct rate as a percentage and its rank, and
 * opens a detail screen for that paper when the row is tapped. Rows are recycled through a holder
 * kept in the view's tag. Every bind rewrites both the texts and the click listener, so a reused
 * view never keeps another row's data.
 */
package com.melnono.score.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.bean.OldBean;
import com.melnono.score.personal.HistorDataActivity;
import com.melnono.score.utils.AppUtils;

import java.text.DecimalFormat;
import java.util.List;

public class HistoryPaperAdapter extends BaseAdapter{
    public List<OldBean.ModuleListEntity.PaperListEntity.ListEntity> paperList;
    public Activity activity;
    public HistoryPaperAdapter(Activity activity ,List<OldBean.ModuleListEntity.PaperListEntity.ListEntity> paperList){
        this.activity = activity;
        this.paperList = paperList;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty rather than failing.
        return paperList == null ? 0:paperList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        HistoryPaperHolder holder = null;
        if (convertView==null){
            holder = new HistoryPaperHolder();
            convertView = (LayoutInflater.from(activity)).inflate(R.layout.item_right_paperlist,null);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_right_dowm_title);
            holder.rateText = (TextView) convertView.findViewById(R.id.tv_right_dowm_rate);
            holder.rankText = (TextView) convertView.findViewById(R.id.tv_right_down_raking);

            convertView.setTag(holder);
        }else {
            holder = (HistoryPaperHolder) convertView.getTag();
        }
        // The # pattern prints no trailing zeros and up to eleven decimals. A correctRate of 0.875
        // becomes 87.5 and is shown as 87.5%; 0.5 becomes 50 and is shown as 50%.
        DecimalFormat df   = new DecimalFormat("###################.###########");
        holder.titleText.setText(paperList.get(position).getPaperName());
        holder.rateText.setText("正确率："+df.format(paperList.get(position).getCorrectRate()*100)+"%");
        holder.rankText.setText("排名："+paperList.get(position).getRank());

        // The listener is replaced on each bind so the captured position matches the row's current
        // item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the stored preference under key_sp_old_class (defaulting to "0" when
                // absent), the activity and the paper's id.
                HistorDataActivity.start(AppUtils.getPrefString(null,"key_sp_old_class","0"),activity,paperList.get(position).getPaperId());
            }
        });
        return convertView;
    }
    class HistoryPaperHolder{
        public TextView titleText;
        public TextView rateText;
        public TextView rankText;
    }
}
