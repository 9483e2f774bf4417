/*
 * Builds ChatApi instances backed by ChatSession, either with a random session id or with one the
 * caller supplies.
 */
package cn.xiaoneng.factory;

import java.util.Random;

import cn.xiaoneng.chat.ChatApi;
import cn.xiaoneng.chat.ServerConfig;
import cn.xiaoneng.session.ChatSession;

public class SessionFactory {
	
	public static ChatApi createSession(String siteId, String appKey, String uid, String uName, String tid, ServerConfig config){
		String sessionId = null;
		// Random.nextLong may be negative, so the id can start with '-'.
		Long time = new Random().nextLong();
		sessionId = time.toString();
		
		ChatApi instance = new ChatSession(sessionId, siteId, appKey, uid, uName, tid, config);
		return instance;
	}
	
	public static ChatApi createSession(String sessionId, String siteId, String appKey, String uid, String uName, String tid, ServerConfig config){
		ChatApi instance = null;
		// If the constructor throws, the exception is swallowed and null is returned.
		try {
			instance = new ChatSession(sessionId, siteId, appKey, uid, uName, tid, config);
		} catch (Exception e) {
		}
		return instance;
	}
}
