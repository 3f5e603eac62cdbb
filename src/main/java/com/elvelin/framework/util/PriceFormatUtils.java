package com.elvelin.framework.util;

/** A price with two decimals, as {@link MoneyFormatter#format(double)}. */
public class PriceFormatUtils {

    public static String format(double price) {
        return MoneyFormatter.format(price);
    }
}
