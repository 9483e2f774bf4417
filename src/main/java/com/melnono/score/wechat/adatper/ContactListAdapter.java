/*
 * Shows contacts as rows of nickname and rounded avatar, never more than five rows. The data comes
 * from the constructor or setData, and setData only replaces the reference without notifying the
 * view. There is no selection state or click handling here.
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
import com.melnono.score.wechat.bean.searbean;

import java.util.List;

public class ContactListAdapter extends BaseAdapter {
    private Activity activity;

    private List<searbean.contactList> contacts;

    public ContactListAdapter(Activity activity, List<searbean.contactList> contacts) {
        this.activity = activity;
        this.contacts = contacts;
    }

    public void setData(List<searbean.contactList> contacts) {
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        // at most 5 contacts are shown
        return (contacts == null || contacts.size() < 5) ? contacts == null ? 0 : contacts.size() : 5;
    }

    @Override
    public Object getItem(int position) {
        // Returns the index rather than the contact.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        // Inflates once per new row; recycled rows reuse the tagged holder.
        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_wchatlist, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.sdv_icon);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        holder.nameText.setText(contacts.get(position).getNickname());
        // A new hierarchy is built per bind, with the loaded image center-cropped the same way as
        // the avatar_set placeholder and failure images.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.avatar_set), ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(activity.getResources().getDrawable(R.drawable.avatar_set), ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        holder.avatarView.setHierarchy(hierarchy);
        // Rounding goes onto the hierarchy already attached to the view, using 8 dp corners.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(AppUtils.dp2px(8f));
        hierarchy.setRoundingParams(roundingParams);
        // Passes avatar_set as the fallback resource to ImageLoader.
        ImageLoader.loadImage(holder.avatarView, contacts.get(position).getAvatar(), R.drawable.avatar_set);
        return convertView;
    }

    class ContactViewHolder {
        public TextView nameText;
        public SimpleDraweeView avatarView;
    }
}
