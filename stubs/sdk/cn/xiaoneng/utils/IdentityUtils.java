// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.utils.IdentityUtils, identity id kept in prefs.
package cn.xiaoneng.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 开发者设置的身份 id，保存在 xnidentity 中
 */
public class IdentityUtils {

    public static void setIdentityId(Context context, String identityId) {
        if (context != null && identityId != null) {
            new PrefsStore(context, "xnidentity").putString("identityid", identityId);
        }
    }

    public static String getIdentityId(Context context, String defValue) {
        if (context == null) {
            return defValue;
        }
        String identityId = new PrefsStore(context, "xnidentity").getString("identityid");
        return TextUtils.isEmpty(identityId) ? defValue : identityId;
    }
}
