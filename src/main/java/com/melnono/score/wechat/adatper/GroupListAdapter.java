/*
 * Shows a list of groups, each row holding the group name and a rounded avatar loaded through
 * ImageLoader. Rows are recycled: getView inflates a row only when convertView is null and
 * otherwise reuses the holder stored in its tag. The list passed to the constructor is kept by
 * reference, so changes to it appear on the next redraw.
 */
package com.melnono.score.wechat.adatper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnono.score.R;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.wechat.bean.GroupListBean;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends BaseAdapter {
    private List<GroupListBean> groups = new ArrayList<>();
    private Activity activity;

    /**
     * A null list is allowed; getCount then reports zero rows.
     */
    public GroupListAdapter(Activity context, List<GroupListBean> list) {
        activity = context;
        groups = list;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the GroupListBean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // First use of a row: inflate it, look up its child views once and tag the holder so later
        // calls skip the lookups.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_groulist, null);
            holder.groupNumView = (TextView) convertView.findViewById(R.id.tv_group_num);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.sdv_icon);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.nameView.setText(groups.get(position).getGroupName());
        // A new hierarchy is built on every bind, with the default avatar as both placeholder and
        // failure image and a 100 ms fade.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.pic_avatar_def),
                        ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(activity.getResources().getDrawable(R.drawable.pic_avatar_def),
                        ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();

        holder.avatarView.setHierarchy(hierarchy);
        // Rounding is set on the hierarchy after it is attached to the view, with a corner radius
        // from AppUtils.dp2px(12.0F).
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(AppUtils.dp2px(12.0F)));
        // The default avatar is passed again as the fallback image for ImageLoader.
        ImageLoader.loadImage(holder.avatarView, groups.get(position).getHeadPicture(), R.drawable.pic_avatar_def);

        return convertView;
    }


    class GroupViewHolder {
        public TextView nameView;
        public SimpleDraweeView avatarView;
         public TextView groupNumView;

    }
}
