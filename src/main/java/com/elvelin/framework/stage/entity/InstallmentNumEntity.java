/*
 * Plain serializable holder of one goods line: product and vendor details, address parts, prices,
 * postage, invoice fields and a checked flag. The cost, market, sell and virtual prices are
 * doubles, while groupon price, freight and the amounts stay strings that callers must parse.
 * promotion is an untyped list.
 */
package com.elvelin.framework.stage.entity;

import java.io.Serializable;
import java.util.List;

public class InstallmentNumEntity implements Serializable {
    public String address;
    public String area_name;
    public boolean checked;
    public String city_name;
    public double cost_price;
    public String free_amount;
    public String freight;
    public String freight_str;
    public int fundshare;
    public String groupon_price;
    public String id;
    public String invoice_title;
    public double market_price;
    public String note;
    public String num;
    public String postage_amount;
    public String postage_desc;
    public String products_no;
    public String profile;
    public List<Object> promotion;
    public String prompt;
    public String province_name;
    public String sales_service;
    public double sell_price;
    public String spec_array;
    public String store_nums;
    public String vendor_id;
    public String vendor_logo;
    public String vendor_name;
    public double virtual_amount;
    public String xgnum;
    public String zinvoice_type;
}
