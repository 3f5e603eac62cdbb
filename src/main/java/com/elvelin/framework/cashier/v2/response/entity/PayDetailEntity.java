package com.elvelin.framework.cashier.v2.response.entity;

import java.io.Serializable;

/**
 * One payment of a sale order.
 */
public class PayDetailEntity implements Serializable {
    public String payname;
    public double paymoney;
}
