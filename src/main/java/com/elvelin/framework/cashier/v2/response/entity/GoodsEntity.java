package com.elvelin.framework.cashier.v2.response.entity;

import java.io.Serializable;

/**
 * One line of a sale order.
 */
public class GoodsEntity implements Serializable {
    public String goodsname;
    public String img;
    public double saleprice;
    public int count;
}
