package cn.xiaoneng.activity;

import android.app.Activity;

/**
 * 聊天窗口
 */
public class ChatActivity extends Activity {
}
