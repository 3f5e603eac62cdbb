package com.elvelin.framework.customer.entity;

import java.io.Serializable;

/** The sales of a date range paid one way: orders and returns, how many and how much. */
public class PayWayStastic implements Serializable {
    public String payId;
    public String payName;
    public int orderNum;
    public String orderAmount;
    public int returnOrderNum;
    public String returnOrderAmount;
}
