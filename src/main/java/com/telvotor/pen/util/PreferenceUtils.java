/*
 * Reads and writes typed values in one private SharedPreferences file named "preference". The
 * handle is fetched with the first Context passed and cached in a static field, so later calls
 * ignore their context. Getters without a default return false, an empty string, or -1 for int and
 * long when a key is missing. Setters use apply, which updates memory at once and writes to disk
 * in the background.
 */
package com.telvotor.pen.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

    private static final String preferenceName = "preference"; //存储设置的名字
    private static SharedPreferences sharedPreferences;

    /**
     * Package-private; all access goes through the static methods.
     */
    PreferenceUtils() {
    }

    private static SharedPreferences getPreferences(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        // Reading a key that was stored with a different type throws ClassCastException.
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        String value = preferences.getString(key, defaultValue);
        return value;
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static int getInt(Context context, String key) {
        // -1 doubles as the missing-key marker, so a stored -1 cannot be told apart from an absent
        // key.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }


    public static long getLong(Context context, String key) {
        // Missing keys read as -1, as for getInt.
        return getLong(context, key, -1);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong(key, value);
        editor.apply();
    }
}
