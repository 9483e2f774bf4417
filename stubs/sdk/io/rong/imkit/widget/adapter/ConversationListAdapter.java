// Stand-in for Rong Cloud IMKit's ConversationListAdapter (io.rong.imkit.widget.adapter, not served):
// the conversation list's rows, each filled by its type's provider.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UIConversation> items = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void add(UIConversation conversation) {
        items.add(conversation);
    }

    public void clear() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(context, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    /** A row of a portrait and the provider's content. */
    protected View newView(Context context, int position, ViewGroup group) {
        // Only a left portrait and the content container are built. The holder's other fields stay
        // null, unlike in IMKit's row layout, which fills them, so code that reads them must check
        // for null.
        LinearLayout row = new LinearLayout(context);
        ViewHolder holder = new ViewHolder();
        holder.leftImageView = new AsyncImageView(context);
        holder.contentView = new ProviderContainerView(context);
        row.addView(holder.leftImageView);
        row.addView(holder.contentView);
        holder.layout = row;
        holder.leftImageLayout = holder.leftImageView;
        row.setTag(holder);
        return row;
    }

    @SuppressWarnings("unchecked")
    protected void bindView(View v, int position, UIConversation data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        IContainerItemProvider.ConversationProvider provider =
                RongContext.getInstance().getConversationTemplate(data.getConversationType().getName());
        // No portrait is ever loaded into leftImageView here; IMKit sets it from the user's or
        // group's info.
        provider.bindView(holder.contentView.inflate(provider), position, data);
        // nothing is received from others here, so nothing is unread
        for (View unread : new View[]{holder.leftUnReadView, holder.rightUnReadView, holder.rightImageLayout}) {
            if (unread != null) {
                unread.setVisibility(View.GONE);
            }
        }
    }

    protected <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    public class ViewHolder {
        public View layout;
        public View leftImageLayout;
        public View rightImageLayout;
        public View leftUnReadView;
        public View rightUnReadView;
        public AsyncImageView leftImageView;
        public AsyncImageView rightImageView;
        public ProviderContainerView contentView;
        public TextView unReadMsgCount;
        public TextView unReadMsgCountRight;
        public ImageView unReadMsgCountIcon;
        public ImageView unReadMsgCountRightIcon;
    }
}
