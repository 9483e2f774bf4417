/*
 * List adapter for report reasons: each row shows a title, and a tick appears only on the row at
 * selectPos. setData swaps the list and refreshes it. setSelectPos does not notify, so the tick
 * moves on the next redraw, for example after notifyDataSetChanged.
 */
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
 * 举报原因列表，选中的一项打勾
 */
public class VideoReportClassificationAdapter extends BaseAdapter {
    private final Context context;
    private List<ReportClassificationBean> data = new ArrayList<>();
    /**
     * -1 matches no position, so no row is ticked until a selection is set.
     */
    private int selectPos = -1;

    public VideoReportClassificationAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ReportClassificationBean> data) {
        // Keeps the caller's list itself, so later changes to it appear on the next refresh. A
        // null list makes getCount throw.
        this.data = data;
        notifyDataSetChanged();
    }

    public List<ReportClassificationBean> getData() {
        return data;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the reason once the
        // data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given, otherwise inflates a new one without
        // attaching it. The child views are looked up again on every bind.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_report_classification, parent, false);
        ((TextView) view.findViewById(R.id.tv_classification_title)).setText(data.get(position).getTitle());
        // INVISIBLE keeps the tick's space, so titles stay aligned whether or not their row is
        // ticked.
        view.findViewById(R.id.iv_classification_select).setVisibility(position == selectPos ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
