/*
 * Backs a list of classes taken from MainBean. Each row shows title, number and school time and a
 * CustomGridView of the class's pictures, bound through a new PictureAdapter. setClassList stores
 * the list and calls notifyDataSetChanged, so the list redraws as soon as data arrives; a null
 * list counts as empty.
 */
package com.melnono.score.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.bean.MainBean;
import com.melnono.score.utils.LogUtils2;
import com.melnono.score.widget.CustomGridView;

import java.util.List;

public class CourseMainAdapter extends BaseAdapter{

    public Activity activity;

    List<MainBean.ClassListBean> classList;

    public CourseMainAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return classList == null ? 0 : classList.size();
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
        CourseMainViewHolder holder;
        // A new row inflates item_course_mian once and keeps its four views in a holder tag;
        // recycled rows reuse that holder.
        if (convertView == null) {
            holder = new CourseMainViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_course_mian, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title_course);
            holder.number = (TextView) convertView.findViewById(R.id.tv_num_course);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date_course);

            holder.pictureGrid = (CustomGridView) convertView.findViewById(R.id.gv_course);
            convertView.setTag(holder);
        } else {
            holder = (CourseMainViewHolder) convertView.getTag();
        }

        // set value
        final MainBean.ClassListBean bean = classList.get(position);
        LogUtils2.logInfo("CourseMainAdapter:"+bean.getTitle());
        holder.title.setText(bean.getTitle());
        holder.number.setText(bean.getNumber());
        holder.date.setText(bean.getSchoolTime());

        // A new PictureAdapter is set on every bind, so a recycled row's grid shows only this
        // class's pictures.
        holder.pictureGrid.setAdapter(new PictureAdapter(activity,bean.getPictureList()));

        return convertView;
    }

    public void setClassList(List<MainBean.ClassListBean> classList) {
        this.classList = classList;
        notifyDataSetChanged();
    }

    class CourseMainViewHolder {
        public TextView title;
        public TextView number;
        public TextView date;
        public CustomGridView pictureGrid;
    }
}
