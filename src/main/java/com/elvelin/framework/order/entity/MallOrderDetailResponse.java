/*
 * Holds one mall order as the server returns it, the response's Data. Status numbers are fields of
 * their own, and OrderState combines them with the pick-up check into the state the screens show.
 */
package com.elvelin.framework.order.entity;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * One mall order with what its detail, delivery and price screens show; amounts and times arrive as
 * text.
 */
public class MallOrderDetailResponse extends BaseResponse {

    public ResDetailOrder Data;

    public static class ResDetailOrder implements Serializable {
        public String order_no;
        public int order_status;
        public int pay_status;
        public int distribution_status;
        public int refund_status;
        public String can_changprice;
        public String can_delivery;
        public String delivery;
        public String delivery_type;
        public String delivery_url;
        public String delivery_last_time;
        public String freightName;
        public String freightcode;
        public String order_amount;
        public String payable_amount;
        public String ordered_type;
        public String create_time;
        public String pay_time;
        public String completion_time;
        public String accept_name;
        public String accept_mobile;
        public String accept_address;
        public String note;
        public List<Pay> paylist;
        public List<MallOrderListResponse.ResOrderProduct> goodslist;

        /**
         * Builds a new OrderState on each call from the four status codes and isPickUp.
         */
        public OrderState getOrderState() {
            return new OrderState(order_status, pay_status, distribution_status, refund_status, isPickUp());
        }

        /** The same rule as the list: only the delivery type 自提 is a pick-up. */
        public boolean isPickUp() {
            // The constant comes first, so a null delivery_type simply gives false.
            return "自提".equals(delivery_type);
        }
    }

    /**
     * One payment entry of the order: a name and the amount paid, as text.
     */
    public static class Pay implements Serializable {
        public String name;
        public String paying;
    }
}
