// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.adapter.ChatMsgAdapter, message list adapter: holds the default head icon ChatSdk sets.
package cn.xiaoneng.adapter;

import android.graphics.Bitmap;

/**
 * 聊天消息列表
 */
public class ChatMsgAdapter {
    //开发者设置的默认头像
    public static Bitmap defaultHeadIcon = null;
}
