// Stand-in for the chat SDK's session (cn.xiaoneng.session.ChatSession, not served), the engine
// behind the ChatApi interface that talks to the vendor's chat server. It keeps the chats opened
// through it, its chat windows and login state, and hands them back; it connects nowhere.
package cn.xiaoneng.session;

import android.content.Context;

import cn.xiaoneng.callback.ChatWindowCallback;
import cn.xiaoneng.chat.ChatApi;
import cn.xiaoneng.chat.ServerConfig;
import cn.xiaoneng.listener.ChatCallback;
import cn.xiaoneng.listener.ChatConfig;
import cn.xiaoneng.listener.ConnectCallback;
import cn.xiaoneng.listener.ErrorListener;
import cn.xiaoneng.listener.EventCallback;
import cn.xiaoneng.listener.MessageCallback;
import cn.xiaoneng.listener.NotifyCallback;
import cn.xiaoneng.listener.QueryCallback;
import cn.xiaoneng.listener.ReceiveCallback;
import cn.xiaoneng.listener.ResultCallback;
import cn.xiaoneng.listener.StateCallback;
import cn.xiaoneng.ui.ChatWindow;
import cn.xiaoneng.util.ServerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatSession implements ChatApi {
    public int state = 0;
    public int level;
    public String userRank;
    public boolean offline;
    public boolean single;
    public List<ChatWindow> windows = new ArrayList<>();
    public List<Map<String, Object>> sessions = new ArrayList<>();

    public ChatSession(String sessionId, String siteId, String settingId, String uid, String uName, String tid,
            ServerConfig config) {
    }

    public int initSession(Context context, String siteId, String settingId, int model, int serverType, int config) {
        if (siteId == null || siteId.trim().length() == 0) {
            return 201;
        }
        if (settingId == null || settingId.trim().length() == 0) {
            return 202;
        }
        return 0;
    }

    public int addChatWindow(ChatWindow window) {
        windows.add(window);
        return 0;
    }

    public int getTotalCount() {
        return windows.size();
    }

    public int setChatCallback(ChatCallback callback) {
        return 0;
    }

    public int setStateCallback(StateCallback callback) {
        return 0;
    }

    public int setReceiveCallback(ReceiveCallback callback) {
        return 0;
    }

    public int setConnectCallback(ConnectCallback callback) {
        return 0;
    }

    public int setResultCallback(ResultCallback callback) {
        return 0;
    }

    public int setEventCallback(EventCallback callback) {
        return 0;
    }

    public int setNotifyCallback(NotifyCallback callback) {
        return 0;
    }

    public int setQueryCallback(QueryCallback callback) {
        return 0;
    }

    public int getState() {
        return state;
    }

    public int login(String uid, String uName, int level, String rank, String... tags) {
        this.level = level;
        this.userRank = rank;
        state = 1;
        return 0;
    }

    public int loginWithSession(String sessionId, String siteId, String settingId, String uid, String uName,
            String tid) {
        return login(uid, uName, level, userRank);
    }

    public String buildRequestUrl(String markup, String webname, String kefpage, String pagetitle,
            ChatConfig chatStyle) {
        return null;
    }

    public String buildUrl(String siteId) {
        return null;
    }

    public Map<String, Map<String, Object>> getSettings(Context context) {
        Map<String, Map<String, Object>> settings = new HashMap<>();
        for (Map<String, Object> session : sessions) {
            settings.put((String) session.get("settingid"), session);
        }
        return settings;
    }

    public void clear() {
        windows.clear();
        sessions.clear();
        state = 0;
    }

    public void setMode(int mode) {
    }

    public void setMessageCallback(MessageCallback messagecallback) {
    }

    public void setErrorListener(ErrorListener listener) {
    }

    public void setServerInfo(ServerInfo serverInfo) {
    }

    public void setSellerId(String sellerId) {
    }

    public void setTag(int flag) {
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRank(int rank) {
    }

    public void setOffline(boolean flag) {
        this.offline = flag;
    }

    public void setSingle(boolean flag) {
        this.single = flag;
    }

    public void setSiteId(String siteId) {
    }

    public void setUserName(String userName) {
    }

    public void startChat(String markup, String webname, String kefpage, String pagetitle, ChatConfig chatStyle) {
        openChat(markup, webname, single, offline);
    }

    public void openChat(String markup, String webname, boolean isSingle, boolean isOffLine) {
        Map<String, Object> session = new HashMap<>();
        session.put("settingid", markup);
        session.put("webname", webname);
        session.put("single", isSingle);
        session.put("offline", isOffLine);
        sessions.add(session);
    }

    public void setDebug(boolean b) {
    }

    public ChatWindowCallback getSession(String lastSellerId) {
        return null;
    }

    public List<Map<String, Object>> getSessionList() {
        return sessions;
    }

    public void removeErrorListener(ErrorListener listener) {
    }

    public void refresh() {
    }

    public void setUserTag(String tag) {
    }

    public void setType(int dZoneIsReady) {
    }
}
