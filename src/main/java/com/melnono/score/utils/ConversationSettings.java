/*
 * Wraps two RongIM conversation settings, pinning to top and notification mode, as fire-and-forget
 * calls. Success is ignored, and any error shows the same failure toast on the given context.
 */
package com.melnono.score.utils;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 会话设置：置顶与消息免打扰，失败时提示
 */
public class ConversationSettings {

    public static void setConversationTop(final Context context, Conversation.ConversationType type, String targetId, boolean top) {
        // The callback runs after this method returns, so the callback holds context until RongIM
        // answers, and the caller gets no result either way.
        RongIM.getInstance().setConversationToTop(type, targetId, top, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtils3.showToast(context, "设置失败");
            }
        });
    }

    public static void setDoNotDisturb(final Context context, Conversation.ConversationType type, String targetId, boolean disturb) {
        // disturb true maps to DO_NOT_DISTURB and false to NOTIFY; the status passed back on
        // success is not checked.
        RongIM.getInstance().setConversationNotificationStatus(type, targetId,
                disturb ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        ToastUtils3.showToast(context, "设置失败");
                    }
                });
    }
}
