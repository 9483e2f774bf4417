package com.example.huatu01.doufen.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huatu01.doufen.report.model.ReportClassificationBean;
import com.melnono.score.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报分类列表：一行一个分类，选中的一行打勾
 */
public class VideoReportClassificationAdapter extends BaseAdapter {
    private Context mContext;
    private List<ReportClassificationBean> mData = new ArrayList<>();
    private int selectPos = -1;

    public VideoReportClassificationAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ReportClassificationBean> data) {
        mData = data == null ? new ArrayList<ReportClassificationBean>() : data;
        notifyDataSetChanged();
    }

    public List<ReportClassificationBean> getData() {
        return mData;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_report_classification, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_report_title)).setText(mData.get(position).getTitle());
        convertView.findViewById(R.id.iv_report_select).setVisibility(position == selectPos ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
