package com.elvelin.framework.util;

/** User text the server keeps URL-encoded, decoded for display, as {@link StringUtils#decode}. */
public class TextCodec {

    public static String decode(String text, String charset) {
        return StringUtils.decode(text, charset);
    }
}
