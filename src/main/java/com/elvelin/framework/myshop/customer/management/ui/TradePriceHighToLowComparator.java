package com.elvelin.framework.myshop.customer.management.ui;

import com.elvelin.framework.myshop.entity.CustomerManagerEntity;

import java.math.BigDecimal;
import java.util.Comparator;

/** The customers by the amount of their orders in the shop, the highest first (an empty one counts 0). */
public class TradePriceHighToLowComparator implements Comparator<CustomerManagerEntity> {

    private static BigDecimal value(String text) {
        return text == null || text.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(text.trim());
    }

    @Override
    public int compare(CustomerManagerEntity a, CustomerManagerEntity b) {
        return value(b.getOrder_amount()).compareTo(value(a.getOrder_amount()));
    }
}
