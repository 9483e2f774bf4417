/*
 * Static helpers that turn JSON text into objects or lists, and objects back into JSON, through
 * Gson. Each call builds a new Gson.
 */
package com.taldato.bailingvideo.engine.binstack.c.b;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

/**
 * Json工具类
 */
public class JsonUtils {

    public static <T> List<T> fromJsonArray(String json, Class<T[]> clazz) {

        T[] arr = new Gson().fromJson(json, clazz);
        // Arrays.asList returns a fixed-size list backed by the parsed array.
        return Arrays.asList(arr);
    }

    public static Object fromJson(Class<?> clazz, String jsonString) {
        return new Gson().fromJson(jsonString, clazz);
    }

    public static String toJson(Object array) {
        return new Gson().toJson(array);
    }

    public static String toJson(Object[] args) {
        return new Gson().toJson(args);
    }

}
