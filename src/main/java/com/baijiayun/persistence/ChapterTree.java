/*
 * Keeps strings and Gson-serialized objects in one private SharedPreferences file, named when the
 * object is built. putObject turns an object into JSON and passes it to putString, which writes
 * with apply. getList reads that string back, expects a JSON array of objects, and converts each
 * element to the requested class.
 */
package com.baijiayun.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * 描述：基于 SharedPreferences 的存储
 */

public class ChapterTree {

    private SharedPreferences preferences;

    public ChapterTree(Context context, String sharedPreference) {
        // TextUtils.isEmpty treats null as empty, so a null name is also refused before any
        // preferences file is opened.
        if (TextUtils.isEmpty(sharedPreference)) {
            throw new NullPointerException("sharedPreference can't be empty");
        }
        preferences = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getString right after this in the same process sees the new value.
        editor.apply();
    }

    public <T> void putObject(String key, T object) {
        // A null object writes nothing, so any earlier value under the key stays.
        if (object != null) {
            try {
                Gson gson = new Gson();
                String tItem = gson.toJson(object);
                putString(key, tItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getString(String key) {
        // A missing key yields an empty string rather than null.
        return preferences.getString(key, "");
    }

    public <T> LinkedList<T> getList(String key, Class<T> clazz) {
        LinkedList<T> list = null;
        try {
            Gson gson = new Gson();
            String cachedData = getString(key);
            // The data is parsed as JsonObject elements first and each is then mapped with clazz,
            // because the generic T is erased at runtime. An empty stored string makes Gson return
            // null here, which leaves an empty list.
            LinkedList<JsonObject> cacheTList = gson.fromJson(cachedData, new TypeToken<LinkedList<JsonObject>>() {
            }.getType());
            list = new LinkedList<>();
            if (cacheTList != null) {
                for (JsonObject jsonObject : cacheTList) {
                    list.add(gson.fromJson(jsonObject, clazz));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Malformed JSON, or an element that cannot map to clazz, returns null rather than a
            // partial list. Callers must therefore tell null (failure) apart from empty (nothing
            // stored).
            list = null;
        }
        return list;
    }

}
