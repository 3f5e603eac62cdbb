package com.elvelin.framework.util;

import java.math.BigDecimal;

/** Exact sums and differences of money amounts held as doubles. */
public class DecimalUtils {

    public static BigDecimal add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b));
    }

    public static BigDecimal subtract(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b));
    }

    /** The amount rounded half up to cents. */
    public static double round(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    public static BigDecimal sub(double a, double b) {
        return subtract(a, b);
    }
}
