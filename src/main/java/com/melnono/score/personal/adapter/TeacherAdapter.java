/*
 * Lists the selectable teachers by name, one text view per row, with rows inflated through the
 * given activity. A null list shows no rows, and a recycled row is rebound by overwriting only its
 * name text.
 */
package com.melnono.score.personal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.personal.bean.ChTeanBean;

import java.util.List;

/**
 * 可选的批改老师列表
 */
public class TeacherAdapter extends BaseAdapter {
    private Activity activity;
    private List<ChTeanBean.DataEntity> teachers;

    public TeacherAdapter(Activity activity, List<ChTeanBean.DataEntity> teachers) {
        this.activity = activity;
        this.teachers = teachers;
    }

    @Override
    public int getCount() {
        return teachers == null ? 0 : teachers.size();
    }

    @Override
    public Object getItem(int position) {
        return teachers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With no parent passed, the inflated row is returned unattached and the list view
            // places it.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_ch_teacher, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_teacher_name)).setText(teachers.get(position).getName());
        return convertView;
    }
}
