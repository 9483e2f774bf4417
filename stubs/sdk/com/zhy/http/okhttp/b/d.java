// Stand-in for okhttputils 2.6 (com.zhy.http.okhttp, not served): d is StringCallback, the answer
// as text; every method runs on the main thread.
package com.zhy.http.okhttp.b;

import okhttp3.Call;

public abstract class d {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);

    /** Upload progress: fraction sent, total bytes. */
    public void inProgress(float progress, long total, int id) {
    }
}
