// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.util.DeviceUtils, device helpers: client id, cached flash server address, table names.
package cn.xiaoneng.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备相关：客户端 id、缓存的 flash 服务器地址、表名
 */
public class DeviceUtils {

    /**
     * ChatManager.requestServer 缓存在 getflashserver 中的地址，没有时为 null
     */
    public static String getFlashServerUrl(Context context, String siteIdOrSellerId, int model) {
        if (context == null) {
            return null;
        }
        String url = new PrefsStore(context, "getflashserver")
                .getString("flashserverurl" + (siteIdOrSellerId == null ? "" : siteIdOrSellerId));
        return TextUtils.isEmpty(url) ? null : url;
    }

    /**
     * 第一次生成后保存在 xnclientid 中；context 为空时每次新生成
     */
    public static String getClientId(Context context, String defValue) {
        String clientId = UUID.randomUUID().toString().replace("-", "");
        if (context == null) {
            return clientId;
        }
        PrefsStore store = new PrefsStore(context, "xnclientid");
        String saved = store.getString("clientid");
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }
        store.putString("clientid", clientId);
        return clientId;
    }

    /**
     * 把 custom_id 变成可直接拼进 sql 的表名
     */
    public static String toTableName(String customId) {
        return "listMsg_" + customId.replaceAll("[^A-Za-z0-9_]", "_");
    }
}
