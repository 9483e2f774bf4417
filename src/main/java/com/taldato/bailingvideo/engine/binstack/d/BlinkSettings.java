/*
 * Singleton wrapper over one private SharedPreferences file. It writes single keys synchronously
 * and reads them with fixed defaults. The preferences object is static. init sets it from a given
 * Context; otherwise each accessor opens it from AppContext.context on first use. Either init or
 * AppContext.context must be in place before any accessor runs, or prefs stays null and the
 * accessor throws NullPointerException.
 */
package com.taldato.bailingvideo.engine.binstack.d;

import android.content.Context;
import android.content.SharedPreferences;

import com.taldato.bailingvideo.engine.context.AppContext;

/**
 * 使用sharedPreference存储轻量级数据
 */
public class BlinkSettings {
    private final String tag = "BlinkSessionManager";
    private static final BlinkSettings INSTANCE = new BlinkSettings();

    public static BlinkSettings getInstance() {
        return INSTANCE;
    }


    public static final String KEY_CMP_TIME = "CMP_TIME";
    public static final String KEY_CMP_RESULT = "CMP_RESULT";

    public static final String KEY_SNIFFER_TIME = "SNIFFER_TIME";
    public static final String KEY_SNIFFER_RESULT = "SNIFFER_RESULT";

    private static final String PREFS_NAME = "BLINK_SETTIONS";
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String putString(String key, String value) {
        ensurePrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes to storage before returning, so the value is stored once the method
        // returns, but the calling thread blocks until then.
        editor.commit();
        return value;
    }

    /**
     * The boxed parameter is unboxed for putLong and for the return value, so a null value throws
     * NullPointerException. putBoolean behaves the same way.
     */
    public long putLong(String key, Long value) {
        ensurePrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
        return value;
    }

    public boolean putBoolean(String key, Boolean value) {
        ensurePrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
        return value;
    }

    public String getString(String key) {
        ensurePrefs();
        // The value is read once for the log line and again for the return. A missing key gives
        // the empty string.
        BinLog.info(tag, "getString with key == " + key + "  &result == " + prefs.getString(key, ""));
        return prefs.getString(key, "");
    }

    public Boolean getBoolean(String key) {
        ensurePrefs();
        // A missing key reads as false here and as 0L in getLong, so an absent value looks the
        // same as a stored default.
        return prefs.getBoolean(key, false);
    }

    public Long getLong(String key) {
        ensurePrefs();
        return prefs.getLong(key, 0L);
    }

    private void ensurePrefs() {
        // Only fills prefs while it is still null, so a context passed to init is never replaced.
        if(prefs==null&&AppContext.context!=null) {
            prefs = AppContext.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }
}
