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

    public static int toInt(String text) {
        return parseInt(text);
    }

    /** A count as text: "12", or in ten thousands from 10000 on ("1.2万"). */
    public static String format(String text) {
        int count = parseInt(text);
        if (count < 10000) {
            return String.valueOf(count);
        }
        return new java.math.BigDecimal(count).divide(new java.math.BigDecimal(10000), 1, java.math.RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString() + "万";
    }
}
