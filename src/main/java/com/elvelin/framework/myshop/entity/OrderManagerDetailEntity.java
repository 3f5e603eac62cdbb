/*
 * Holds an order's details as plain public fields, with a nested PayEntity for its payment lines.
 * The class is Serializable and so is PayEntity, which lets the object be written into an Intent
 * or Bundle.
 */
package com.elvelin.framework.myshop.entity;

import com.elvelin.framework.pickshopping.entity.VendorEntity;
import com.elvelin.framework.store.response.entity.StoreEntity;

import com.elvelin.framework.activity.response.GetProvidePriceAgentableClientRes;

import java.io.Serializable;
import java.util.List;

public class OrderManagerDetailEntity implements Serializable {
    public String accept_name;
    public String address;
    public String area;
    public String city;
    public String delivery_code;
    public int distribution_status;
    public double downpay;
    public double downpay_rate;
    public String freight_code;
    public String freight_name;
    /**
     * Goods lines of the order, each an OrdergoodsEntity, which is itself Serializable.
     */
    public List<OrdergoodsEntity> goods;
    public String groupon_id;
    public int is_send;
    public int is_show_my_group;
    public boolean is_stages;
    public String mobile;
    /**
     * Money fields here are doubles, except payable_freight, which is a String and must be parsed
     * before any arithmetic with them.
     */
    public double order_amount;
    public String order_no;
    public String orderid;
    public int pay_status;
    public double payable_amount;
    public String payable_freight;
    public String province;
    public String receivetel;
    public int status;
    public int taxes;
    public int type;
    public List<VendorEntity> vendor;
    public int wait_downPay;
    public double zorder_profits;
    public String zpay_orderid;
    public int zusertype;
    /**
     * Payment lines; a reader can use each line's is_show flag to decide whether to display it.
     */
    public List<PayEntity> pay;
    public String note;
    public double cashback_amount;
    public int invoice;
    public String invoice_title;
    public String zinvoice_type;
    public String create_time;
    public String delivery_last;
    public String goods_type;
    public String recharge_mobile;
    public String mobileservice;
    public String denomination;
    public double zgoods_cost_amount;
    public int installment_type;
    public double stages_free;

    /**
     * One payment line: a name, an amount and an is_show flag. It is Serializable so a list of
     * them survives with the order.
     */
    public static class PayEntity implements Serializable {
        public boolean is_show;
        public String name;
        public double amount;
    }
}
