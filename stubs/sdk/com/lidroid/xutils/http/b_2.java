// Stand-in for xUtils 2.6, which no registry serves: RequestParams under the ProGuard name the app
// builds it by (a(name, file, mime) = addBodyParameter, c() = the text params, for the log line).
package com.lidroid.xutils.http;

import java.io.File;

public class b_2 extends RequestParams {

    public void a(String name, File file, String mimeType) {
        addBodyParameter(name, file, mimeType);
    }

    public String c() {
        StringBuilder sb = new StringBuilder();
        for (String[] param : getBodyParams()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(param[0]).append('=').append(param[1]);
        }
        return sb.toString();
    }
}
