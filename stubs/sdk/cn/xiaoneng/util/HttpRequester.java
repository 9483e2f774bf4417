// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.util.HttpRequester, HTTP GET helper whose JSON reply becomes a map.
package cn.xiaoneng.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * GET 请求，回复的 json 对象转成 Map；失败时返回 null
 */
public class HttpRequester {

    public static Map<String, String> request(String name, String url, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder urlStr = new StringBuilder(url);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    urlStr.append(urlStr.indexOf("?") < 0 ? "?" : "&").append(entry.getKey()).append("=")
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
            connection = (HttpURLConnection) new URL(urlStr.toString()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != 200) {
                Logger.error(name + " \u8bf7\u6c42\u5931\u8d25 code=" + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            JSONObject object = new JSONObject(out.toString("UTF-8"));
            Map<String, String> result = new HashMap<String, String>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                result.put(key, object.optString(key));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
