package com.elvelin.framework.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.List;

/** Null-safe text checks, and a builder that leaves out empty parts. */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /** Equal texts; two nulls are equal. */
    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** Equal texts where null counts as "". */
    public static boolean isSame(String a, String b) {
        return TextUtils.equals(a == null ? "" : a, b == null ? "" : b);
    }

    /** Both amounts are the same number ("5" and "5.00"); text that is no number reads as 0. */
    public static boolean isAmountEqual(String a, String b) {
        return NumberUtils.toBigDecimal(a).compareTo(NumberUtils.toBigDecimal(b)) == 0;
    }

    public static String valueOrDefault(String value, String defaultValue) {
        return isEmpty(value) ? defaultValue : value;
    }

    public static String defaultIfEmpty(String value, String defaultValue) {
        return valueOrDefault(value, defaultValue);
    }

    public static String firstNotEmpty(String first, String second) {
        return isEmpty(first) ? second : first;
    }

    /** The local file when there is one, else the remote address. */
    public static String choosePath(String local, String remote) {
        return firstNotEmpty(local, remote);
    }

    /** The items joined by the separator; "" for null or no items. */
    public static String join(List<String> items, char separator) {
        if (items == null) {
            return "";
        }
        StringBuilder joined = new StringBuilder();
        for (String item : items) {
            if (joined.length() > 0) {
                joined.append(separator);
            }
            joined.append(item);
        }
        return joined.toString();
    }

    /** URL-decoded text; the text itself when it does not decode, "" for null. */
    public static String decode(String text, String charset) {
        if (text == null) {
            return "";
        }
        try {
            return URLDecoder.decode(text, charset);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder create() {
        return new Builder();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder obtain() {
        return new Builder();
    }

    public static Builder formatter() {
        return new Builder();
    }

    /** Builds a text in which empty values drop out. */
    public static class Builder {

        private final StringBuilder text = new StringBuilder();

        /** Appends the value unless it is null or empty. */
        public Builder append(String value) {
            if (!TextUtils.isEmpty(value)) {
                text.append(value);
            }
            return this;
        }

        /** Appends each value that is not null or empty. */
        public Builder appendAll(String... values) {
            for (String value : values) {
                append(value);
            }
            return this;
        }

        /** Appends the text as it is. */
        public Builder appendText(String value) {
            text.append(value);
            return this;
        }

        public Builder appendSuffix(String suffix) {
            return appendText(suffix);
        }

        public Builder unit(String unit) {
            return appendText(unit);
        }

        public Builder appendOrDefault(String value, String defaultValue) {
            text.append(TextUtils.isEmpty(value) ? defaultValue : value);
            return this;
        }

        public Builder value(String value, String defaultValue) {
            return appendOrDefault(value, defaultValue);
        }

        /** Like appendOrDefault, also for the text "null" that a concatenated null gives. */
        public Builder replaceNull(String value, String defaultValue) {
            return appendOrDefault("null".equals(value) ? null : value, defaultValue);
        }

        public Builder appendWithPrefix(String value, String prefix) {
            if (!TextUtils.isEmpty(value)) {
                text.append(prefix).append(value);
            }
            return this;
        }

        public Builder appendWithSuffix(String value, String suffix) {
            if (!TextUtils.isEmpty(value)) {
                text.append(value).append(suffix);
            }
            return this;
        }

        /** Appends the value, after the separator when something came before it. */
        public Builder appendWithSeparator(String value, String separator) {
            if (!TextUtils.isEmpty(value)) {
                if (text.length() > 0) {
                    text.append(separator);
                }
                text.append(value);
            }
            return this;
        }

        /** Appends the value between the two marks, unless it is empty. */
        public Builder wrap(String value, String open, String close) {
            if (!TextUtils.isEmpty(value)) {
                text.append(open).append(value).append(close);
            }
            return this;
        }

        /** The name of a person, as append. */
        public Builder name(String name) {
            return append(name);
        }

        /** A phone number after the separator, as appendWithPrefix. */
        public Builder phone(String phone, String separator) {
            return appendWithPrefix(phone, separator);
        }

        public String build() {
            return text.toString();
        }

        @Override
        public String toString() {
            return build();
        }
    }
}
