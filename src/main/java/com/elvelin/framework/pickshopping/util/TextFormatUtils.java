package com.elvelin.framework.pickshopping.util;

/** Server text fit to show, as {@link StringUtil#toDisplayText(String)}. */
public class TextFormatUtils {

    public static String format(String text) {
        return StringUtil.toDisplayText(text);
    }
}
