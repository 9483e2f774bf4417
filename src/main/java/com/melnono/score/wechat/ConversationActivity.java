/*
 * Runs a simple chat screen for one RongIM conversation whose type and target come from the
 * opening Uri. initView parses the Uri and binds a plain list of message summaries. For groups, it
 * also shows a group-info button and looks up the owner id through ScoreApi.getGroupList. onResume
 * and each send reload the latest 100 messages into the shared messages list. Group info opens
 * GroupDetailActivity only once ownerId is known, and any activity result with code 1111 finishes
 * this screen.
 */
package com.melnono.score.wechat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.wechat.bean.GroupListBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话页：融云以 rong://包名/conversation/类型?targetId=&title= 打开。
 * 显示该会话的消息并发送文字；群聊可进入群详情，退出或解散群后（结果 1111）关闭
 */
public class ConversationActivity extends BaseActivity {
    /**
     * Set in initView from the Uri's last path segment; it selects the history to load and the
     * target type of each send.
     */
    private Conversation.ConversationType type;
    private String targetId;
    /**
     * Stays null until loadOwner finds the group, and until then the group-info button does
     * nothing.
     */
    private String ownerId;
    private EditText messageEdit;
    private ArrayAdapter<String> adapter;
    /**
     * Backing list of the adapter. It is cleared and refilled in place so the adapter keeps
     * showing the same list object.
     */
    private final List<String> messages = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_conversation);
        StatusBarHelper.setStatusBar(this);
        // Requires the Intent to carry the conversation Uri; every field below is read from it.
        Uri uri = getIntent().getData();
        type = Conversation.ConversationType.setValue(uri.getLastPathSegment());
        targetId = uri.getQueryParameter("targetId");
        ((TextView) findViewById(R.id.tv_main_title)).setText(uri.getQueryParameter("title"));
        messageEdit = (EditText) findViewById(R.id.et_message);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
        // Only group conversations get the right-hand button and the owner lookup; for other types
        // ownerId stays null.
        if (type == Conversation.ConversationType.GROUP) {
            findViewById(R.id.rl_main_right).setVisibility(View.VISIBLE);
            TextView detail = (TextView) findViewById(R.id.tv_main_right);
            detail.setVisibility(View.VISIBLE);
            detail.setText("群信息");
            loadOwner();
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        findViewById(R.id.rl_main_right).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after returning from group details.
        loadMessages();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
            case R.id.rl_main_right:
                // 群主 id 取自群列表，取到之前不打开
                if (ownerId != null) {
                    GroupDetailActivity.start(this, targetId, ownerId);
                }
                break;
            case R.id.tv_send:
                String text = messageEdit.getText().toString();
                // Only an empty string is skipped; whitespace-only text is still sent.
                if (text.length() > 0) {
                    RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null,
                            new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {
                                }

                                @Override
                                public void onSuccess(Message message) {
                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                    ToastUtils3.showToast(ConversationActivity.this, "发送失败");
                                }
                            });
                    // The input is cleared and the reload starts right after sendMessage is
                    // issued, not from its onSuccess callback.
                    messageEdit.setText("");
                    loadMessages();
                }
                break;
        }
    }

    private void loadMessages() {
        // Asks for at most 100 latest messages and shows each as its content's summary text, in
        // the order the list arrives.
        RongIMClient.getInstance().getLatestMessages(type, targetId, 100, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> list) {
                // Clearing in place keeps the adapter bound to this list; onError leaves the
                // previous entries on screen.
                messages.clear();
                for (Message message : list) {
                    messages.add(message.getContent().getSummary());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private void loadOwner() {
        // Fetches the user's group list and keeps the owner of the entry whose groupId equals
        // targetId; a failure leaves ownerId null.
        ScoreApi.getGroupList(AppUtils.getPrefString(null, "key_sp_userid", ""), null, "1", "2000",
                new ApiCallback<List<GroupListBean>, String>() {
                    @Override
                    public void onSuccess(final List<GroupListBean> groups) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the UI thread, the same thread on which onClick reads
                                // ownerId. If several entries match, the last one wins.
                                for (GroupListBean group : groups) {
                                    if (group.getGroupId().equals(targetId)) {
                                        ownerId = group.getOwnerId();
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(final String error) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is ignored, so any child activity returning 1111 closes this screen.
        if (resultCode == 1111) {
            finish();
        }
    }
}
