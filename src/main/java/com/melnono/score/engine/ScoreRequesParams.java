/*
 * Request parameters that, when built, add the current timestamp, the access token from
 * preferences and a signature over the timestamp followed by the token. Each new instance
 * therefore carries its own freshly signed trio alongside anything the caller adds later.
 */
package com.melnono.score.engine;

import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.SignUtils;
import com.melnono.score.utils.StringUtils;
import com.loopj.android.http.RequestParams;

/**
 * 参数代理类
 * */
public class ScoreRequesParams extends RequestParams {
	String timestamp = ""; // 当前时间戳
	String token = "";
	String sign = ""; // 使用当前时间戳，和token做字符串操作后的结果

	public ScoreRequesParams() {
		super();
		timestamp = StringUtils.toTimestamp(StringUtils.currentTime());
		token = AppUtils.getPrefString(null, "key_sp_accessToken",  "");
		sign = SignUtils.sign(timestamp + token);
		put("timestamp", timestamp);
		put("token", token);
		put("sign", sign);
	}
}
