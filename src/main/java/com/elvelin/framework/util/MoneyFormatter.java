package com.elvelin.framework.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** An amount of money with two decimals, rounded half up. */
public class MoneyFormatter {

    public static String format(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
