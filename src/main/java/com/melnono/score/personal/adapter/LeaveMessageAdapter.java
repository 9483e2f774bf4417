/*
 * Lists messages with name, time and content per row, inflating a row only when the list view has
 * none to reuse. The text views are looked up again on every bind and all three are overwritten,
 * so a reused row never keeps an earlier message's text.
 */
package com.melnono.score.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.courses.bean.MsgBean;

import java.util.List;

/**
 * 通知详情下的留言列表: 每行是留言人、时间和内容
 */
public class LeaveMessageAdapter extends BaseAdapter {
    private Context context;
    private List<MsgBean.LeaveMessageListEntity> messages;

    public LeaveMessageAdapter(Context context, List<MsgBean.LeaveMessageListEntity> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never calls getItem or getView and their
        // get calls are not reached.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_leave_message, parent, false);
        }
        MsgBean.LeaveMessageListEntity message = messages.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(message.getName());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(message.getCreateTime());
        ((TextView) convertView.findViewById(R.id.tv_context)).setText(message.getContent());
        return convertView;
    }
}
