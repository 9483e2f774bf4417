/*
 * Shows NoticeBean entries in a ListView; each row has a push time, a read or unread mark, a title
 * and a labelled type, and row views are reused through a holder stored in the view tag.
 */
package com.melnono.score.courses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.courses.bean.NoticeBean;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {

    public Context context;//上下文
    private List<NoticeBean> notices;//消息对象
    /**
     * Overwritten on every getView with the row being bound, so after drawing it holds whichever
     * row the list asked for last.
     */
    private NoticeBean currentNotice;//当前的消息对象

    public NoticeAdapter(Context context, List<NoticeBean> notices) {
        this.context = context;
        this.notices = notices;
    }

    public void setNotices(List<NoticeBean> notices) {
        // Only swaps the reference; the list redraws once notifyDataSetChanged is triggered by the
        // caller.
        this.notices = notices;
    }

    @Override
    public int getCount() {
        return notices == null ? 0 : notices.size();
    }

    @Override
    public Object getItem(int index) {
        // Returns the position itself as an Integer rather than the NoticeBean at that position.
        return index;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class NoticeViewHolder {
        public TextView pushTime;//通知接收时间
        public ImageView markIcon;//标记
        public TextView title;//通知标题
        public TextView typeLabel;//通知类型
    }

    @Override
    public View getView(int position, View contentView, ViewGroup group) {

        NoticeViewHolder holder = null;

        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_booknotice, null);
            holder = new NoticeViewHolder();
            holder.markIcon = (ImageView) contentView.findViewById(R.id.iv_mark_isno);
            holder.pushTime = (TextView) contentView.findViewById(R.id.tv_just);
            holder.title = (TextView) contentView.findViewById(R.id.tv_name);
            holder.typeLabel = (TextView) contentView.findViewById(R.id.tv_type);
            contentView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) contentView.getTag();
        }

        currentNotice = notices.get(position);

        holder.pushTime.setText(currentNotice.getPushTime());
        // A checked value of 0 picks the unread icon; any other number gets the read icon.
        if (currentNotice.getChecked() == 0) {
            //未读
            holder.markIcon.setImageResource(R.drawable.ic_mess);
        } else {
            //已读
            holder.markIcon.setImageResource(R.drawable.ic_mess_g);
        }
        holder.title.setText(currentNotice.getTitle());
        holder.typeLabel.setText("信息类型：" + currentNotice.gettype());

        return contentView;
    }
}
