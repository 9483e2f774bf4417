// Stand-in for the Huawei push agent's TRS request (ProGuard name f; the push SDK is not served):
// its push server can't be reached here, so a query gets no answer (null).
package com.huawei.android.pushagent.c.c;

import android.content.Context;

import com.huawei.android.pushagent.a.e;

public class f {
    public static e a(Context context, String query) {
        return null;
    }
}
