package com.elvelin.framework.customer.entity;

import java.io.Serializable;

/** One seller's sales of a date range: orders and returns, how many and how much. */
public class SellerStastic implements Serializable {
    public String sellerId;
    public String seller;
    public String img;
    public int orderNum;
    public String orderAmount;
    public int returnOrderNum;
    public String returnOrderAmount;
}
