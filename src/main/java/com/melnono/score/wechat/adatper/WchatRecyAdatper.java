/*
 * Lists friends in a RecyclerView with a rounded avatar, nickname and a check icon. Mode 1 shows
 * the check icon for selection and mode 0 hides it; the icon image follows the same
 * friend-then-checked priority as the class and student lists. The list and click listener can be
 * given after construction through setFriends and setClickListener. The listener is attached to
 * icons only during binding, so it must be set before rows are bound.
 */
package com.melnono.score.wechat.adatper;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.text.SimpleDateFormat;
import java.util.List;

public class WchatRecyAdatper extends RecyclerView.Adapter {
    private List<searbean.FriendListEntity> friends;
    private Activity activity;

    private int mode = 0;//=0展示，=1编辑

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    private View.OnClickListener clickListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((FriendViewHolder) holder, position);
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    /**
     * Starts with no list, so getItemCount is zero until setFriends is called.
     */
    public WchatRecyAdatper(Activity context, int mode) {
        activity = context;
        this.mode = mode;
    }

    public WchatRecyAdatper(Activity context, List<searbean.FriendListEntity> list, int mode) {
        activity = context;
        friends = list;
        this.mode = mode;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Swaps the reference only; rows change after the adapter is notified.
     */
    public void setFriends(List<searbean.FriendListEntity> list) {
        friends = list;
    }


    @NonNull
    public FriendViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wchatlist, parent,
                false);
        return new FriendViewHolder(view);

    }

    public void bindItem(@NonNull final FriendViewHolder holder, final int position) {

        // Only visibility depends on mode; the icon image is still chosen below even when the icon
        // is hidden.
        if (mode == 1) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        // isMyFriend takes priority: a friend shows the green tick even if isCheck is also true.
        if (friends.get(position).isMyFriend()) {
            holder.checkIcon.setImageResource(R.drawable.ic_selected_g);
        } else if (friends.get(position).isCheck()) {
            holder.checkIcon.setImageResource(R.drawable.ic_selected);
        } else {
            holder.checkIcon.setImageResource(R.drawable.ic_unselected);
        }

        // Unlike the student and group lists, the loaded image uses CENTER_CROP rather than
        // FIT_XY, so it is cropped instead of stretched.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.avatar_set),
                        ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(activity.getResources().getDrawable(R.drawable.avatar_set),
                        ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();

        holder.avatarView.setHierarchy(hierarchy);
        // Rounding is applied to the hierarchy after it is attached to the view, with radius
        // AppUtils.dp2px(8.0F).
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(AppUtils.dp2px(8.0F)));
        ImageLoader.loadImage(holder.avatarView, friends.get(position).getAvatar(),
                R.drawable.avatar_set);

        holder.nameView.setText(friends.get(position).getNickname());

        if (clickListener != null) {
            // The tag is the boxed adapter position; a listener reads it back as an Integer to
            // find the friend, so tag 4 means friends.get(4).
            holder.checkIcon.setTag(position);
            holder.checkIcon.setOnClickListener(clickListener);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return friends == null ? 0 : friends.size();
    }

    static class FriendViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public SimpleDraweeView avatarView;
        public ImageView checkIcon;

        public FriendViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.sdv_icon);
            checkIcon = (ImageView) view.findViewById(R.id.iv_shirt);

        }
    }
}
