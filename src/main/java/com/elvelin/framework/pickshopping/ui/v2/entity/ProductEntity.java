/*
 * One product as plain serializable fields: id, prices, stock, spec_array, postage texts, vendor
 * and place names, and its promotions as PromotionEntity items. sell_price and market_price are
 * doubles, while groupon_price, free_amount and postage_amount are text.
 */
package com.elvelin.framework.pickshopping.ui.v2.entity;

import java.io.Serializable;
import java.util.List;

public class ProductEntity implements Serializable {
    public String address;
    public String area_name;
    public String city_name;
    public double cost_price;
    public String free_amount;
    public String groupon_price;
    public long id;
    public double market_price;
    public String num;
    public String postage_amount;
    public String postage_desc;
    public String products_no;
    public String profile;
    public List<PromotionEntity> promotion;
    public String prompt;
    public String province_name;
    public String sales_service;
    public double sell_price;
    public String spec_array;
    public int store_nums;
    public long vendor_id;
    public String vendor_logo;
    public String vendor_name;
    public double virtual_amount;
    public int xgnum;
}
