/*
 * One cart line as plain serializable fields: the line Id, goods and product ids, prices,
 * quantities, stock, images, spec_array, vendor_id and several int flags such as is_del and
 * is_virtual.
 */
package com.elvelin.framework.pickshopping.ui.v2.entity;

import java.io.Serializable;

public class ProductCartInfoEntity implements Serializable {
    public long Id;
    /** Chosen in the cart (kept on the device, not sent). */
    public boolean checked;
    public int is_del;
    public double cost_price;
    public long goods_id;
    public int goods_type;
    public double groupon_price;
    public String img;
    public int is_seaAmoy;
    public int is_virtual;
    public int is_xg;
    public String logo;
    public double market_price;
    public String name;
    public String nick_name;
    public String num;
    /**
     * number is a double while num above it is text. They are separate fields and nothing here
     * keeps them equal, just as with products_id and the text product_id.
     */
    public double number;
    public String price;
    public String product_id;
    public String product_postage;
    public long products_id;
    public String products_no;
    public int rate;
    public double sell_price;
    public String spec_array;
    public int store_nums;
    public String updatetime;
    public long userid;
    public int usertype;
    public long vendor_id;
    public double virtual_amount;
    public String xg_begindate;
    public String xg_enddate;
    public double xgnum;
    public String zbegin_date;
    public String zend_date;
    public double zintegral;
    public double zintegral_money;
    public int zis_special_price;
    public double zmoney;
    public double zmoney_integral;
    public int zpostage_type;
}
