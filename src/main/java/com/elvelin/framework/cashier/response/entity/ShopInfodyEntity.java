package com.elvelin.framework.cashier.response.entity;

import java.io.Serializable;

/** A seller of the shop: who he is, and his takings (count and amount) of the day and month. */
public class ShopInfodyEntity implements Serializable {
    public String sellerid;
    public String sellername;
    public String sellertype;
    public String mobile;
    public String shopid;
    public String shopname;
    public String payclientid;
    public String income;
    public String salesnum;
    public String monthlyincome;
    public String monthlynum;
}
