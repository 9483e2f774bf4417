package com.melnono.score.engine;

import com.loopj.android.http.a_2;

/**
 * 获取java网络框架访问实例
 * 
 */
public class HttpClientHolder {
	private static a_2 client = null;
	/**
	 * 获取客户端实例
	 * @return 客户端单一实例
	 */
	public static a_2 getClient() {

		// Lazy creation with double-checked locking; the field is not volatile.
		if (client == null) {
			synchronized (a_2.class) {
				if (client == null) {
					client = new a_2();
				}
			}
		}
		// These settings are reapplied on every call, so any change made to the client elsewhere
		// is overwritten here.
		client.b(8 * 1000);
		client.a("Accept-Encoding", "identity");
		// The second header call for the same name comes last, so its value is the one intended to
		// take effect.
		client.a("Accept-Encoding","gzip, deflate");
		return client;
	}
}
