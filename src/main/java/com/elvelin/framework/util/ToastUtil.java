package com.elvelin.framework.util;

/** A short toast, as {@link ToastUtils}. */
public class ToastUtil {

    public static void show(String text) {
        ToastUtils.show(text);
    }

    public static void show(int resId) {
        ToastUtils.show(resId);
    }
}
