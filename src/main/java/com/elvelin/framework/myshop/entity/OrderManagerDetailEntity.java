package com.elvelin.framework.myshop.entity;

import com.elvelin.framework.store.response.entity.StoreEntity;

import com.elvelin.framework.activity.response.GetProvidePriceAgentableClientRes;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class OrderManagerDetailEntity extends BaseResponse implements Serializable {
    public UserEntity Data;
    public String accept_name;
    public String address;
    public String area;
    public List<Object> city;
    public String delivery_code;
    public int distribution_status;
    public String downpay;
    public String downpay_rate;
    public String freight_code;
    public String freight_name;
    public List<Object> goods;
    public String groupon_id;
    public int is_send;
    public int is_show_my_group;
    public boolean is_stages;
    public String mobile;
    public String order_amount;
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
    public List<Object> vendor;
    public int wait_downPay;
    public String zorder_profits;
    public String zpay_orderid;
    public int zusertype;
}
