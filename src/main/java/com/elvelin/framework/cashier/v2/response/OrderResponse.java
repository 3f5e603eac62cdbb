package com.elvelin.framework.cashier.v2.response;

import com.elvelin.framework.cashier.v2.response.entity.QREntity;
import com.elvelin.framework.http.BaseResponse;

/**
 * A saved sale order: its id and state; showqr 1 asks the member to confirm the account in qr
 * first.
 */
public class OrderResponse extends BaseResponse {
    public Data Data;

    public static class Data {
        public String orderid;
        public String state;
        public int showqr;
        public QREntity qr;
    }
}
