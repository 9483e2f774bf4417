/*
 * Binds a list of ScheduleBean rows into the shared item_player_schedule layout for a ListView,
 * showing each course's time slot, name, a download-state icon with a circular progress ring, and,
 * in edit mode, a selection marker. setSchedules and setEditMode store new state and then call
 * notifyDataSetChanged, which makes the list call getView again for the visible rows. getView
 * reuses recycled row views through a holder kept in the view tag, so each call has to reset every
 * widget an earlier row may have changed.
 */
package com.melnono.score.courses.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.courses.bean.ScheduleBean;
import com.melnono.score.utils.LogUtils2;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.widget.SweepGradientCircleProgressBar;

import java.util.List;

public class CourseScheduleAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read on every getView and changed through setEditMode, so the rows redraw with or without
     * the selection area.
     */
    private boolean editMode = false; // 编辑模式
    private List<ScheduleBean> schedules;
    private View.OnClickListener clickListener; // 点击监听器

    /**
     * 自定义渐变颜色
     */
    int[] arcColors;

    {
        // Gradient stops handed to each row's progress ring on every bind; built once per adapter
        // in an instance initializer, so every row receives the same array.
        arcColors = new int[]{
                Color.parseColor("#38B8F2"),
                Color.parseColor("#38B8F2"),
                Color.parseColor("#7456F5"),
                Color.parseColor("#7456F5"),
                Color.parseColor("#7456F5"),
                Color.parseColor("#7456F5"),
                Color.parseColor("#843CF6"),
                Color.parseColor("#843CF6"),
                Color.parseColor("#843CF6"),
                Color.parseColor("#843CF6")
        };
    }

    public CourseScheduleAdapter(Context context, boolean isEditMode, View.OnClickListener listener) {
        this.context = context;
        this.editMode = isEditMode;
        this.clickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be shown before setSchedules is called;
        // getSchedule has no such guard and throws on a null list.
        return schedules == null ? 0 : schedules.size();
    }

    @Override
    public Object getItem(int index) {
        return getSchedule(index);
    }

    public ScheduleBean getSchedule(int index) {
        // Indexes straight into the list; an index outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return schedules.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<ScheduleBean> getSchedules() {
        // Returns the stored list itself, so edits made through it show only after the adapter
        // redraws.
        return schedules;
    }

    public void setSchedules(List<ScheduleBean> schedules) {
        // The list is kept by reference; later changes the caller makes to it appear the next time
        // getView runs.
        this.schedules = schedules;
        notifyDataSetChanged();
    }

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups.
     */
    public class ScheduleViewHolder {
        public TextView startTime;//时间
        public TextView endTime;
        public TextView courseName;//课程
        public ImageView playIcon;//播放按钮
        public RelativeLayout selectLayout;//选择按钮
        public ImageView selectIcon;//选择按钮
        public ImageView downedIcon;//已下载
        public SweepGradientCircleProgressBar progressBar;//进度条
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ScheduleViewHolder viewHolder = null;

        // A null convertView means no recycled row is available, so the layout is inflated and its
        // children are looked up once; otherwise the holder saved in the tag is reused.
        if (convertView == null) {

            viewHolder = new ScheduleViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_player_schedule, null);
            viewHolder.startTime = (TextView) convertView.findViewById(R.id.tv_star_schedule);
            viewHolder.endTime = (TextView) convertView.findViewById(R.id.tv_end_schedule);
            viewHolder.courseName = (TextView) convertView.findViewById(R.id.tv_knowledge_schedule);
            viewHolder.playIcon = (ImageView) convertView.findViewById(R.id.img_play_schedule);
            viewHolder.selectLayout = (RelativeLayout) convertView.findViewById(R.id.rl_selected);
            viewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.img_selected);
            viewHolder.downedIcon = (ImageView) convertView.findViewById(R.id.img_downed_right);
            viewHolder.progressBar = (SweepGradientCircleProgressBar) convertView.findViewById(R.id.cv_prograss);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ScheduleViewHolder) convertView.getTag();
        }

        viewHolder.progressBar.setArcColors(arcColors);
        ScheduleBean schedule = getSchedule(position);
        if (schedule.getStart() != null) {
            // Percent of start over end, truncated by the int cast; for example, start "45" and
            // end "90" give 50. A non-numeric string throws NumberFormatException, and a null end
            // throws NullPointerException.
            int progress = (int) ((Double.parseDouble(schedule.getStart())) / Double.parseDouble(schedule.getEnd()) * 100);
            viewHolder.progressBar.setProgress(progress);
        }
        // Only the first two pieces are shown: "08:00-09:30" gives "08:00" and "09:30", while
        // "a-b-c" drops "c". A slot of just "-" gives two empty pieces.
        if (schedule.getTimeSlot().contains("-")) {
            String[] split = schedule.getTimeSlot().split("-", -1);
            viewHolder.startTime.setText(split[0]);
            viewHolder.endTime.setText(split[1]);
        } else {
            viewHolder.startTime.setText(schedule.getTimeSlot());
            viewHolder.endTime.setText(schedule.getTimeSlot());
        }
        viewHolder.courseName.setText(schedule.getCourse());
        // Restore the default icons, because a recycled row may still show the state of the row it
        // last held.
        viewHolder.playIcon.setVisibility(View.VISIBLE);
        viewHolder.playIcon.setImageResource(R.drawable.ic_play);
        viewHolder.downedIcon.setVisibility(View.GONE);
        viewHolder.downedIcon.setVisibility(View.GONE);

        LogUtils2.logInfo("状态", schedule.getDownState());

        // Rows with both a video id and a token use download-state codes. Only code "200" makes
        // the ring visible; every other code, including an empty state, hides it and picks its own
        // icon.
        if (!StringUtils.isEmpty(schedule.getVideoId()) && !StringUtils.isEmpty(schedule.getToken())) {
            viewHolder.courseName.setTextColor(context.getResources().getColor(R.color.black007));
            if (!StringUtils.isEmpty(schedule.getDownState()) && schedule.getDownState().equals("400")) {
                //已完成
                viewHolder.playIcon.setImageResource(R.drawable.ic_d_finished);
                viewHolder.progressBar.setVisibility(View.GONE);
            } else if (!StringUtils.isEmpty(schedule.getDownState()) && schedule.getDownState().equals("500")) {
                //错误
                viewHolder.playIcon.setImageResource(R.drawable.ic_d_warn);
                viewHolder.progressBar.setVisibility(View.GONE);
            } else if (!StringUtils.isEmpty(schedule.getDownState()) && schedule.getDownState().equals("300")) {
                viewHolder.playIcon.setImageResource(R.drawable.ic_d_pausedscx);
                viewHolder.progressBar.setVisibility(View.GONE);
            } else if (!StringUtils.isEmpty(schedule.getDownState()) && schedule.getDownState().equals("100")) {
                //等待中
                viewHolder.playIcon.setImageResource(R.drawable.ic_d_waiting);
                viewHolder.progressBar.setVisibility(View.GONE);
            } else if (!StringUtils.isEmpty(schedule.getDownState()) && schedule.getDownState().equals("200")) {
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.playIcon.setImageResource(R.drawable.ic_d_paused);
            } else {
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.playIcon.setImageResource(R.drawable.ic_download);
            }
        } else {
            // Without a video id and token, a row with a url keeps the play icon, while a row with
            // neither hides the icon with INVISIBLE, which keeps its space in the layout.
            if (!StringUtils.isEmpty(schedule.getUrl())) {
                viewHolder.courseName.setTextColor(context.getResources().getColor(R.color.black007));
                viewHolder.playIcon.setImageResource(R.drawable.ic_play);
            } else {
                viewHolder.courseName.setTextColor(context.getResources().getColor(R.color.black007));
                viewHolder.playIcon.setVisibility(View.INVISIBLE);
            }
        }

        // Edit mode shows the selection area and swaps the icon image according to getIsChecked;
        // outside edit mode the whole area is GONE.
        if (editMode) {
            viewHolder.selectLayout.setVisibility(View.VISIBLE);
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
            if (schedule.getIsChecked()) {
                viewHolder.selectIcon.setImageResource(R.drawable.ic_selected);
            } else {
                viewHolder.selectIcon.setImageResource(R.drawable.ic_sc_weixuan);
            }
        } else {
            viewHolder.selectLayout.setVisibility(View.GONE);
        }

        if (schedule.getStart() != null) {
            // Multiplying before dividing gives the same whole percent: start "30" and end "120"
            // give 3000/120 = 25. A zero end yields Infinity, which casts to Integer.MAX_VALUE,
            // while 0/0 gives NaN, which casts to 0.
            int progress = (int) ((Double.parseDouble(schedule.getStart()) * 100) / Double.parseDouble(schedule.getEnd()));
            viewHolder.progressBar.setProgress(progress);
        } else {
            // A row without a start value gets a full ring at 100.
            viewHolder.progressBar.setProgress(100);
        }
        return convertView;
    }

    public void setEditMode(boolean isEdit) {
        // Redraws every visible row so the selection area appears or disappears at once.
        editMode = isEdit;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }
}
