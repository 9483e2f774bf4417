// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.resource.ResourceManager, store of the flash server's reply per site id.
package cn.xiaoneng.resource;

import android.content.Context;

import cn.xiaoneng.util.PrefsStore;

import java.util.Map;

import org.json.JSONObject;

/**
 * 保存服务器地址请求的结果，按 siteid 或 settingid 存在 xnserverinfo 中
 */
public class ResourceManager {

    public static void save(Context context, Map<String, String> servers) {
        if (context == null || servers == null) {
            return;
        }
        String key = servers.get("siteidOrSellerid");
        new PrefsStore(context, "xnserverinfo").putString("serverinfo" + key, new JSONObject(servers).toString());
    }
}
