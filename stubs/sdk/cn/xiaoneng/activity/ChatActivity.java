// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.activity.ChatActivity, the
// chat window. It lists the messages sent in the open chat and sends a typed text through ChatSdk;
// no agent answers here, the chat server can't be had.
package cn.xiaoneng.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.xiaoneng.chat2.ChatInfo;
import cn.xiaoneng.chat2.ChatSdk;
import cn.xiaoneng.engine.ChatEngine;
import cn.xiaoneng.engine.TextMessage;

public class ChatActivity extends Activity {
    public ListView messageList;
    public EditText input;
    public Button sendButton;
    private ArrayAdapter<String> adapter;
    private ChatInfo chatInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatInfo = ChatSdk.getInstance().getCurrentChatInfo();
        ChatSdk.getInstance().setChatActivity(this);
        TextView title = new TextView(this);
        title.setText(chatInfo == null ? null : chatInfo.groupName);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        messageList = new ListView(this);
        messageList.setAdapter(adapter);
        input = new EditText(this);
        sendButton = new Button(this);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatSdk.getInstance().getMessageModule().sendTextMessage(input.getText().toString());
                input.setText("");
                showMessages();
            }
        });
        LinearLayout bar = new LinearLayout(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(sendButton);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(messageList, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(bar);
        setContentView(root);
        showMessages();
    }

    private void showMessages() {
        adapter.clear();
        if (chatInfo != null) {
            for (TextMessage message : ChatEngine.getInstance().getMessages(chatInfo.chatId)) {
                adapter.add(message.text);
            }
        }
    }

    @Override
    protected void onDestroy() {
        ChatSdk.getInstance().setChatActivity(null);
        super.onDestroy();
    }
}
