package com.elvelin.framework.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** URL-encoding of user text sent inside request fields. */
public class UrlUtils {

    /** The text URL-encoded in the charset; "" for null. */
    public static String encode(String text, String charset) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, charset);
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
