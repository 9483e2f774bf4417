/*
 * Binds a list of MailBoxBean items to list rows. The list comes from outside through setMailList,
 * and getCount reports its size. getView inflates or reuses a row, caches its child views in
 * ViewHolder2, styles the row as read or unread, fills the texts and loads a round avatar. The
 * read/unread styling depends on the key_sp_mark preference, which is read again for every row
 * bound.
 */
package com.melnono.score.mailbox.adapter;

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
import com.melnono.score.mailbox.bean.MailBoxBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ImageLoader;

import java.util.List;

public class MailBoxAdapter extends BaseAdapter {
    public Context context;
    private List<MailBoxBean> mailBoxBean;

    public MailBoxAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only replaces the reference; nothing here notifies the list, so the caller must call
     * notifyDataSetChanged for the rows to redraw.
     */
    public void setMailList(List<MailBoxBean> mailBoxBean) {
        this.mailBoxBean = mailBoxBean;
    }

    public List<MailBoxBean> getMailList() {
        return mailBoxBean;
    }


    @Override
    public int getCount() {
        // A list that was never set counts as empty, so no row is requested before setMailList.
        return null == mailBoxBean ? 0 : mailBoxBean.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer rather than the bean; callers that need the
        // mail look it up through getMailList.
        return getItemValue(position);
    }

    public Integer getItemValue(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder2 holder;
        // Rows are recycled: a new row is inflated and its children looked up once, and the holder
        // stored as its tag is reused for later positions.
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mailbox, null);
            holder.valueIcon = (ImageView) convertView.findViewById(R.id.iv_val);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_student_name);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_context_title);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_context);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.sdv_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        String mark = AppUtils.getPrefString(null, "key_sp_mark", "");
        // Unread styling applies only when key_sp_mark is "1" and the item's type is 0; every
        // branch sets the icon visibility and all three colours, so a recycled row never keeps the
        // previous item's state.
        if (mark.equals("1")) {
            if (mailBoxBean.get(position).gettype() == 0) {
                holder.valueIcon.setVisibility(View.VISIBLE);// 未读消息图标

                holder.timeText.setTextColor(context.getResources().getColor(R.color.blue007));
                holder.nameText.setTextColor(context.getResources().getColor(R.color.black007));
                holder.titleText.setTextColor(context.getResources().getColor(R.color.black007));
            } else {
                holder.valueIcon.setVisibility(View.GONE);

                holder.timeText.setTextColor(context.getResources().getColor(R.color.gray013));
                holder.nameText.setTextColor(context.getResources().getColor(R.color.gray013));
                holder.titleText.setTextColor(context.getResources().getColor(R.color.gray013));
            }
        } else {
            holder.valueIcon.setVisibility(View.GONE);// 未读消息图标

            holder.timeText.setTextColor(context.getResources().getColor(R.color.gray013));
            holder.nameText.setTextColor(context.getResources().getColor(R.color.gray013));
            holder.titleText.setTextColor(context.getResources().getColor(R.color.gray013));
        }

        holder.timeText.setText(mailBoxBean.get(position).getCreateTime());
        holder.nameText.setText(mailBoxBean.get(position).getName());
        holder.titleText.setText(mailBoxBean.get(position).getTitle());
        holder.contentText.setText(mailBoxBean.get(position).getContent());

        // A new hierarchy is built on every bind, with avatar_n as both placeholder and failure
        // image, all centre-cropped, and a 100 ms fade.
        GenericDraweeHierarchy genericDraweeHierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(context.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(context.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP).build();
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        holder.avatar.setHierarchy(genericDraweeHierarchy);
        // Rounding is set after the hierarchy is attached, but on the same object, so the avatar
        // is still drawn as a circle.
        genericDraweeHierarchy.setRoundingParams(roundingParams);
        // Loads the item's face into the avatar, passing avatar_n as the fallback resource.
        ImageLoader.loadImage(holder.avatar, mailBoxBean.get(position).getFace(), R.drawable.avatar_n);

        return convertView;
    }

    /**
     * Holds a row's child views so that getView skips findViewById when it reuses that row.
     */
    class ViewHolder2 {
        public TextView nameText;
        public TextView titleText;
        public TextView contentText;
        public TextView timeText;
        public ImageView valueIcon;
        public SimpleDraweeView avatar;
    }
}
