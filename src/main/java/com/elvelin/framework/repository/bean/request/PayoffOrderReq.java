package com.elvelin.framework.repository.bean.request;

import java.io.Serializable;

/**
 * order_no defaults to "" so the paged constructor leaves it non-null.
 */
public class PayoffOrderReq implements Serializable {
    public String RewardTaskAction = "getAerOrderInfo";
    String seller_id;
    int state;
    int dataFrom;
    int dataLength;
    String order_no = "";


    public PayoffOrderReq(String seller_id, int state, int dataFrom, int dataLength) {
        this.seller_id = seller_id;
        this.state = state;
        this.dataFrom = dataFrom;
        this.dataLength = dataLength;
    }

    /**
     * Lookup by order number; state, dataFrom and dataLength keep their int default of 0.
     */
    public PayoffOrderReq(String seller_id, String order_no) {
        this.seller_id = seller_id;
        this.order_no = order_no;
    }
}
