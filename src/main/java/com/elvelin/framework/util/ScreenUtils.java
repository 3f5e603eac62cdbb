package com.elvelin.framework.util;

/** Screen size in pixels and density, as in {@link NetworkUtil}. */
public class ScreenUtils {

    public static int[] getScreenSize() {
        return NetworkUtil.getScreenSize();
    }

    public static float getDensity() {
        return NetworkUtil.getDensity();
    }
}
