// Stand-in for xUtils 2.6, which no registry serves: HttpUtils under the ProGuard name the app
// calls it by (a(...) = send(...)).
package com.lidroid.xutils;

import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.b_2;
import com.lidroid.xutils.http.client.HttpRequest;

public class c extends HttpUtils {

    public c(int timeout) {
        super(timeout);
    }

    public <T> void a(HttpRequest.HttpMethod method, String url, b_2 params, d<T> callBack) {
        send(method, url, params, callBack);
    }
}
