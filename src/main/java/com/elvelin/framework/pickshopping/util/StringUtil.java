package com.elvelin.framework.pickshopping.util;

/** Text from the server made fit to show: null becomes "", "null" too, names are decoded. */
public class StringUtil {

    public static String nullToEmpty(String text) {
        return text == null || "null".equals(text) ? "" : text;
    }

    public static String nonNull(String text) {
        return nullToEmpty(text);
    }

    public static String toDisplayText(String text) {
        return nullToEmpty(text).trim();
    }

    public static String format(String text) {
        return toDisplayText(text);
    }

    public static String safeText(String text) {
        return toDisplayText(text);
    }

    public static String formatText(String text) {
        return toDisplayText(text);
    }

    /** Trimmed, with line breaks and tabs turned into spaces. */
    public static String clean(String text) {
        return nullToEmpty(text).replaceAll("[\\r\\n\\t]+", " ").trim();
    }

    /** A nickname as sent URL-encoded by the server, decoded for display. */
    public static String getNickName(String nickName) {
        return com.elvelin.framework.util.NetworkUtil.decodeNickname(nullToEmpty(nickName));
    }

    public static String formatNickName(String nickName) {
        return getNickName(nickName);
    }

    /** A card number with all but its last four digits hidden. */
    public static String formatCardNo(String cardNo) {
        String text = nullToEmpty(cardNo);
        if (text.length() <= 4) {
            return text;
        }
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < text.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(text.substring(text.length() - 4)).toString();
    }
}
