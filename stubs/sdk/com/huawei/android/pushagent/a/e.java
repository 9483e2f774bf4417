// Stand-in for the Huawei push agent's TRS result (ProGuard name e; the push SDK is not served):
// the push server's address the device keeps in its prefs; valid (V) when there is one.
package com.huawei.android.pushagent.a;

import android.content.Context;

public class e {
    public static final String PREFS = "pushagent_trs";

    private final String server;

    public e(Context context) {
        server = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("server", "");
    }

    public boolean V() {
        return !server.isEmpty();
    }
}
