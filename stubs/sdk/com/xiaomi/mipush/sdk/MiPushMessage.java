// Stand-in for the Xiaomi push SDK's MiPushMessage (com.xiaomi.mipush, not served): a received push message
// holding its content and extra fields, as the push SDK would hand it; only the members the app calls.
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

public class MiPushMessage {
    private String content;
    private Map<String, String> extra = new HashMap<>();

    /**
     * Nothing sets content here, so this is always null, unlike the SDK's message.
     */
    public String getContent() {
        return content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
