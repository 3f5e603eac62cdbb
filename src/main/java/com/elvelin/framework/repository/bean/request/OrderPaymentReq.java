package com.elvelin.framework.repository.bean.request;

import java.io.Serializable;

/**
 * The action name is chosen by the factory methods below rather than fixed in a field.
 */
public class OrderPaymentReq implements Serializable {
    String RetailAction;
    String orderid;
    String paytype;

    /**
     * Same orderid and paytype fields; only the action string differs from cancle().
     */
    public static OrderPaymentReq getSituation(String orderid,String paytype){
        return new OrderPaymentReq("get_retailorder_paystate",orderid,paytype);
    }

    public static OrderPaymentReq cancle(String orderid,String paytype){
        return new OrderPaymentReq("set_retailorder_paycancel",orderid,paytype);
    }

    public OrderPaymentReq(String retailAction, String orderid, String paytype) {
        RetailAction = retailAction;
        this.orderid = orderid;
        this.paytype = paytype;
    }
}
