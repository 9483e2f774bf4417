// Stand-in for okhttputils 2.6 (com.zhy.http.okhttp, not served) under the ProGuard names the code
// calls: b_2 is OkHttpUtils, g() its post(). Requests hand on to OkHttp; answers come back on the
// main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.a.g;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class b_2 {
    static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** post(): a form request, multipart when it carries a file. */
    public static g g() {
        return new g();
    }
}
