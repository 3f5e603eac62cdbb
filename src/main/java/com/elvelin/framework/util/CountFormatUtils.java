package com.elvelin.framework.util;

/** Counts typed or sent as text: anything that is no whole number counts as 0. */
public class CountFormatUtils {

    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseCount(String text) {
        return parseInt(text);
    }
}
