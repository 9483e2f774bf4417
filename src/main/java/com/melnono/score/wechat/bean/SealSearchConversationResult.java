/*
 * Wraps a Conversation so it can travel in an Intent as a Parcelable, carrying only the
 * conversation type and target id. writeToParcel writes the type's name and then the target id.
 * CREATOR reads them back in the same order into a new Conversation.
 */
package com.melnono.score.wechat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.Conversation;

/**
 * 聊天记录搜索的会话：会话类型与目标 id
 */
public class SealSearchConversationResult implements Parcelable {
    private Conversation conversation;

    public SealSearchConversationResult() {
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel must read the two strings back in this order. setConversation must have
        // been called before parcelling, or the getConversation call here dereferences null.
        dest.writeString(conversation.getConversationType().getName());
        dest.writeString(conversation.getTargetId());
    }

    public static final Creator<SealSearchConversationResult> CREATOR = new Creator<SealSearchConversationResult>() {
        @Override
        public SealSearchConversationResult createFromParcel(Parcel source) {
            Conversation conversation = new Conversation();
            // No other Conversation fields are written or restored, so the receiver gets only the
            // type and target id.
            conversation.setConversationType(Conversation.ConversationType.setValue(source.readString()));
            conversation.setTargetId(source.readString());
            SealSearchConversationResult result = new SealSearchConversationResult();
            result.setConversation(conversation);
            return result;
        }

        @Override
        public SealSearchConversationResult[] newArray(int size) {
            return new SealSearchConversationResult[size];
        }
    };
}
