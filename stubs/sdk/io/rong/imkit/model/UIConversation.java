// Stand-in for Rong Cloud IMKit's UIConversation (io.rong.imkit.model, not served): one row of the
// conversation list, taken from a conversation the IM stand-in holds.
package io.rong.imkit.model;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;

public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private String content;
    private long time;
    private boolean top;

    /** A group's row takes the group's cached or provided name. */
    public static UIConversation obtain(Conversation conversation) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.targetId = conversation.getTargetId();
        ui.title = conversation.getConversationTitle() != null ? conversation.getConversationTitle() : conversation.getTargetId();
        if (ui.conversationType == Conversation.ConversationType.GROUP) {
            Group group = RongIM.getInstance().getGroupInfo(ui.targetId);
            if (group != null) {
                ui.title = group.getName();
            }
        }
        MessageContent latest = conversation.getLatestMessage();
        ui.content = latest == null ? "" : latest.getSummary();
        ui.time = conversation.getSentTime();
        ui.top = conversation.isTop();
        return ui;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public String getConversationContent() {
        return content;
    }

    public long getUIConversationTime() {
        return time;
    }

    public boolean isTop() {
        return top;
    }
}
