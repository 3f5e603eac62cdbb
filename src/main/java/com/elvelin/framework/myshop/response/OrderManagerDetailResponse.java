/*
 * Carries an order-detail answer: BaseResponse plus Data, a list of OrderManagerDetailEntity. A
 * few top-level order fields are kept as Strings here, unlike the doubles inside each entity.
 */
package com.elvelin.framework.myshop.response;

import com.elvelin.framework.myshop.entity.OrderManagerDetailEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class OrderManagerDetailResponse extends BaseResponse implements Serializable {
    public List<OrderManagerDetailEntity> Data;
    public String downpay;
    public String order_amount;
    public String order_no;
    public String type;
    public String zpay_orderid;
}
