// Stand-in for the chat SDK's engine (cn.xiaoneng.engine.ChatEngine, not served), which talks to
// the vendor's chat server. It keeps what the app hands it: the site and key from initSDK, the
// logged-in user (login records it and returns 0, logout clears it), the opened chat sessions,
// the sent messages, trails and actions, and the settings.
package cn.xiaoneng.engine;

import android.content.Context;
import android.text.TextUtils;

import cn.xiaoneng.config.GlobalParams;
import cn.xiaoneng.uiapi.SdkListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatEngine {
    private static ChatEngine instance = null;
    public Context context = null;
    public String siteId = null;
    public String sdkKey = null;
    public SdkListener listener = null;
    public String userId = null;
    public String userName = null;
    public int userLevel = 0;
    public String userParam = null;
    public String[] userParams = null;
    public List<Map<String, Object>> sessions = new ArrayList<>();
    public List<TextMessage> messages = new ArrayList<>();
    public List<String[]> trails = new ArrayList<>();
    public List<ActionParams> actions = new ArrayList<>();
    public int model = 0;
    public int single = 0;
    public int closeChatSessionTime = 0;
    public String flashServer = null;
    public String extraParam = null;
    public boolean option = false;
    public boolean extraOption = false;

    public static ChatEngine getInstance() {
        if (instance == null) {
            instance = new ChatEngine();
        }
        return instance;
    }

    /**
     * 0, or 201 when siteId is empty.
     */
    public int initSDK(Context context, String siteId, String sdkKey, int serverType, int mode, int flag) {
        if (TextUtils.isEmpty(siteId)) {
            return 201;
        }
        this.context = context;
        this.siteId = siteId;
        this.sdkKey = sdkKey;
        GlobalParams.getInstance().appContext = context.getApplicationContext();
        return 0;
    }

    public void setListener(SdkListener listener) {
        this.listener = listener;
    }

    public int login(String userId, String userName, int userLevel, String userParam, String... userParams) {
        this.userId = userId;
        this.userName = userName;
        this.userLevel = userLevel;
        this.userParam = userParam;
        this.userParams = userParams;
        return 0;
    }

    public int logout() {
        userId = null;
        userName = null;
        userLevel = 0;
        userParam = null;
        userParams = null;
        sessions.clear();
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
        Map<String, Object> session = new HashMap<>();
        session.put("settingid", settingId);
        session.put("chatid", chatId);
        session.put("groupname", groupName);
        session.put("destid", destId);
        session.put("destname", destName);
        sessions.add(session);
        return chatId;
    }

    public List<Map<String, Object>> getSettingInfoList() {
        return sessions;
    }

    public void destroyAllSessions() {
        sessions.clear();
    }

    public void sendTextMessage(TextMessage message) {
        messages.add(message);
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
        this.model = model;
    }

    public void setFlashServer(String flashServer) {
        this.flashServer = flashServer;
    }

    public void setSingle(int single) {
        this.single = single;
    }

    public void setOption(boolean option) {
        this.option = option;
    }

    public void setExtraOption(boolean extraOption) {
        this.extraOption = extraOption;
    }

    public void setCloseChatSessionTime(int time) {
        this.closeChatSessionTime = time;
    }

    public void setShowVideo(boolean show) {
        GlobalParams.getInstance().videoEnabled = show;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }
}
