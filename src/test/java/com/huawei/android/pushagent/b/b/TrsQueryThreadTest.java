/*
 * Runs b_2 on an a_2 query to completion and checks its result. With nothing saved under "server",
 * the result stays null and an error naming the query is logged. Once "server" is set in the
 * e.PREFS preferences, a second run yields a result whose V() is true.
 */
package com.huawei.android.pushagent.b.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.huawei.android.pushagent.a.e;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The push agent's query thread (b_2) against the push SDK's stand-in, which reaches no server. */
@RunWith(RobolectricTestRunner.class)
public class TrsQueryThreadTest {

    private static void run(a_2 query) throws InterruptedException {
        Thread thread = new b_2(query, "trs-query");
        thread.start();
        // Joining waits for the thread to finish, so the assertions see its final result.
        thread.join();
    }

    @Test
    public void withoutAnswerTheKeptServerIsHandedBackElseTheErrorLogged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        a_2 query = new a_2(app, "belongId=1");
        run(query);
        assertNull(query.result);
        assertEquals("query trs error:belongId=1", ShadowLog.getLogsForTag("PushLogSC2705").get(0).msg);

        app.getSharedPreferences(e.PREFS, Context.MODE_PRIVATE).edit().putString("server", "localhost:5223").commit();
        run(query);
        assertTrue(query.result.V());
    }
}
