/*
 * Chat screen built on the SDK's ChatActivity. Before the parent onCreate runs, it registers
 * itself as the SDK's action and plus-function listener and adds the default video function. The
 * button callback compares the button name against two labels; the other two callbacks have no
 * body.
 */
package com.melnono.score.personal;

import android.media.Ringtone;
import android.os.Bundle;
import android.view.View;

import cn.xiaoneng.activity.ChatActivity;
import cn.xiaoneng.chat2.ChatSdk;
import cn.xiaoneng.uiapi.ActionListener;
import cn.xiaoneng.uiapi.EPlusFunctionType;
import cn.xiaoneng.uiapi.PlusFunctionListener;
import cn.xiaoneng.uiapi.StatusCallback;

public class TestChatActivity extends ChatActivity implements PlusFunctionListener, ActionListener, StatusCallback {
    Ringtone ringtone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the listeners and the video function are already
        // registered when the parent builds the chat screen.
        initChatListeners();
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化聊天界面的监听事件
     */
    private void initChatListeners() {
        ChatSdk.getInstance().getActionModule().setActionListener(this);
        ChatSdk.getInstance().getPlusFunctionModule().setPlusFunctionListener(this);
        ChatSdk.getInstance().getPlusFunctionModule().addFunction(EPlusFunctionType.DEFAULT_VIDEO);
    }


    /**
     * 按钮点击回调，按名称区分
     *
     * @param btnName 按钮的名称
     */
    @Override
    public void a_(String btnName) {
        // The button is matched by its display text, so a label that differs in any character
        // matches neither branch.
        if (btnName.equals("最近订单")) {
        }
        if (btnName.equals("最近商品")) {
        }
    }


    @Override
    public void a(View view, String action, String jsonStr, String btnText) {
    }


    @Override
    public void a(View view, int sessionCloseType, String sessionCloseInfo[]) {
    }
}
