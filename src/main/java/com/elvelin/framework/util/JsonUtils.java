/*
 * All reads go through fromJsonByType, which guards against blank input and catches Gson's runtime
 * errors; toJson writes with the same shared Gson instance.
 */
package com.elvelin.framework.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to and from beans with Gson. A null, empty or unparsable text gives null, so callers
 * treat it like a failed request.
 */
public class JsonUtils {

    /**
     * One Gson instance serves every read and write, since it keeps no per-call state.
     */
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return fromJsonByType(json, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        return fromJsonByType(json, type);
    }

    public static <T> T fromJsonByType(String json, Type type) {
        // Whitespace-only text also returns null here, before Gson sees it.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            LogUtil.e("JsonUtils", "cannot parse " + json, e);
            return null;
        }
    }

    public static <T> T parse(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    public static <T> T parse(String json, Type type) {
        return fromJsonByType(json, type);
    }

    public static <T> T parseObject(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
