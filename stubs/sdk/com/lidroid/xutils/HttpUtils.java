// Stand-in for xUtils 2.6 (com.lidroid.xutils.HttpUtils), which no registry serves: only what the
// app calls. send() posts the params as multipart/form-data through Apache HttpClient 4.0.1 on a
// worker thread and reports to the callback on the main thread, as xUtils does.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
    private final int timeout;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpUtils(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Only POST exists in {@link HttpRequest.HttpMethod}.
     */
    public <T> void send(HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        // Each call starts its own thread and returns nothing, whereas xUtils runs requests on a
        // shared thread pool and returns an HttpHandler that can cancel them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DefaultHttpClient client = new DefaultHttpClient();
                HttpConnectionParams.setConnectionTimeout(client.getParams(), timeout);
                HttpConnectionParams.setSoTimeout(client.getParams(), timeout);
                try {
                    // The method argument is never read, so every request goes out as a POST;
                    // xUtils builds the request with whichever method it is given.
                    HttpPost post = new HttpPost(url);
                    post.setEntity(params.getEntity());
                    HttpResponse response = client.execute(post);
                    int status = response.getStatusLine().getStatusCode();
                    String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
                    if (status < 300) {
                        deliverSuccess(callBack, body);
                    } else {
                        deliverFailure(callBack, new HttpException(status + " " + response.getStatusLine().getReasonPhrase()), body);
                    }
                } catch (Exception e) {
                    deliverFailure(callBack, new HttpException(e), e.getMessage());
                } finally {
                    client.getConnectionManager().shutdown();
                }
            }
        }).start();
    }

    @SuppressWarnings("unchecked")
    private <T> void deliverSuccess(final RequestCallBack<T> callBack, final String body) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new ResponseInfo<T>((T) body));
            }
        });
    }

    private <T> void deliverFailure(final RequestCallBack<T> callBack, final HttpException error, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }
}
