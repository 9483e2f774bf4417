/*
 * Declares the session-level contract that SessionFactory hands out as a ChatSession. It covers
 * session setup through initSession, login and loginWithSession, registration of callback objects,
 * URL building, configuration setters and the startChat/openChat entry points. The callback
 * setters from setChatCallback to setQueryCallback return int, while setMessageCallback,
 * setErrorListener and the plain configuration setters return void. No status codes or call order
 * are defined here; callers depend on the implementing class for both.
 */
package cn.xiaoneng.chat;

import android.content.Context;

import cn.xiaoneng.ui.ChatWindow;
import cn.xiaoneng.callback.ChatWindowCallback;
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
import cn.xiaoneng.util.ServerInfo;

import java.util.List;
import java.util.Map;

/**
 * engine类接口描述
 *
 */
public interface ChatApi {
	
	/**
	 * The Context is passed in here, so an implementation can keep it for later calls that need
	 * Android services.
	 */
	public int initSession(Context context, String siteId, String settingId, int model, int serverType, int config);
	
	public int addChatWindow(ChatWindow window);
	
	public int getTotalCount();
	
	public int setChatCallback(ChatCallback callback);
	
	public int setStateCallback(StateCallback callback);
	
	public int setReceiveCallback(ReceiveCallback callback);
	
	public int setConnectCallback(ConnectCallback callback);
	
	public int setResultCallback(ResultCallback callback);
	
	public int setEventCallback(EventCallback callback);
	
	public int setNotifyCallback(NotifyCallback callback);
	
	public int setQueryCallback(QueryCallback callback);
	
	public int getState();
	
	/**
	 * tags is varargs, so callers may pass zero or more tag strings after rank, or an array.
	 */
	public int login(String uid, String uName, int level, String rank, String... tags);
	
	public int loginWithSession(String sessionId, String siteId, String settingId, String uid, String uName, String tid);
	
	/**
	 * Takes the same five arguments as startChat, but returns a URL string instead of opening
	 * anything.
	 */
	public String buildRequestUrl(String markup, String webname, String kefpage, String pagetitle, ChatConfig chatStyle);
	
	public String buildUrl(String siteId);
	
	public Map<String, Map<String, Object>> getSettings(Context context);
	
	public void clear();
	
	public void setMode(int mode);
	
	public void setMessageCallback(MessageCallback messagecallback);
	
	public void setErrorListener(ErrorListener listener);
	
	public void setServerInfo(ServerInfo serverInfo);
	
	public void setSellerId(String sellerId);
	
	public void setTag(int flag);
	
	public void setLevel(int level);
	
	public void setRank(int rank);
	
	public void setOffline(boolean flag);
	
	public void setSingle(boolean flag);
	
	public void setSiteId(String siteId);
	
	public void setUserName(String userName);
	
	public void startChat(String markup, String webname, String kefpage, String pagetitle, ChatConfig chatStyle);
	
	public void openChat(String markup, String webname, boolean isSingle, boolean isOffLine);
	
	public void setDebug(boolean b);
	
	/**
	 * Unlike ChatManager.getSession, which returns a cached ServerConfig for an id, this returns a
	 * ChatWindowCallback for the given seller id.
	 */
	public ChatWindowCallback getSession(String lastSellerId);
	
	public List<Map<String, Object>> getSessionList();
	
	public void removeErrorListener(ErrorListener listener);
	
	public void refresh();
	
	public void setUserTag(String tag);
	
	public void setType(int dZoneIsReady);
}
