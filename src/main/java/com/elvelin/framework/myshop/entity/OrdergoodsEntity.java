/*
 * Holds one goods line of an order as public, mostly String fields, so goods_nums and real_price
 * must be parsed before arithmetic.
 */
package com.elvelin.framework.myshop.entity;

import java.io.Serializable;

public class OrdergoodsEntity implements Serializable {
    public String goods_array;
    public String goods_id;
    public String goods_nums;
    public String img;
    public String name;
    public String real_price;
    public String goods_type;
    public int is_addcart;
    public int is_virtual;
    public String products_id;
    public String vendor_id;
}
