/*
 * Push-handling interface with no code of its own: implementers supply all seven methods, and TAG
 * is a string constant they share.
 */
package com.example.huatu01.doufen.push;

public interface PushManager {
    String TAG = "PushManager ----- ";

    void init();

    void onAppStart();

    void enable();

    void disable();

    void setAlias(String alias, String virtualAlias);

    void removeAlias(String alias, String virtualAlias);

    void removeAllAlias();
}
