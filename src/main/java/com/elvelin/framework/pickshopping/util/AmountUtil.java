package com.elvelin.framework.pickshopping.util;

/** An amount as price text, as {@link PriceFormatter#format(double)}. */
public class AmountUtil {

    public static String format(double amount) {
        return PriceFormatter.format(amount);
    }
}
