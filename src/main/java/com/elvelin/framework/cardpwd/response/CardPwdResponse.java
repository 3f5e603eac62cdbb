/*
 * Carries a list of cards and a cardbuy URL in Data, with order fields beside it: order number,
 * order amount, downpay, type and a zpay order id.
 */
package com.elvelin.framework.cardpwd.response;

import com.elvelin.framework.cardpwd.entity.CardPwdEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class CardPwdResponse extends BaseResponse implements Serializable {
    public DataEntity Data;
    public String downpay;
    public String order_amount;
    public String order_no;
    public String type;
    public String zpay_orderid;

    public static class DataEntity implements Serializable {
        public List<CardPwdEntity> cards;
        public String cardbuy_url;
    }
}
