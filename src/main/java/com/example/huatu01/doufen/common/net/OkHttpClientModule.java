/*
 * Builds the OkHttpClient for Retrofit with 15-second connect and read timeouts. An interceptor
 * adds the login token to every outgoing request.
 */
package com.example.huatu01.doufen.common.net;

import com.melnono.score.CustomApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Retrofit 所用的 OkHttpClient：每个请求带上登录令牌 Authorization: Bearer authToken
 */
public class OkHttpClientModule {

    /**
     * Returns a new client on each call, so callers should keep and reuse one instance.
     */
    public OkHttpClient provideOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The token is read when each request is sent, so a new login applies to
                        // the next request without rebuilding the client. header() replaces any
                        // Authorization header the request already had.
                        return chain.proceed(chain.request().newBuilder()
                                .header("Authorization", "Bearer " + CustomApplication.authToken).build());
                    }
                })
                .build();
    }
}
