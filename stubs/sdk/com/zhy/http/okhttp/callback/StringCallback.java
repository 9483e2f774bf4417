// Stand-in for okhttputils 2.6 (not served): StringCallback under its own name, as my page calls
// it; the same callback as b.d, the name the publishing code calls.
package com.zhy.http.okhttp.callback;

public abstract class StringCallback extends com.zhy.http.okhttp.b.d {
}
