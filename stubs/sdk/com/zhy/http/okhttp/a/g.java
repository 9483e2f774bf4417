// Stand-in for okhttputils 2.6 (com.zhy.http.okhttp, not served): g is PostFormBuilder (url, form
// fields, files, headers); a() builds the call. When the setting score.server is set, the request
// goes to that address with the url's path.
package com.zhy.http.okhttp.a;

import com.zhy.http.okhttp.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class g {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<Object[]> files = new ArrayList<>();
    private Map<String, String> headers;

    /** url(String) */
    public g a(String url) {
        String server = System.getProperty("score.server");
        // Example: with score.server set to S, a url whose path is /api/score and whose query is
        // ?a=1 becomes S followed by "/api/score", so the query is dropped; okhttputils keeps the
        // url as given.
        this.url = server == null ? url : server + HttpUrl.parse(url).encodedPath();
        return this;
    }

    /** addParams(key, value) */
    public g a(String key, String value) {
        params.put(key, value);
        return this;
    }

    /** addFile(name, filename, file) */
    public g a(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    /** headers(map) */
    public g c(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    /** build() */
    public RequestCall a() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            for (Object[] f : files) {
                // Every file is sent as application/octet-stream, while okhttputils guesses the
                // type from the file name.
                multipart.addFormDataPart((String) f[0], (String) f[1],
                        RequestBody.create(MediaType.parse("application/octet-stream"), (File) f[2]));
            }
            body = multipart.build();
        }
        Request.Builder request = new Request.Builder().url(url).post(body);
        if (headers != null) {
            request.headers(Headers.of(headers));
        }
        return new RequestCall(request.build(), body);
    }
}
