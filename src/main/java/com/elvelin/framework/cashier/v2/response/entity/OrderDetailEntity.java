package com.elvelin.framework.cashier.v2.response.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A shop sale order (state "9" waits for payment); the list rows and the detail screen read it.
 */
public class OrderDetailEntity implements Serializable {
    public String orderid;
    public String state;
    public String ordersource;
    public String saledate;
    public String shopkeepername;
    public String sellername;
    public String remark;
    public String cardno;
    public String score;
    public int count;
    public double summoney;
    public double agiomoney;
    public double acceptmoney;
    public List<GoodsEntity> detail;
    public List<PayDetailEntity> paydetail;
}
