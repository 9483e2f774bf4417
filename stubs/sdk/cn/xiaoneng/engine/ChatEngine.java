// Stand-in for the chat SDK's engine (cn.xiaoneng.engine.ChatEngine, not served), which talks to
// the vendor's chat server. initSDK and login hand on to the SDK's ChatManager (its checks, its
// server discovery through getflashserver.php and the prefs cache of it) and opens chats through
// SessionFactory; beyond that it keeps what the app hands it: the logged-in user, the open chats,
// the sent messages (each with its chat id), trails and actions. It sends
// nothing to a chat server.
package cn.xiaoneng.engine;

import android.content.Context;
import android.text.TextUtils;

import cn.xiaoneng.chat.ChatApi;
import cn.xiaoneng.chat.ChatManager;
import cn.xiaoneng.config.GlobalParams;
import cn.xiaoneng.factory.SessionFactory;
import cn.xiaoneng.listener.ErrorListener;
import cn.xiaoneng.uiapi.SdkListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatEngine {
    private static ChatEngine instance = null;
    public Context context = null;
    public SdkListener listener = null;
    public String userId = null;
    public Map<String, ChatApi> chats = new LinkedHashMap<>();
    public List<TextMessage> messages = new ArrayList<>();
    public List<String[]> trails = new ArrayList<>();
    public List<ActionParams> actions = new ArrayList<>();
    public int single = 0;
    public String chatId = null;

    public static ChatEngine getInstance() {
        if (instance == null) {
            instance = new ChatEngine();
        }
        return instance;
    }

    /**
     * ChatManager.init's code (0, or 201 to 203); on 0 the chat servers are looked up in the
     * background: through the flash server address cached in the prefs, else by discovery.
     */
    public int initSDK(Context context, String siteId, String sdkKey, int serverType, int mode, int flag) {
        final ChatManager manager = ChatManager.getState();
        manager.context = context.getApplicationContext();
        int result = manager.init(siteId, sdkKey, mode, serverType);
        if (result != 0) {
            return result;
        }
        new Thread() {
            @Override
            public void run() {
                if (manager.flashServerUrl != null) {
                    manager.requestFlashServer(manager.siteId, manager.flashServerUrl);
                } else {
                    manager.requestServer(manager.siteId, manager.buildUrl(manager.siteId));
                }
            }
        }.start();
        this.context = context;
        GlobalParams.getInstance().appContext = context.getApplicationContext();
        return 0;
    }

    public void setListener(SdkListener listener) {
        this.listener = listener;
    }

    /**
     * ChatManager.login's code (0, or 401 to 404); its errors also reach the listener.
     */
    public int login(String userId, String userName, int userLevel, String userParam, String... userParams) {
        int result = ChatManager.getState().login(userId, userName, userLevel, new ErrorListener() {
            @Override
            public void onError(int errorCode) {
                if (listener != null) {
                    listener.onError(errorCode);
                }
            }
        }, userParam, userParams);
        if (result != 0) {
            return result;
        }
        this.userId = userId;
        return 0;
    }

    public int logout() {
        userId = null;
        chats.clear();
        chatId = null;
        return 0;
    }

    /**
     * 1 while a user is logged in, else 0.
     */
    public int getStatus() {
        return userId != null ? 1 : 0;
    }

    /**
     * The new chat id, "initsdkfailed" before initSDK, "settingiderror" for an empty settingId.
     */
    public String openChatSession(String settingId, String groupName, String destId, String destName,
            ChatParams params) {
        if (context == null) {
            return "initsdkfailed";
        }
        if (TextUtils.isEmpty(settingId)) {
            return "settingiderror";
        }
        String chatId = settingId + "_" + System.currentTimeMillis();
        ChatManager manager = ChatManager.getState();
        ChatApi chat = SessionFactory.createSession(chatId, manager.siteId, manager.appKey, manager.userId,
                manager.userName, manager.nextTimestamp(), manager.getSession(manager.siteId));
        if (chat == null) {
            return null;
        }
        chat.openChat(settingId, groupName, single == 1, false);
        chats.put(chatId, chat);
        this.chatId = chatId;
        return chatId;
    }

    public List<Map<String, Object>> getSettingInfoList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (ChatApi chat : chats.values()) {
            list.addAll(chat.getSessionList());
        }
        return list;
    }

    public void destroyAllSessions() {
        chats.clear();
        chatId = null;
    }

    /**
     * Kept under the open chat; nothing is sent while no chat is open.
     */
    public void sendTextMessage(TextMessage message) {
        if (chatId != null) {
            message.chatId = chatId;
            messages.add(message);
        }
    }

    /**
     * The messages sent in one chat, oldest first.
     */
    public List<TextMessage> getMessages(String chatId) {
        List<TextMessage> list = new ArrayList<>();
        for (TextMessage message : messages) {
            if (message.chatId.equals(chatId)) {
                list.add(message);
            }
        }
        return list;
    }

    public int sendTrail(String title, String... params) {
        String[] trail = new String[params.length + 1];
        trail[0] = title;
        System.arraycopy(params, 0, trail, 1, params.length);
        trails.add(trail);
        return 0;
    }

    public int sendAction(ActionParams params) {
        actions.add(params);
        return 0;
    }

    public void setModel(int model) {
    }

    public void setFlashServer(String flashServer) {
    }

    public void setSingle(int single) {
        this.single = single;
    }

    public void setOption(boolean option) {
    }

    public void setExtraOption(boolean extraOption) {
    }

    public void setCloseChatSessionTime(int time) {
    }

    public void setShowVideo(boolean show) {
        GlobalParams.getInstance().videoEnabled = show;
    }

    public void setExtraParam(String extraParam) {
    }
}
