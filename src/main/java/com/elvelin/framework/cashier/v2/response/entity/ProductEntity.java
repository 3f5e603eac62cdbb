package com.elvelin.framework.cashier.v2.response.entity;

import java.io.Serializable;

public class ProductEntity implements Serializable {

    /**
     * Defaults to one unit per product line.
     */
    public int count = 1;

    public String goodsname;
    public String img;
    public String goodsid;
    public String lotnumber; // 批号
    public String lotname;

    public int goodscount;
    public double saleprice;
    public double price;
    public double singleprice;
    public int type;
    public int tempcount;
    public boolean checked;
    public String imei = "";
}
