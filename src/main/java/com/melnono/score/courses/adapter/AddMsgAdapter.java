/*
 * Fills a message list where each row shows a poster's circular avatar, name, time and text, above
 * a nested list of replies built by a CommentAdapter for that message. Rows are recycled through
 * an AddMsgHolder kept as each row's tag. The caller passes data through setMessages and must then
 * refresh the list itself.
 */
package com.melnono.score.courses.adapter;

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
import com.melnono.score.courses.bean.AddMsgBean;
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.widget.CustomListView;

import java.util.List;

public class AddMsgAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and read drawables. It is also passed to every nested CommentAdapter so
     * that reply popups open over this activity.
     */
    public Activity activity;
    private List<AddMsgBean> messages;

    public AddMsgAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 通过外部传递数据
     *
     * @param messages
     */
    public void setMessages(List<AddMsgBean> messages) {
        // Only stores the reference and does not call notifyDataSetChanged, so nothing is redrawn
        // until the caller asks.
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, rather than the message bean.
        return getPosition(position);
    }

    public Integer getPosition(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddMsgHolder holder;

        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            holder = new AddMsgHolder();

            convertView = LayoutInflater.from(activity).inflate(R.layout.item_addmsglist, null);

            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.sdv_tx);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);

            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);

            holder.contentView = (TextView) convertView.findViewById(R.id.tv_context);

            holder.commentList = (CustomListView) convertView.findViewById(R.id.lv_comment);

            convertView.setTag(holder);
        } else {
            holder = (AddMsgHolder) convertView.getTag();
        }

        AddMsgBean addmsg = messages.get(position);
        // A new CommentAdapter is set on every bind, so a recycled row's reply list shows the
        // replies of the message now at this position.
        if (addmsg != null) {
            //内容评论
            holder.commentList.setAdapter(new CommentAdapter(activity, addmsg));
            // 名字
            holder.nameView.setText(messages.get(position).getName());
            //时间
            holder.timeView.setText(messages.get(position).getCreateTime());
            //内容
            holder.contentView.setText(messages.get(position).getContent());
        }

        // 头像
        GenericDraweeHierarchyBuilder builder =
                new GenericDraweeHierarchyBuilder(activity.getResources());
        // The hierarchy is rebuilt on every bind. It uses the default avatar, centre-cropped, as
        // both placeholder and failure image, and fades in over 100 ms.
        GenericDraweeHierarchy hierarchy = builder
                .setFadeDuration(100)
                .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(activity.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();

        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        // Circle rounding is applied to the hierarchy once it is attached. loadImage then fetches
        // the portrait, with avatar_n as the fallback.
        holder.avatar.setHierarchy(hierarchy);
        hierarchy.setRoundingParams(roundingParams);
        ImageLoader.loadImage(holder.avatar, messages.get(position).getPortrait(), R.drawable.avatar_n);

        return convertView;
    }

    class AddMsgHolder {
        public SimpleDraweeView avatar;
        public TextView nameView;
        public TextView timeView;
        public TextView contentView;
        public CustomListView commentList;
    }
}
