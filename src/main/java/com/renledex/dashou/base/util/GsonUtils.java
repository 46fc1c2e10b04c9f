/*
 * Parses JSON with one shared Gson instance; both overloads print any exception and return null,
 * and the Type form serves generic types such as lists.
 */
package com.renledex.dashou.base.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson parsing that gives null for text that is not valid JSON of the type.
 */
public class GsonUtils {

    /**
     * One instance serves all calls, since Gson can be shared across threads.
     */
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
