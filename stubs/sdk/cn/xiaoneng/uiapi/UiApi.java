// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.uiapi.UiApi, UI API type that ChatSdk implements or takes.
package cn.xiaoneng.uiapi;

import android.content.Context;
import android.webkit.WebView;

import cn.xiaoneng.engine.ChatParams;

import java.util.List;
import java.util.Map;

/**
 * 聊天窗口接口
 */
public interface UiApi {

    int openChat(Context context, String settingId, String groupName, ChatParams params);

    int openChat(Context context, String settingId, String groupName, ChatParams params, Class<?> activityClass);

    int openChat(Context context, String settingId, String groupName, String destId, String destName,
            ChatParams params);

    int startChat(Context context, String siteId, String sdkKey, String userId, String userName, String settingId);

    void sendTextMessage(String text);

    void clearCache();

    int openChatWindow(Context context, String json, String groupName);

    String getIdentityID(Context context);

    void setH5WebView(Context context, WebView view, String groupName);

    void setOpenMode(boolean flag);

    void setOption(boolean enabled);

    void setHeadIconCircle(Context context, boolean circle);

    void setCloseChatSessionTime(int time);

    List<Map<String, Object>> getSettingInfoList();

    void setShowVideo(boolean show);
}
