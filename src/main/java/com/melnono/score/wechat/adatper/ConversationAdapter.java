/*
 * Customizes the Rong IM kit conversation list rows. newView inflates the app's own row layout,
 * stores its child views in a holder and tags that holder on the row. bindView reads the holder
 * back, recolors the conversation title, then hands the row to the base adapter for its normal
 * binding. The holder's fields come from the base adapter's ViewHolder, so the base binding can
 * fill the same views.
 */
package com.melnono.score.wechat.adatper;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnono.score.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;

public class ConversationAdapter extends ConversationListAdapter {
    LayoutInflater inflater;

    public ConversationAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }
    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        // Inflating with a null parent means layout_* attributes on the layout's root are not
        // applied, so the row takes whatever layout params the list gives it.
        View view = inflater.inflate(R.layout.item_conver_lists,
                null);
        ConversationHolder holder = new ConversationHolder();
        holder.layout = findViewById(view, R.id.rc_item_conversation);
        holder.leftImageLayout = findViewById(view, R.id.rc_item1);
        holder.rightImageLayout = findViewById(view, R.id.rc_item2);
        holder.leftUnReadView = findViewById(view, R.id.rc_unread_view_left);
        holder.rightUnReadView = findViewById(view, R.id.rc_unread_view_right);
        holder.leftImageView = (AsyncImageView) findViewById(view, R.id.rc_left);
        holder.rightImageView = (AsyncImageView) findViewById(view, R.id.rc_right);
        holder.contentView = (ProviderContainerView) findViewById(view, R.id.rc_content);
        holder.unReadMsgCount = (TextView) findViewById(view, R.id.rc_unread_message);
        holder.unReadMsgCountRight = (TextView) findViewById(view, R.id.rc_unread_message_right);
        holder.unReadMsgCountIcon = (ImageView) findViewById(view, R.id.rc_unread_message_icon);
        holder.unReadMsgCountRightIcon = (ImageView) findViewById(view, R.id.rc_unread_message_icon_right);
        // The tag is the only link from a row to its holder: bindView casts getTag() back to
        // ConversationHolder, so any row reaching bindView must have been created here.
        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        ConversationHolder holder = (ConversationHolder) v.getTag();
        if (data != null) {
            // The provider is looked up by the conversation type's name; if none is registered,
            // the title is left untouched.
            IContainerItemProvider.ConversationProvider provider = RongContext.getInstance().getConversationTemplate(data.getConversationType().getName());
            if (provider != null) {
                View pro = holder.contentView.inflate(provider);
                TextView tv = (TextView) pro.findViewById(R.id.rc_conversation_title);
                // The title color is fixed to dark gray (#333333) before super.bindView runs.
                tv.setTextColor(Color.parseColor("#333333"));
            }
        }
        // Called for null data too, in which case the recolor step above is skipped.
        super.bindView(v, position, data);
    }

    public class ConversationHolder extends ConversationListAdapter.ViewHolder {


    }
}
