// Stand-in for the Huawei push agent's TRS query (ProGuard name a_2; the push SDK is not served):
// it holds the context and the query that b_2 runs off the caller's thread, and keeps the result
// b_2 hands back.
package com.huawei.android.pushagent.b.b;

import android.content.Context;

import com.huawei.android.pushagent.a.e;

public class a_2 {
    final Context d;
    private final String query;
    e result;

    public a_2(Context context, String query) {
        this.d = context;
        this.query = query;
    }

    /** The query sent to the push server. */
    String b() {
        return query;
    }

    /** The query, as the error log names it. */
    String a() {
        return query;
    }

    /** Keeps the result of a query that succeeded. */
    static void access$8700(a_2 owner, e result) {
        owner.result = result;
    }
}
