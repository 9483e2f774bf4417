// Stand-in for the chat SDK's push manager (cn.xiaoneng.xpush.manager.PushManager, not served):
// reset drops the push registration that PushHelper recorded.
package cn.xiaoneng.xpush.manager;

import cn.xiaoneng.xpush.PushHelper;

public class PushManager {

    public static void reset() {
        PushHelper.siteId = null;
        PushHelper.userId = null;
        PushHelper.serverUrl = null;
    }
}
