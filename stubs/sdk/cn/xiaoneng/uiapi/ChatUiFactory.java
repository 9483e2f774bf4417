// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.uiapi.ChatUiFactory, UI API type that ChatSdk implements or takes.
package cn.xiaoneng.uiapi;

import cn.xiaoneng.chat2.ChatSdk;

/**
 * 取得聊天 SDK 的接口实例
 */
public class ChatUiFactory {

    public static UiApi getApi() {
        return ChatSdk.getInstance().getApi();
    }

    public static UiExtendedApi getExtendedApi() {
        return ChatSdk.getInstance().getExtendedApi();
    }
}
