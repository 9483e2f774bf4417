/*
 * Runs one lookup on its own thread: it calls f.a with the query's d and b(), substitutes a new e
 * built from d on null, and passes the result back through a_2 only when V() is true, otherwise it
 * logs.
 */
package com.huawei.android.pushagent.b.b;

import com.huawei.android.pushagent.a.e;
import com.huawei.android.pushagent.c.c.f;

class b_2 extends Thread {
    final a_2 a;

    b_2(a_2 query, String name) {
        super(name);
        this.a = query;
    }

    @Override
    public void run() {
        try {
            e result = f.a(this.a.d, this.a.b());
            if (result == null) {
                result = new e(this.a.d);
            }
            if (result.V()) {
                a_2.access$8700(this.a, result);
            } else {
                com.huawei.android.pushagent.c.a.e.b("PushLogSC2705", "query trs error:" + this.a.a());
            }
        } catch (Exception ex) {
            com.huawei.android.pushagent.c.a.e.c("PushLogSC2705", ex.toString(), ex);
        }
    }
}
