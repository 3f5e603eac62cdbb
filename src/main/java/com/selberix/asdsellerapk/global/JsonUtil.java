package com.selberix.asdsellerapk.global;

import com.squareup.moshi.e0;
import com.squareup.moshi.v_2;
import com.squareup.moshi.y_2;

import java.util.List;

import jsontype.Annotations;
import jsontype.ListType;

/**
 * Moshi helpers that never throw; any parse or write failure returns null.
 */
public abstract class JsonUtil {
    public final static y_2 moshi = new y_2(new v_2(0));

    public static Object fromJson(Class clazz, String json) {
        Object entity = null;
        // Returns null on a failure; a caller cannot tell a failure from JSON that is literally
        // null.
        try { entity = moshi.a(clazz).b(json); }
        catch (Exception e) { e.toString(); }

        return entity;
    }

    public static List fromJsonList(Class clazz, String json) {
        List listEntity = null;
        try {
            // Builds a parameterized List type of clazz so the elements are not read as plain
            // maps.
            ListType type = e0.f(clazz);
            listEntity = (List) moshi.b(type, Annotations.NONE, null).b(json);
        } catch (Exception e) { e.toString(); }

        return listEntity;
    }

    /**
     * Returns null when the adapter fails to write the object.
     */
    public static String toJson(Class clazz, Object data) {
        try { return moshi.a(clazz).d(data); }
        catch (Exception e) { e.toString(); }

        return null;
    }

    public static String toJsonList(Class clazz, List listData) {
        try {
            ListType type = e0.f(clazz);
            return moshi.b(type, Annotations.NONE, null).d(listData);
        } catch (Exception e) { e.toString(); }

        return null;
    }
}
