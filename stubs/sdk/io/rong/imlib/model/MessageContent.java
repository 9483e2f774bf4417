// Stand-in for Rong Cloud IMLib's MessageContent (io.rong.imlib.model, not served): the body of a message.
package io.rong.imlib.model;

public abstract class MessageContent {
    private MentionedInfo mentionedInfo;

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }

    /** The text a conversation list shows for this content. */
    public abstract String getSummary();
}
