package com.elvelin.framework.util;

import android.text.TextUtils;

/** Empty checks and third-party nicknames made safe to store. */
public class StringUtil {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /** The nickname without emoji and other characters the server cannot store. */
    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static String filterNickname(String nickname) {
        return NetworkUtil.filterString(nickname);
    }

    public static String formatNickname(String nickname) {
        return NetworkUtil.filterString(nickname);
    }
}
