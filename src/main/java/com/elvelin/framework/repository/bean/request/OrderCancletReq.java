package com.elvelin.framework.repository.bean.request;

import java.io.Serializable;

/**
 * Serializable request; the action name is fixed by its field default.
 */
public class OrderCancletReq implements Serializable {
    String RewardTaskAction = "cancelorder_info";
    String seller_id;
    int user_id;
    String pay_orderid;

    public OrderCancletReq(String seller_id, int userId, String pay_orderid) {
        this.seller_id = seller_id;
        this.user_id = userId;
        this.pay_orderid = pay_orderid;
    }
}
