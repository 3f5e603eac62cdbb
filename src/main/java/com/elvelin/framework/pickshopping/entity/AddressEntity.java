/*
 * A Serializable address record: the recipient's name, mobile, card number, street and zip, with
 * province, city and area as int codes alongside their display names. It also carries many
 * product, price and postage fields, all as Strings.
 */
package com.elvelin.framework.pickshopping.entity;

import java.io.Serializable;
import java.util.List;

public class AddressEntity implements Serializable {
    public String accept_name;
    public String address;
    public int area;
    public String area_name;
    public String card_no;
    /** The address chosen in the list. */
    public boolean checked;
    public int city;
    public String city_name;
    public double cost_price;
    public int country;
    public String free_amount;
    public String groupon_price;
    public long id;
    /**
     * AddressListAdapter.bind shows the default mark only when this equals 1; any other value
     * hides it.
     */
    public int isDefault;
    public String market_price;
    public String mobile;
    public String num;
    public String number;
    public String postage_amount;
    public String postage_desc;
    public String products_id;
    public String products_no;
    public String profile;
    public List<Object> promotion;
    public String prompt;
    public int province;
    public String province_name;
    public String sales_service;
    public String sell_price;
    public String spec_array;
    public int store_nums;
    public String telphone;
    public String vendor_id;
    public String vendor_logo;
    public String vendor_name;
    public String virtual_amount;
    public String xgnum;
    public String zip;
}
