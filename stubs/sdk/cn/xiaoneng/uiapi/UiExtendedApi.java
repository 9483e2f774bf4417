// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.uiapi.UiExtendedApi, UI API type that ChatSdk implements or takes.
package cn.xiaoneng.uiapi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import cn.xiaoneng.chat2.ChatEventListener;
import cn.xiaoneng.engine.ChatParams;

import java.util.List;
import java.util.Map;

/**
 * 扩展接口：按模块取得
 */
public interface UiExtendedApi {

    MessageModule getMessageModule();

    ActionModule getActionModule();

    UiModule getUiModule();

    PlusFunctionModule getPlusFunctionModule();

    ChatListModule getChatListModule();

    WebViewModule getWebViewModule();

    SettingsModule getSettingsModule();

    PermissionModule getPermissionModule();

    String getIdentityInfo(Context context);

    int getStatus();

    String getSdkInfo();

    int openChat(Context context, String settingId, String groupName, String destId, String destName,
            ChatParams params, Class<?> activityClass);

    void setExtraParam(String param);

    void setIdentityId(Context context, String identityId);

    int login(String userId, String userName, int userLevel);

    interface UiModule {

        void setStatusCallback(int mode, StatusCallback callback);

        void setStatusCallback(StatusCallback callback);

        void setChatInfoCallback(ChatInfoCallback callback);

        void setEvaluateCallback(EvaluateCallback callback);

        void start();

        void stop();

        void setVideoListener(VideoListener listener);
    }

    interface PlusFunctionModule {

        int addFunction(EPlusFunctionType type);

        int addFunction(EPlusFunctionType type, String name, int iconResId);

        void setPlusFunctionListener(PlusFunctionListener listener);

        void clearFunctions();
    }

    interface WebViewModule {

        void setH5WebView(Context context, WebView view, String groupName);
    }

    interface ChatListModule {

        List<Map<String, Object>> getChatList();
    }

    interface MessageModule {

        void setChatEventListener(ChatEventListener listener);

        void setEngineListener(EngineListener listener);

        void setViewListener(ViewListener listener);

        void sendTextMessage(String text);

        void setCustomMessageListener(int type, int value, CustomMessageListener listener);

        void sendCustomMessage(int type, String[] lines);

        void setMessageCallback(MessageCallback callback);
    }

    interface ActionModule {

        void setActionListener(ActionListener listener);
    }

    interface SettingsModule {

        void setCloseChatSessionTime(int time);

        void setDefaultHeadIcon(Bitmap bitmap);

        void setHeadIconCircle(Context context, boolean circle);

        void setOption(boolean enabled);

        void setSdkMode(int mode);

        void setShowVideo(boolean show);

        void setExtraOption(boolean enabled);
    }

    interface PermissionModule {

        void requestPermissions(Activity activity, String... permissions);
    }
}
