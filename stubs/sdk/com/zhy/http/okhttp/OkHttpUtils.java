// Stand-in for okhttputils 2.6 (not served): OkHttpUtils under its own name, as my page calls it;
// the same client as b_2, the name the publishing code calls.
package com.zhy.http.okhttp;

public class OkHttpUtils extends b_2 {
}
