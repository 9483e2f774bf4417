// Stand-in for the chat SDK's push client (cn.xiaoneng.xpush.PushHelper, not served), whose push
// server can't be had: it records the registered user.
package cn.xiaoneng.xpush;

import android.content.Context;

public class PushHelper {
    public static String siteId = null;
    public static String userId = null;
    public static String serverUrl = null;

    public static void setNotifyText(Context context, String text) {
    }

    public static void register(Context context, String siteId, String userId, String serverUrl) {
        PushHelper.siteId = siteId;
        PushHelper.userId = userId;
        PushHelper.serverUrl = serverUrl;
    }
}
