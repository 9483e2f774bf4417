// Stand-in for okhttputils 2.6 (com.zhy.http.okhttp, not served): a built request; b(callback) is
// execute(callback): sent by OkHttp off the main thread, answered on it.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.b.d;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final RequestBody body;

    public RequestCall(Request request, RequestBody body) {
        this.request = request;
        this.body = body;
    }

    public void b(final d callback) {
        final long total;
        try {
            total = body.contentLength();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        b_2.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                b_2.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final int code = response.code();
                final String text = response.body().string();
                b_2.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is reported once, as complete, after the answer arrives;
                        // okhttputils reports it while the body is still being sent.
                        callback.inProgress(1f, total, 0);
                        if (code >= 200 && code < 300) {
                            callback.onResponse(text, 0);
                        } else {
                            callback.onError(call, new IOException("request failed, response's code is : " + code), 0);
                        }
                    }
                });
            }
        });
    }
}
