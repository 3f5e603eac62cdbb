package com.elvelin.framework.order.entity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class MallOrderDetailResponse extends BaseResponse implements Serializable {

    public static class Pay implements Serializable {
        public String name;
        public String paying;
    }

    public static class ResDetailOrder implements Serializable {
        public String accept_address;
        public String accept_mobile;
        public String accept_name;
        public String can_changprice;
        public String can_delivery;
        public String completion_time;
        public String create_time;
        public String delivery;
        public String delivery_last_time;
        public String delivery_type;
        public String delivery_url;
        public String freightName;
        public String freightcode;
        public List<MallOrderListResponse.ResOrderProduct> goodslist;
        public String note;
        public String order_amount;
        public String order_no;
        public String ordered_type;
        public String pay_time;
        public String payable_amount;
        public List<MallOrderDetailResponse.Pay> paylist;
        // TODO method getOrderState [0]
        // TODO method isPickUp [0]
    }
}
