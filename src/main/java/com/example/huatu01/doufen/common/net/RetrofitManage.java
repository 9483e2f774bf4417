/*
 * Holds one process-wide manager that lazily builds and caches two Retrofit clients, both using
 * the same OkHttp client module. Callers get the singleton through getInstance, then call
 * sendRequest or sendRequestDF with a base URL. The first call to each accessor builds its client,
 * and every later call returns that same instance. Before a client is built, its base URL can be
 * sent to another host through the score.server system property while its path is kept.
 */
package com.example.huatu01.doufen.common.net;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManage {
    private Retrofit retrofit;
    private Retrofit retrofitDF;
    private OkHttpClientModule clientModule = new OkHttpClientModule();

    private RetrofitManage() {
    }

    /**
     * The nested holder class is loaded only when getInstance first runs, so the JVM creates the
     * instance once, lazily and without explicit locking.
     */
    private static class RetrofitManager {
        private static final RetrofitManage retrofitManage = new RetrofitManage();
    }
    public static RetrofitManage getInstance() {
        return RetrofitManager.retrofitManage;
    }

    protected SSLSocketFactory getSSLSocketFactory() {
                        return null;
                }

    /** 设置了 score.server 时请求发往它，路径不变 */
    private static String address(String baseUrl) {
        String server = System.getProperty("score.server");
        return server == null ? baseUrl : server + HttpUrl.parse(baseUrl).encodedPath();
    }

    public Retrofit sendRequest(String baseUrl){
        // Only the first call's baseUrl is used; later arguments are ignored while the cached
        // client exists, so a different host needs the other accessor.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(address(baseUrl))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(clientModule.provideOkHttpClient())
                    .build();

        }
        return retrofit;
    }
    public Retrofit sendRequestDF(String baseUrl){
        // Cached separately from retrofit, so this accessor can hold a client for a second base
        // URL such as BASE_DEFENURL.
        if (retrofitDF == null) {
            retrofitDF = new Retrofit.Builder()
                    .baseUrl(address(baseUrl))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(clientModule.provideOkHttpClient())
                    .build();

        }
        return retrofitDF;
    }
}
