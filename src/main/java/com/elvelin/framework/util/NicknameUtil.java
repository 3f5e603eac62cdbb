package com.elvelin.framework.util;

/** A third-party nickname without the characters the server cannot store. */
public class NicknameUtil {

    public static String normalize(String nickname) {
        return NetworkUtil.filterString(nickname);
    }
}
