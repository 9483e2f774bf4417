/*
 * Lists cached course groups, one row per group. Each row shows a rounded cover, the group's date,
 * the number of its schedules already cached with a formatted total size, a badge counting those
 * still downloading, and a tick that appears only in select mode. Both the schedule list and the
 * select mode can be swapped at any time, and each setter redraws the list at once. Rows reuse a
 * CacheListHolder stored as the view tag.
 */
package com.melnono.score.courses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnono.score.R;
import com.melnono.score.courses.bean.ClassScheduleBean;
import com.melnono.score.courses.bean.ScheduleBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.utils.LogUtils2;
import com.melnono.score.utils.StringUtils;

import java.util.List;

public class CacheListAdapter extends BaseAdapter {
    private Context context;
    private List<ClassScheduleBean> schedules;
    private View.OnClickListener clickListener;
    /**
     * When true, every bound row shows its tick. The tick image follows each item's check state
     * whether it is shown or not.
     */
    private boolean selectMode = false;
    /**
     * Holds only the size text of the row bound most recently; it is overwritten on each getView
     * call.
     */
    private String downloadSize;

    public CacheListAdapter(Context context, boolean selectMode,
                            View.OnClickListener clickListener) {
        super();
        this.context = context;
        this.selectMode = selectMode;
        this.clickListener = clickListener;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView and getSchedule are never asked for a row in
        // that case.
        return schedules == null ? 0 : schedules.size();
    }

    @Override
    public Object getItem(int position) {
        return getSchedule(position);
    }

    public ClassScheduleBean getSchedule(int position) {
        // Throws if the list is null or the position is out of range.
        return schedules.get(position);
    }

    public List<ClassScheduleBean> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<ClassScheduleBean> schedules) {
        this.schedules = schedules;
        // Replacing the list redraws immediately, so the cached and downloading counts are
        // recomputed from the new beans.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CacheListHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cachelist, null);

            holder = new CacheListHolder();

            holder.sizeView = (TextView) convertView.findViewById(R.id.tv_cachenums);
            holder.iconView = (SimpleDraweeView) convertView.findViewById(R.id.sdv_icon);
            holder.tickView = (ImageView) convertView.findViewById(R.id.iv_tick);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.downingView = (TextView) convertView.findViewById(R.id.tv_downing_num);

            convertView.setTag(holder);
        } else {
            holder = (CacheListHolder) convertView.getTag();
        }

        ClassScheduleBean item = getSchedule(position);
        holder.dateView.setText(item.getDate());
        // getDownLength must be a decimal integer string: Long.parseLong throws
        // NumberFormatException on anything else, including null or an empty string. The result is
        // formatted by AppUtils.formatFileSize.
        downloadSize = AppUtils.formatFileSize(Long.parseLong(schedules.get(position).getDownLength()));

        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context
                .getResources());
        GenericDraweeHierarchy hierarchy = builder.setFadeDuration(100)
                .setPlaceholderImage(
                        context.getResources().getDrawable(R.drawable.pic_cache),
                        ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(
                        context.getResources().getDrawable(R.drawable.pic_cache),
                        ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY).build();
        holder.iconView.setHierarchy(hierarchy);
        // Corners are rounded with a radius of 12 dp converted to pixels. The cover is stretched
        // with FIT_XY, and pic_cache is shown while loading or when loading fails.
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(AppUtils.dp2px(12)));
        ImageLoader.loadImage(holder.iconView, item.getCoverUrl(), R.drawable.pic_cache);

        List<ScheduleBean> list = item.getScheduleBeanList();

        int isDowning = 0;
        int releaseDown = 0;
        // Each schedule that has a download state is counted: "400" counts as cached, any other
        // non-empty state counts as still downloading, and an empty state is skipped. For example,
        // the states "400", "400", "200" and "" give 2 cached and 1 downloading.
        for (int i = 0; i < list.size(); i++) {
            if (!StringUtils.isEmpty(list.get(i).getDownState())) {
                if (list.get(i).getDownState().equals("400")) {
                    releaseDown ++;
                } else {
                    isDowning ++;
                }
            }
        }
        LogUtils2.logInfo("downedCount:" + releaseDown + " downCount:" + isDowning);
        holder.sizeView.setText("已缓存" + releaseDown + "个   |  " + downloadSize);
        // The badge shows only a positive downloading count. Otherwise its text is cleared and it
        // is set GONE, so a recycled row never keeps a stale number.
        if (isDowning > 0) {
            holder.downingView.setVisibility(View.VISIBLE);
            holder.downingView.setText("" + isDowning);
        } else {
            holder.downingView.setText("");
            holder.downingView.setVisibility(View.GONE);
        }

        // The tick image is chosen from getIsCheck on every bind, even when select mode hides it.
        // Toggling select mode therefore shows the correct state at once.
        holder.tickView.setImageResource(item.getIsCheck() ? R.drawable.ic_selected : R.drawable.ic_sc_weixuan);

        if (selectMode) {
            holder.tickView.setVisibility(View.VISIBLE);
        } else {
            holder.tickView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class CacheListHolder {
        public TextView sizeView;
        public SimpleDraweeView iconView;
        public ImageView tickView;
        public TextView dateView;
        public TextView downingView;
    }
}
