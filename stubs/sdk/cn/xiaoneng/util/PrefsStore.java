// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.util.PrefsStore, engine prefs, same as cn.xiaoneng.utils.PrefsStore.
package cn.xiaoneng.util;

import android.content.Context;

/**
 * 引擎层的 SharedPreferences，与 cn.xiaoneng.utils.PrefsStore 相同
 */
public class PrefsStore extends cn.xiaoneng.utils.PrefsStore {

    public PrefsStore(Context context, String name) {
        super(context, name);
    }
}
