/*
 * Shows the messages in one conversation whose summary text contains a keyword. initView reads the
 * group name, a parcelled SealSearchConversationResult and a starting keyword from the intent. It
 * then binds an ArrayAdapter to the shared matches list and runs a first search. initListener
 * makes every later text change run search again. Each search asks RongIMClient for the
 * conversation's latest messages, refills matches in the callback and tells the adapter to redraw.
 */
package com.melnono.score.wechat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.wechat.bean.SealSearchConversationResult;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找群聊天记录：列出该会话中包含关键字的消息
 */
public class SealSearchChattingDetailActivity extends BaseActivity implements TextWatcher {
    /**
     * Conversation to search, taken from the intent in initView; search reads its type and target
     * id.
     */
    private Conversation conversation;
    private EditText searchEdit;
    private ArrayAdapter<String> adapter;
    /**
     * Backing list of the adapter; search clears it and fills it with message summaries.
     */
    private final List<String> matches = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_search_chatting_detail);
        StatusBarHelper.setStatusBar(this);
        ((TextView) findViewById(R.id.tv_main_title)).setText(getIntent().getStringExtra("mGroupName"));
        SealSearchConversationResult result = getIntent().getParcelableExtra("searchConversationResult");
        conversation = result.getConversation();
        searchEdit = (EditText) findViewById(R.id.edt_search);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, matches);
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
        searchEdit.setText(getIntent().getStringExtra("filterString"));
        search();
    }

    @Override
    public void initListener() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        // searchEdit is assigned in initView, so initView must have run before this line.
        searchEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_main_left) {
            goBack();
        }
    }

    private void search() {
        // The keyword is read once per call, so each callback filters with the text the box held
        // when its request was sent.
        final String filter = searchEdit.getText().toString();
        // The count is Integer.MAX_VALUE, so no cap on the number of messages is set here.
        RongIMClient.getInstance().getLatestMessages(conversation.getConversationType(), conversation.getTargetId(),
                Integer.MAX_VALUE, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        // Clearing inside the callback replaces the earlier results instead of
                        // adding to them; because matches backs the adapter, the list shows the
                        // new contents after notifyDataSetChanged.
                        matches.clear();
                        for (Message message : messages) {
                            MessageContent content = message.getContent();
                            // An empty keyword matches nothing, so clearing the box empties the
                            // list. The test is a case-sensitive substring check: keyword "ab"
                            // matches summary "xaby" but not "AB".
                            if (filter.length() > 0 && content.getSummary().contains(filter)) {
                                matches.add(content.getSummary());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit, including deletions, runs the full query again.
        search();
    }
}
