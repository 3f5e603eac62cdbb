package com.elvelin.framework.pickshopping.util;

import com.elvelin.framework.util.JsonUtils;

import java.util.List;

/** The goods categories as JSON, to keep them in the preferences. */
public class ClassifyJsonUtil {

    public static String toJson(List<?> categories) {
        return JsonUtils.toJson(categories);
    }
}
