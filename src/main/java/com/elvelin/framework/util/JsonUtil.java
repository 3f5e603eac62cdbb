package com.elvelin.framework.util;

/** A bean from JSON, as {@link JsonUtils#fromJson(String, Class)}. */
public class JsonUtil {

    public static <T> T fromJson(String json, Class<T> cls) {
        return JsonUtils.fromJson(json, cls);
    }
}
