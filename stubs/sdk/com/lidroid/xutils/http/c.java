// Stand-in for xUtils 2.6, which no registry serves: ResponseInfo under the ProGuard name the app
// reads it by (field a = result).
package com.lidroid.xutils.http;

public class c<T> {
    public final T a;

    public c(T a) {
        this.a = a;
    }
}
