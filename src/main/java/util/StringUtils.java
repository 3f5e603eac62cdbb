package util;

import android.text.TextUtils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isNotBlank(CharSequence text) {
        return text != null && text.toString().trim().length() > 0;
    }

    /** The text, or the fallback when the text is null or empty. */
    public static String orDefault(String text, String fallback) {
        return TextUtils.isEmpty(text) ? fallback : text;
    }
}
