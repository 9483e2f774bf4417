// Stand-in for Rong Cloud IMKit's RongContext (io.rong.imkit, not served): the kit's context and its
// conversation row provider, which fills the kit's row layout (rc_item_base_conversation, merged
// into the app's resources as the kit's own are).
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;

public class RongContext extends ContextWrapper {
    private static RongContext instance;
    private final IContainerItemProvider.ConversationProvider<UIConversation> provider;

    private RongContext(Context base) {
        super(base);
        provider = new IContainerItemProvider.ConversationProvider<UIConversation>() {
            @Override
            public View newView(Context context, ViewGroup group) {
                return LayoutInflater.from(context).inflate(id("layout", "rc_item_base_conversation"), group, false);
            }

            @Override
            public void bindView(View view, int position, UIConversation data) {
                ((TextView) view.findViewById(id("id", "rc_conversation_title"))).setText(data.getUIConversationTitle());
                ((TextView) view.findViewById(id("id", "rc_conversation_content"))).setText(data.getConversationContent());
                ((TextView) view.findViewById(id("id", "rc_conversation_time")))
                        .setText(DateFormat.format("HH:mm", data.getUIConversationTime()));
            }
        };
    }

    static void init(Context context) {
        instance = new RongContext(context.getApplicationContext());
    }

    public static RongContext getInstance() {
        return instance;
    }

    private int id(String type, String name) {
        return getResources().getIdentifier(name, type, getPackageName());
    }

    /** One provider fills the rows of every conversation type. */
    public IContainerItemProvider.ConversationProvider<UIConversation> getConversationTemplate(String type) {
        return provider;
    }
}
