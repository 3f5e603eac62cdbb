/*
 * Parsing and output each go through one method: every alias reading text ends in toBigDecimal,
 * and every alias producing text ends in format(BigDecimal), so a change to either reaches all of
 * them.
 */
package com.elvelin.framework.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money amounts as BigDecimal. Text that is null, blank or not a number reads as zero; amounts are
 * shown with two decimals, rounded half up.
 */
public class NumberUtils {

    public static BigDecimal toBigDecimal(String value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        try {
            // Trimming lets " 12.50 " parse. Text made only of spaces trims to nothing, fails to
            // parse and lands in the catch below.
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public static BigDecimal toDecimal(String value) {
        return toBigDecimal(value);
    }

    public static BigDecimal parseAmount(String value) {
        return toBigDecimal(value);
    }

    public static BigDecimal parseDecimal(String value) {
        return toBigDecimal(value);
    }

    public static double parseDouble(String value) {
        // The double can drop digits that the BigDecimal held exactly, so keep amounts as
        // BigDecimal when summing.
        return toBigDecimal(value).doubleValue();
    }

    public static String format(BigDecimal value) {
        // Half-up rounding gives 2.345 → "2.35" and 2.344 → "2.34"; toPlainString never switches
        // to exponent notation.
        return (value == null ? BigDecimal.ZERO : value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String format(String value) {
        // Unparseable text such as "abc" gives "0.00".
        return format(toBigDecimal(value));
    }

    public static String formatDecimal(BigDecimal value) {
        return format(value);
    }

    public static String toAmountString(BigDecimal value) {
        return format(value);
    }

    public static String toText(BigDecimal value) {
        return format(value);
    }

    public static String formatAmount(String value) {
        return format(toBigDecimal(value));
    }

    public static String formatMoney(String value) {
        return format(toBigDecimal(value));
    }

    public static String formatPrice(String value) {
        return format(toBigDecimal(value));
    }
}
