/*
 * onCreate builds the list URI from the app's package name. It calls connect only when RongIM
 * reports no connection. connect first installs a status listener and then starts the connection
 * with the stored token. Connection failures only show a toast, with no retry.
 */
package com.melnono.score.wechat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.wechat.adatper.ConversationAdapter;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 微聊首页的会话列表：单聊与群聊会话，行样式由 ConversationAdapter 提供。
 * 未连接时用登录保存的融云 token 连接；被其他设备挤下线时弹出 ConnectDialogActivity
 */
public class wechatFragment extends ConversationListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each conversation type to show is added as a query parameter, here only private and
        // group, both with the value "false".
        setUri(Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .build());
        // The check stops connect from running again, with a new listener installed, each time the
        // fragment is created while a connection exists.
        if (!RongIM.getInstance().connected) {
            connect(getActivity().getApplicationContext());
        }
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationAdapter(context);
    }

    private static void connect(final Context context) {
        // The listener is registered before connect starts, so status changes during the
        // connection attempt reach it.
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus status) {
                if (status == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                    // FLAG_ACTIVITY_NEW_TASK is required because the context is the application
                    // context, not an Activity.
                    context.startActivity(new Intent(context, ConnectDialogActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
        // onTokenIncorrect tells the user to log in again, other errors show a generic message,
        // and success does nothing more.
        RongIM.connect(AppUtils.getPrefString(null, "key_sp_rongyunToken", ""), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                ToastUtils3.showToast(context, "聊天服务连接失败，请重新登录");
            }

            @Override
            public void onSuccess(String token) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtils3.showToast(context, "聊天服务连接失败");
            }
        });
    }
}
