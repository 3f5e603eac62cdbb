package com.elvelin.framework.util;

/** A text builder that leaves out empty parts, as {@link StringUtils#builder()}. */
public class TextBuilder {

    public static StringUtils.Builder newInstance() {
        return StringUtils.builder();
    }
}
