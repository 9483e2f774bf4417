/*
 * Shows friends as rows with a nickname, a rounded avatar and a check icon that is visible only in
 * mode 1. The icon prefers isMyFriend, shown as ic_selected_g, over isCheck. Once a listener is
 * given through setClickListener, each check icon carries its FriendListEntity as tag, so one
 * listener serves every row. The list may be null until setFriends is called, in which case the
 * count is 0.
 */
package com.melnono.score.wechat.adatper;

import android.app.Activity;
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
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.wechat.bean.searbean;

import java.util.List;

public class FriendListAdapter extends BaseAdapter {


    private Activity activity;
    //mode=0代表显示，1代表多选
    private int mode = 0;
    private List<searbean.FriendListEntity> friends;
    private View.OnClickListener clickListener;

    /**
     * Leaves friends null, so no rows appear until setFriends.
     */
    public FriendListAdapter(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public FriendListAdapter(Activity activity, List<searbean.FriendListEntity> friends, int mode) {
        this.friends = friends;
        this.activity = activity;
        this.mode = mode;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setFriends(List<searbean.FriendListEntity> friends) {
        this.friends = friends;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return friends == null ? 0 : friends.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the friend entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendListAdapter.FriendViewHolder holder;
        // Inflates and looks up views only for new rows.
        if (convertView == null) {
            holder = new FriendListAdapter.FriendViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_wchatlist, null);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.iv_shirt);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.sdv_icon);
            convertView.setTag(holder);
        } else {
            holder = (FriendListAdapter.FriendViewHolder) convertView.getTag();
        }
        // Visibility is reset on each bind since recycled rows may come from the other mode.
        if (mode == 1) {
            //多选模式
            holder.checkImage.setVisibility(View.VISIBLE);
        } else {
            holder.checkImage.setVisibility(View.GONE);
        }
        // A friend marked isMyFriend keeps ic_selected_g even when also checked; only otherwise
        // does isCheck select ic_selected.
        if (friends.get(position).isMyFriend()){
            holder.checkImage.setImageResource(R.drawable.ic_selected_g);
        } else if (friends.get(position).isCheck()) {
            holder.checkImage.setImageResource(R.drawable.ic_selected);
        } else {
            holder.checkImage.setImageResource(R.drawable.ic_unselected);
        }
        holder.nameText.setText(friends.get(position).getNickname());
        // The hierarchy is rebuilt per bind, with avatar_set as placeholder and failure image and
        // center-crop for all images.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.avatar_set), ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(activity.getResources().getDrawable(R.drawable.avatar_set), ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        holder.avatarView.setHierarchy(hierarchy);
        // Rounds the attached hierarchy to 8 dp corners.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(AppUtils.dp2px(8f));
        hierarchy.setRoundingParams(roundingParams);
        ImageLoader.loadImage(holder.avatarView, friends.get(position).getAvatar(), R.drawable.avatar_set);
        // Only rows bound after setClickListener get the listener; rows already on screen get it
        // on their next bind.
        if (clickListener != null) {
            // The entity tag lets the listener change that friend's state directly.
            holder.checkImage.setTag(friends.get(position));
            holder.checkImage.setOnClickListener(clickListener);
        }
        return convertView;
    }

    class FriendViewHolder {
        public TextView nameText;
        public SimpleDraweeView avatarView;
        public ImageView checkImage;
    }
}
