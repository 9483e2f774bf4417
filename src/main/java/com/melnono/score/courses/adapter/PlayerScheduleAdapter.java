/*
 * Binds ScheduleBean rows into item_player_schedule for a player screen, in one of two renderings
 * chosen by the mode field. Mode 0 marks the row whose video id equals playingVideoId and shows a
 * downloaded marker for state "400"; any other mode shows download-state icons and the circular
 * progress ring. setSchedules, setPlayingVideoId, setEditMode and setMode store new state and then
 * call notifyDataSetChanged so getView rebinds the visible rows. Rows are recycled through a
 * holder in the view tag, so getView resets the icons and ring before choosing a branch.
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

public class PlayerScheduleAdapter extends BaseAdapter {
    public Context context;
    /**
     * Public and held by reference, so outside code can change it directly; getCount treats null
     * as empty.
     */
    public List<ScheduleBean> schedules;
    /**
     * Compared with equals on every bind in mode 0, so it has to stay non-null; its starting value
     * matches only a row whose video id is that exact string.
     */
    private String playingVideoId = "XXX";//正在播放的课程id
    private boolean editMode = false; // 编辑模式
    /**
     * 0 selects the playing-list rendering and any other value selects the download rendering; it
     * changes only through setMode, which also leaves edit mode.
     */
    private int mode = 0;

    /**
     * 自定义渐变颜色
     */
    int[] arcColors;

    {
        // Gradient stops for every row's ring, built once per adapter instance.
        arcColors = new int[]{
                Color.parseColor("#38B8F2"),
                Color.parseColor("#4D97F3"),
                Color.parseColor("#ffcccc"),
                Color.parseColor("#6176F4"),
                Color.parseColor("#99ccff"),
                Color.parseColor("#6699cc"),
                Color.parseColor("#715AF5"),
                Color.parseColor("#843CF6")
        };
    }

    public PlayerScheduleAdapter(Context context) {
        this.context = context;
    }

    public List<ScheduleBean> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<ScheduleBean> schedules) {
        this.schedules = schedules;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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

    public class PlayerScheduleViewHolder {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        PlayerScheduleViewHolder viewHolder = null;

        if (convertView == null) {

            viewHolder = new PlayerScheduleViewHolder();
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
            viewHolder = (PlayerScheduleViewHolder) convertView.getTag();
        }

        viewHolder.progressBar.setArcColors(arcColors);

        // Read straight from the list, the same bean getSchedule(position) returns.
        ScheduleBean bean = schedules.get(position);

        // Same splitting as the course schedule: the first two pieces become start and end, and an
        // empty side stays empty.
        if (bean.getTimeSlot().contains("-")) {
            String[] split = bean.getTimeSlot().split("-", -1);
            viewHolder.startTime.setText(split[0]);
            viewHolder.endTime.setText(split[1]);
        } else {
            viewHolder.startTime.setText(bean.getTimeSlot());
            viewHolder.endTime.setText(bean.getTimeSlot());
        }
        viewHolder.courseName.setText(bean.getCourse());
        // Defaults for a recycled row: the play icon is shown, and the downloaded marker and ring
        // are hidden; the branches below change only what differs.
        viewHolder.playIcon.setVisibility(View.VISIBLE);
        viewHolder.playIcon.setImageResource(R.drawable.ic_play);
        viewHolder.downedIcon.setVisibility(View.GONE);
        viewHolder.progressBar.setVisibility(View.GONE);


        if (mode == 0) {
            // The playing row is tested before any other case; equals with a null video id returns
            // false, so beans without an id fall through to the token and url checks.
            if (playingVideoId.equals(bean.getVideoId())) {
                viewHolder.courseName.setTextColor(context.getResources().getColor(R.color.blue014));
                viewHolder.playIcon.setImageResource(R.drawable.ic_playing);
                // Only state "400" shows the downloaded marker, both on the playing row and on a
                // playable row with video id and token.
                if (!StringUtils.isEmpty(bean.getDownState()) && bean.getDownState().equals("400")) {
                    viewHolder.downedIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.downedIcon.setVisibility(View.GONE);
                }
            } else if (!StringUtils.isEmpty(bean.getVideoId()) && !StringUtils.isEmpty(bean.getToken())) {
                viewHolder.courseName.setTextColor(context.getResources().getColor(R.color.black007));
                viewHolder.playIcon.setImageResource(R.drawable.ic_play);
                if (!StringUtils.isEmpty(bean.getDownState()) && bean.getDownState().equals("400")) {
                    viewHolder.downedIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.downedIcon.setVisibility(View.GONE);
                }
            } else {
                viewHolder.courseName.setTextColor(context.getResources().getColor(R.color.black007));
                // Rows without a video id or token can still play from a url; with neither, the
                // icon becomes INVISIBLE and keeps its space in the layout.
                if (!StringUtils.isEmpty(bean.getUrl())) {
                    viewHolder.playIcon.setImageResource(R.drawable.ic_play);
                    viewHolder.playIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.playIcon.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            viewHolder.downedIcon.setVisibility(View.GONE);
            if (bean.getStart() != null) {
                // Percent of start over end, truncated: start "20" and end "80" give 25. The
                // computation after the edit-mode block sets it again from the same inputs.
                int progress = (int) (Double.parseDouble(bean.getStart()) / Double.parseDouble(bean.getEnd()) * 100);
                viewHolder.progressBar.setProgress(progress);
            }

            LogUtils2.logInfo("PlayerScheduleAdapter" + bean.toString());

            // Download states apply only when both video id and token are present. "200" is the
            // only code that shows the ring; because the ring was already hidden above, the "100"
            // branch leaves it hidden as well.
            if (!StringUtils.isEmpty(bean.getVideoId()) && !StringUtils.isEmpty(bean.getToken())) {
                viewHolder.courseName.setTextColor(context.getResources().getColor(R.color.black007));
                if (!StringUtils.isEmpty(bean.getDownState()) && bean.getDownState().equals("400")) {
                    //已完成
                    viewHolder.playIcon.setImageResource(R.drawable.ic_d_finished);
                    viewHolder.progressBar.setVisibility(View.GONE);
                } else if (!StringUtils.isEmpty(bean.getDownState()) && bean.getDownState().equals("500")) {
                    //错误
                    viewHolder.playIcon.setImageResource(R.drawable.ic_d_warn);
                    viewHolder.progressBar.setVisibility(View.GONE);
                } else if (!StringUtils.isEmpty(bean.getDownState()) && bean.getDownState().equals("300")) {
                    viewHolder.playIcon.setImageResource(R.drawable.ic_d_pausedscx);
                    viewHolder.progressBar.setVisibility(View.GONE);
                } else if (!StringUtils.isEmpty(bean.getDownState()) && bean.getDownState().equals("100")) {
                    //等待中
                    viewHolder.playIcon.setImageResource(R.drawable.ic_d_waiting);
                } else if (!StringUtils.isEmpty(bean.getDownState()) && bean.getDownState().equals("200")) {
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.playIcon.setImageResource(R.drawable.ic_d_paused);
                } else {
                    viewHolder.playIcon.setImageResource(R.drawable.ic_download);
                    viewHolder.progressBar.setVisibility(View.GONE);
                }
            } else {
                if (!StringUtils.isEmpty(bean.getUrl())) {
                    viewHolder.courseName.setTextColor(context.getResources().getColor(R.color.black007));
                    viewHolder.playIcon.setImageResource(R.drawable.ic_play);
                } else {
                    viewHolder.courseName.setTextColor(context.getResources().getColor(R.color.black007));
                    viewHolder.playIcon.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Here selection shows through the icon's visibility instead of a swapped image: checked
        // rows show it, and unchecked rows keep its space with INVISIBLE.
        if (editMode) {
            viewHolder.selectLayout.setVisibility(View.VISIBLE);
            if (bean.getIsChecked()) {
                viewHolder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.selectLayout.setVisibility(View.GONE);
        }

        if (bean.getStart() != null) {
            // Runs in both modes, but in mode 0 the ring stays hidden. A missing start gives 100,
            // and a zero end turns into Integer.MAX_VALUE or 0 through Infinity or NaN.
            int progress = (int) ((Double.parseDouble(bean.getStart()) * 100) / Double.parseDouble(bean.getEnd()));
            viewHolder.progressBar.setProgress(progress);
        } else {
            viewHolder.progressBar.setProgress(100);
        }
        return convertView;
    }

    public void setPlayingVideoId(String playingVideoId) {
        // A null id here would make the equals call in getView throw once mode is 0.
        this.playingVideoId = playingVideoId;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean isEdit) {
        this.editMode = isEdit;
        notifyDataSetChanged();
    }

    public String getPlayingVideoId() {
        return playingVideoId;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Switching mode always drops edit mode, so the selection markers stay hidden until
        // setEditMode(true) is called again.
        editMode = false;
        notifyDataSetChanged();
    }
}
