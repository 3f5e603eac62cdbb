/*
 * A BaseResponse for one order, whose Data bundles the order head, its product lines, card entries
 * and a cardbuy_url. The head mixes types: payable_amount and recharge_amount are Strings, while
 * downpay and downpay_rate are doubles and wait_downPay is an int, so each value needs handling in
 * its own format.
 */
package com.elvelin.framework.pay.response;

import com.elvelin.framework.cardpwd.entity.CardPwdEntity;
import com.elvelin.framework.pay.entity.ProductEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class PayOrderResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String cardbuy_url;
        public List<CardPwdEntity> cards;
        public OrderHeadEntity order_head;
        public List<ProductEntity> products;
    }

    public static class OrderHeadEntity implements Serializable {
        public String payable_amount;
        public String notion;
        public String accept_name;
        public String mobile;
        public String card_no;
        public String address;
        public int wait_downPay;
        public double downpay_rate;
        public double downpay;
        public String recharge_mobile;
        public String recharge_amount;
    }
}
