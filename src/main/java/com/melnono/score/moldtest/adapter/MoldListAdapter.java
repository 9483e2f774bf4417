/*
 * Binds a list of mock exam results to rows showing paper name, rank, accuracy and time, reusing
 * row views through a holder kept in each view's tag. setMolds stores the reference it is given,
 * and the owner calls notifyDataSetChanged after changing that list.
 */
package com.melnono.score.moldtest.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.moldtest.bean.MoldListBean;

import java.util.List;

public class MoldListAdapter extends BaseAdapter {
    public Activity activity;
    /**
     * Null until setMolds is called; getCount treats that as an empty list.
     */
    private List<MoldListBean> molds;

    public MoldListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setMolds(List<MoldListBean> molds) {
        this.molds = molds;
    }

    public List<MoldListBean> getMolds() {
        return molds;
    }

    @Override
    public int getCount() {
        return molds == null ? 0 : molds.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the item. The activity looks items up in its own list
        // by position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 mHolder;
        // A row is inflated only when there is no view to recycle. Otherwise its holder is read
        // back from the tag set below.
        if (convertView == null) {
            mHolder = new ViewHolder2();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_examin, null);
            mHolder.titleView = (TextView) convertView.findViewById(R.id.tv_ex_title);
            mHolder.rankView = (TextView) convertView.findViewById(R.id.tv_raks);
            mHolder.accuracyView = (TextView) convertView.findViewById(R.id.tv_accuracy);
            mHolder.timeView = (TextView) convertView.findViewById(R.id.tv_raks_time);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder2) convertView.getTag();
        }
        // Each field is read from molds at the same position, which getCount keeps within range.
        // The rank text always ends with a note that ranking counts objective questions only.
        mHolder.titleView
                .setText(molds.get(position).getPaperName());
        mHolder.rankView
                .setText("排名：" + molds.get(position).getRank() + "  (排名仅限客观题)");
        mHolder.accuracyView
                .setText("正确率：" + molds.get(position).getAveAccuracy());
        mHolder.timeView
                .setText(molds.get(position).getTime());
        return convertView;
    }

    /**
     * Caches the four text views of one row, so findViewById runs only once per inflated row.
     */
    class ViewHolder2 {
        public TextView titleView;
        public TextView rankView;
        public TextView accuracyView;
        public TextView timeView;
    }

}
