package com.elvelin.framework.cashier.response;

import com.elvelin.framework.http.BaseResponse;

/** The state of a sale order's payment: 0 waiting for the payer, 1 paid, 2 failed or cancelled. */
public class OrderStateResponse extends BaseResponse {
    public Data Data;

    public static class Data {
        public int state;
        public String message;
    }
}
