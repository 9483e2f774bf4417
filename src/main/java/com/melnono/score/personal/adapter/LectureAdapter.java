/*
 * Renders each lecture pass as a card: fixed label prefixes followed by the bean's values, plus a
 * state badge. Views are reused when the list view supplies one, and every field, including the
 * badge color, is reset on each bind. The list is set once in the constructor and has no setter.
 */
package com.melnono.score.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.personal.bean.LectueBean;

import java.util.List;

/**
 * 听课证: 每张是科目、班号、城市、开课日期、座位号、返程和提示，state 为 1 时已生效
 */
public class LectureAdapter extends BaseAdapter {
    private Context context;
    private List<LectueBean> lectures;

    public LectureAdapter(Context context, List<LectueBean> lectures) {
        this.context = context;
        this.lectures = lectures;
    }

    @Override
    public int getCount() {
        // A null list yields zero cards.
        return lectures == null ? 0 : lectures.size();
    }

    @Override
    public Object getItem(int position) {
        return lectures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lecture, parent, false);
        }
        // Each label prefix below is joined to the raw value, so a null value shows as the text
        // null after its label.
        LectueBean lecture = lectures.get(position);
        ((TextView) convertView.findViewById(R.id.tv_subject)).setText(lecture.getSubject());
        ((TextView) convertView.findViewById(R.id.tv_class_number)).setText("班号：" + lecture.getClassNumber());
        ((TextView) convertView.findViewById(R.id.tv_city)).setText("城市：" + lecture.getCity());
        ((TextView) convertView.findViewById(R.id.tv_start_date)).setText("开课：" + lecture.getStartDate());
        ((TextView) convertView.findViewById(R.id.tv_seat)).setText("座位号：" + lecture.getSeatNumber());
        ((TextView) convertView.findViewById(R.id.tv_turn_back)).setText("返程：" + lecture.getTurnBack());
        ((TextView) convertView.findViewById(R.id.tv_reminder)).setText(lecture.getReminder());
        TextView state = (TextView) convertView.findViewById(R.id.tv_state);
        // Only state 1 counts as active: 1 shows 有效 on blue, while 0 or any other value shows 未生效
        // on gray.
        state.setText(lecture.getState() == 1 ? "有效" : "未生效");
        state.setBackgroundColor(context.getResources().getColor(lecture.getState() == 1 ? R.color.blue014 : R.color.gray016));
        return convertView;
    }
}
