package com.elvelin.framework.util;

/** {width, height} of the screen in pixels, as {@link NetworkUtil#getScreenSize()}. */
public class ScreenUtil {

    public static int[] getScreenSize() {
        return NetworkUtil.getScreenSize();
    }
}
