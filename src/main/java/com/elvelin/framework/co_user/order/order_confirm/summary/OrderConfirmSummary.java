package com.elvelin.framework.co_user.order.order_confirm.summary;

import java.math.BigDecimal;

/**
 * The goods count and the amount of an order being confirmed.
 */
public class OrderConfirmSummary {
    public int goodsCount;
    public BigDecimal amount;

    public OrderConfirmSummary(int goodsCount, BigDecimal amount) {
        this.goodsCount = goodsCount;
        this.amount = amount;
    }
}
