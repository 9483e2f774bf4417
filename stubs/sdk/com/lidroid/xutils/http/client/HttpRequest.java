// Stand-in for xUtils 2.6 (com.lidroid.xutils.http.client.HttpRequest), which no registry serves:
// only the method names the app sends with.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        /**
         * Only POST exists in this stub; xUtils also has GET, PUT, DELETE and others.
         */
        POST
    }
}
