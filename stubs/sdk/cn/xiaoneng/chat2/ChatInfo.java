// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.chat2.ChatInfo, per-settingid chat record that ChatSdk keeps.
package cn.xiaoneng.chat2;

import cn.xiaoneng.engine.ChatParams;
import cn.xiaoneng.utils.ChatNotice;

/**
 * 一个 settingid 对应的聊天会话信息
 */
public class ChatInfo {
    public ChatSdk sdk;
    public String chatId;
    public String settingId;
    public String groupName;
    public String destId;
    public String destName;
    public ChatParams params;
    public ChatNotice notice = null;
    public boolean isChatOpen = false;
    public int trimCount = 0;

    public ChatInfo(ChatSdk sdk, String chatId, String settingId, String groupName, String destId, String destName,
            ChatParams params) {
        init(sdk, chatId, settingId, groupName, destId, destName, params);
    }

    public void init(ChatSdk sdk, String chatId, String settingId, String groupName, String destId, String destName,
            ChatParams params) {
        this.sdk = sdk;
        this.chatId = chatId;
        this.settingId = settingId;
        this.groupName = groupName;
        this.destId = destId;
        this.destName = destName;
        this.params = params;
    }
}
