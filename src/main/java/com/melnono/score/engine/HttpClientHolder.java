/*
 * Lazily creates one shared AsyncHttpClient using double-checked locking. On every call it
 * re-applies an 8-second timeout and the Accept-Encoding header before handing the client back.
 */
package com.melnono.score.engine;

import com.loopj.android.http.AsyncHttpClient;

/**
 * 获取java网络框架访问实例
 * 
 */
public class HttpClientHolder {
	private static AsyncHttpClient client = null;
	/**
	 * 获取客户端实例
	 * @return 客户端单一实例
	 */
	public static AsyncHttpClient getClient() {

		if (client == null) {
			synchronized (AsyncHttpClient.class) {
				if (client == null) {
					client = new AsyncHttpClient();
				}
			}
		}
		client.setTimeout(8 * 1000);
		client.addHeader("Accept-Encoding", "identity");
		client.addHeader("Accept-Encoding","gzip, deflate");
		return client;
	}
}
