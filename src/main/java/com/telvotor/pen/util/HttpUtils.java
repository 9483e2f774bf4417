/*
 * Sends JSON requests over OkHttp and decodes a server envelope with code, msg and data fields.
 * Each verb method builds a request carrying the token and User-Agent values from PenHelper. It
 * then hands the request to execute, which rewrites the host through address and enqueues the call
 * asynchronously. A code of "0" delivers the result through onResult, either as an instance of the
 * given class or as the data text. Every other outcome goes to onProgress with a code and a
 * message. Transport and parsing failures use the errorNetwork and errorServer codes, and a
 * token-expired code also sends a broadcast.
 */
package com.telvotor.pen.util;

import android.content.Intent;

import com.google.gson.Gson;
import com.melnono.score.R;
import com.telvotor.pen.callback.TypedCallback;
import com.telvotor.pen.pen.PenHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    /**
     * Passed as the code argument of onProgress for transport failures, so callers can tell them
     * apart from the server's own codes, which are passed through unchanged.
     */
    public static final String errorNetwork = "ERROR_NETWORK"; //网络错误code

    /**
     * Used for a non-200 status or a body that is not the expected JSON envelope.
     */
    public static final String errorServer = "ERROR_SERVER"; //服务器错误code
    private static final String tag = "OkHttpUtils";
    /**
     * Unboxed when compared with response.code(), so the check is numeric.
     */
    private static Integer httpSuccessCode = 200;
    /**
     * Compared as text with the code field of the envelope.
     */
    private static String successCode = "0";

    private static String tokenExpiredCode = "99987";
    /**
     * One client per HttpUtils instance, shared by all requests made through it.
     */
    private OkHttpClient client;

    public HttpUtils() {
        client = new OkHttpClient();
    }

    /**
     * The token and User-Agent are read from PenHelper when the request is built. The result
     * arrives later, on a background thread, through callback.
     */
    public void post(String url, String json, Class cls, TypedCallback callback) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json);
        Request request = new Request.Builder()
                                     .url(url)
                                     .post(body)
                                     .addHeader("token", PenHelper.token)
                                     .addHeader("User-Agent", PenHelper.userAgent)
                                     .build();
        execute(url, request, cls, callback);
    }

    /**
     * Same as post but with the PUT method.
     */
    public void put(String url, String json, Class cls, TypedCallback callback) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json);
        Request request = new Request.Builder()
                                     .url(url)
                                     .put(body)
                                     .addHeader("token", PenHelper.token)
                                     .addHeader("User-Agent", PenHelper.userAgent)
                                     .build();
        execute(url, request, cls, callback);
    }

    /**
     * Sends a DELETE with no request body.
     */
    public void delete(String url, String json, Class cls, TypedCallback callback) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        Request request = new Request.Builder()
                                     .url(url)
                                     .delete()
                                     .addHeader("token", PenHelper.token)
                                     .addHeader("User-Agent", PenHelper.userAgent)
                                     .build();
        execute(url, request, cls, callback);
    }

    public void get(String url, Map<String, Object> map, Class cls, TypedCallback callback) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        if (map != null) {
            map.entrySet().iterator();
            // A non-null map is appended as a query string after '?', and a null map leaves the
            // URL unchanged.
            url = url + "?" + buildQueryString(map);
        }
        final Request request = new Request.Builder()
                                           .url(url)
                                           .addHeader("token", PenHelper.token)
                                           .addHeader("User-Agent", PenHelper.userAgent)
                                           .build();
        execute(url, request, cls, callback);
    }

    private void execute(final String url, Request request, final Class cls, final TypedCallback callback) {
        // The host is rewritten through address only here, just before enqueueing, so every verb
        // goes through it. The unrewritten url is kept for logging. enqueue runs on OkHttp's
        // dispatcher threads, and both callbacks below run there, not on the main thread.
        client.newCall(request.newBuilder().url(address(url)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                callback.onProgress(errorNetwork, PenHelper.getContext()
                                                           .getString(R.string.pen_network));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status other than 200, including other 2xx codes, counts as a server error.
                // The response is closed because its body is never read.
                if (response.code() != httpSuccessCode) {
                    response.close();
                    callback.onProgress(errorServer, PenHelper.getContext()
                                                              .getString(R.string.pen_server_error));
                } else {
                    try {
                        ResponseBody body = response.body();
                        // A null body ends the call with no callback at all.
                        if (body != null) {
                            // string() reads the whole body and closes it, so the body can be read
                            // only once.
                            String result = body.string();
                            PenHelper.logLong(tag, url + "\n" + result);
                            JSONObject json = new JSONObject(result);
                            // code, msg and data must all be present; a missing key throws
                            // JSONException, which is reported as a server error.
                            String code = json.getString("code");
                            String msg = json.getString("msg");
                            String data = json.getString("data");
                            // On success with a class, Gson maps the whole envelope, not just
                            // data, so cls describes the envelope. A null result from Gson calls
                            // no callback. Without a class, the data value is passed on as text.
                            if (code.equals(successCode)) {
                                if (cls != null) {
                                    Object info = new Gson().fromJson(json.toString(), cls);
                                    if (info != null) {
                                        callback.onResult(info);
                                    }
                                } else {
                                    callback.onResult(data);
                                }
                            } else {
                                // The broadcast is sent in addition to, not instead of, the
                                // onProgress report.
                                if (code.equals(tokenExpiredCode)) {
                                    Intent intent = new Intent("android.pen.action.TOKEN");
                                    PenHelper.getContext()
                                             .sendBroadcast(intent);
                                }
                                callback.onProgress(code, msg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onProgress(errorServer, PenHelper.getContext()
                                                                  .getString(R.string.pen_server_error));
                    }
                }
            }
        });
    }

    /**
     * The setting score.server, when set, takes the place of the placeholder hosts
     * (pen.example, api.example, pen.service.example, service.example).
     */
    public static String address(String url) {
        // Without the score.server system property the URL is returned as is. Otherwise the scheme
        // and one of the four hosts are replaced together, so the setting must carry its own
        // scheme plus host and port, and the path after the host stays intact. Other hosts are
        // left alone. The value is used as a replaceFirst replacement, so '$' and '\' in it are
        // treated specially.
        String server = System.getProperty("score.server");
        return server == null ? url : url.replaceFirst("^\\w+://(pen\\.service|service|pen|api)\\.example", server);
    }

    /**
     * Keys are appended as given. Values go through String.valueOf and UTF-8 URL encoding, so a
     * null value becomes "null" and a space becomes '+': {a=1, b="x y"} gives "a=1&b=x+y", in the
     * map's iteration order. The trailing '&' is removed, and an empty map yields an empty string.
     */
    public String buildQueryString(Map<String, Object> params) {
        String value = "";
        Set<Map.Entry<String, Object>> entrySet = params.entrySet();

        Iterator<Map.Entry<String, Object>> iterator = entrySet.iterator();
        StringBuilder queryStringBuilder = new StringBuilder();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String head = entry.getKey();
            Object body = entry.getValue();
            try {
                value = URLEncoder.encode(String.valueOf(body), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            queryStringBuilder.append(head)
                              .append("=")
                              .append(value)
                              .append("&");
        }
        int index = queryStringBuilder.lastIndexOf("&");
        if (index != -1) {
            queryStringBuilder.replace(index, index + 1, "");
        }
        return queryStringBuilder.toString();
    }
}
