package com.elvelin.framework.repository.bean.request;

import java.io.Serializable;

/**
 * Serializable request; the action name is fixed by its field default.
 */
public class OrderRemoveReq implements Serializable {
    String RewardTaskAction = "del_order";
    String seller_id;
    String order_no;
    int user_id;

    public OrderRemoveReq(String seller_id, int userId, String order_no) {
        this.seller_id = seller_id;
        this.order_no = order_no;
        this.user_id = userId;
    }
}
