package com.elvelin.framework.pickshopping.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Prices computed in double arithmetic freed of its noise (59.699999999 becomes 59.7). */
public class PriceUtils {

    public static double normalize(double price) {
        return BigDecimal.valueOf(price).setScale(6, RoundingMode.HALF_UP).doubleValue();
    }
}
