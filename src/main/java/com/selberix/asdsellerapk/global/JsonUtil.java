package com.selberix.asdsellerapk.global;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Moshi helpers that never throw; any parse or write failure returns null.
 */
public abstract class JsonUtil {
    public final static Moshi moshi = new Moshi.Builder().build();

    public static Object fromJson(Class clazz, String json) {
        Object entity = null;
        // Returns null on a failure; a caller cannot tell a failure from JSON that is literally
        // null.
        try { entity = moshi.adapter(clazz).fromJson(json); }
        catch (Exception e) { e.toString(); }

        return entity;
    }

    public static List fromJsonList(Class clazz, String json) {
        List listEntity = null;
        try {
            // Builds a parameterized List type of clazz so the elements are not read as plain
            // maps.
            Type type = Types.newParameterizedType(List.class, clazz);
            listEntity = (List) moshi.adapter(type).fromJson(json);
        } catch (Exception e) { e.toString(); }

        return listEntity;
    }

    /**
     * Returns null when the adapter fails to write the object.
     */
    public static String toJson(Class clazz, Object data) {
        try { return moshi.adapter(clazz).toJson(data); }
        catch (Exception e) { e.toString(); }

        return null;
    }

    public static String toJsonList(Class clazz, List listData) {
        try {
            Type type = Types.newParameterizedType(List.class, clazz);
            return moshi.adapter(type).toJson(listData);
        } catch (Exception e) { e.toString(); }

        return null;
    }
}
