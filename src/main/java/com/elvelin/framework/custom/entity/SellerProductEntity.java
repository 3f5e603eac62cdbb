package com.elvelin.framework.custom.entity;

import java.io.Serializable;

/** A product of the seller that customers browsed, with how often it was browsed. */
public class SellerProductEntity implements Serializable {
    public String product_ID;
    public String sortName;
    public String img_url;
    public String price;
    public String num;
}
