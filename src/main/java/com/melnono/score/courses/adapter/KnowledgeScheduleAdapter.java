/*
 * Lists a day's knowledge schedule, one row per lesson with start time, end time, title, and a
 * play button shown only when the lesson has a url. Tapping play opens that url. With debug
 * enabled it sends an ACTION_VIEW intent for the system to resolve; otherwise it opens
 * H5DetailActivity titled with the course name.
 */
package com.melnono.score.courses.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnono.score.H5DetailActivity;
import com.melnono.score.R;
import com.melnono.score.courses.bean.ScheduleBean;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.StringUtils;

import java.util.List;

public class KnowledgeScheduleAdapter extends BaseAdapter {

    public Context context;

    public List<ScheduleBean> schedules;

    public List<ScheduleBean> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<ScheduleBean> schedules) {
        this.schedules = schedules;
        // Replaces the list and redraws at once; a null list shows zero rows.
        notifyDataSetChanged();
    }

    public KnowledgeScheduleAdapter(Context context) {

        this.context = context;
    }

    @Override
    public int getCount() {

        return schedules == null ? 0 : schedules.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the position boxed as an Integer rather than the bean; getSchedules gives access
        // to the data.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KnowledgeHolder holder;
        if (convertView == null) {
            holder = new KnowledgeHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_knowledge_schedule, null);
            holder.startView = (TextView) convertView.findViewById(R.id.tv_star_schedule);
            holder.endView = (TextView) convertView.findViewById(R.id.tv_end_schedule);
            holder.knowledgeView = (TextView) convertView.findViewById(R.id.tv_knowledge_schedule);
            holder.playButton = (ImageView) convertView.findViewById(R.id.img_play_schedule);

            convertView.setTag(holder);
        } else {
            holder = (KnowledgeHolder) convertView.getTag();
        }

        // Final so the click listener below can capture it. A new listener is set on every bind,
        // so a recycled row opens the lesson it now shows.
        final ScheduleBean schedule = schedules.get(position);
        // Without a "-" the end stays empty. E.g. "09:00-10:30" gives start "09:00" and end
        // "10:30".
        String[] timeSlot = schedule.getTimeSlot().split("-", -1);

        holder.startView.setText(timeSlot[0]);
        holder.endView.setText(timeSlot.length > 1 ? timeSlot[1] : "");
        holder.knowledgeView.setText(schedule.getCourse());

        // With no url the button is GONE, so its listener can only be reached from rows that have
        // a url.
        if (!StringUtils.isEmpty(schedule.getUrl())) {
            holder.playButton.setVisibility(View.VISIBLE);
        } else {
            holder.playButton.setVisibility(View.GONE);
        }

        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debug builds hand the raw url to any app that can view it; otherwise the page
                // stays inside the app.
                if (ScoreApi.debugEnabled) {

                    Intent intent = new Intent();
                    intent.setData(Uri.parse(schedule.getUrl()));
                    intent.setAction(Intent.ACTION_VIEW);
                    context.startActivity(intent);

                } else {
                    H5DetailActivity.start(context, schedule.getCourse(),
                            schedule.getUrl());
                }
            }
        });

        return convertView;
    }

    class KnowledgeHolder {
        public TextView startView;
        public TextView endView;
        public TextView knowledgeView;
        public ImageView playButton;

    }
}
