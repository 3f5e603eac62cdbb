package com.elvelin.framework.cashier.v2.response;

import com.elvelin.framework.http.BaseResponse;

/**
 * The outcome of a payment: message_code "000000" is paid, "BD" and "WP" wait for the payer.
 */
public class PayResponse extends BaseResponse {
    public Data Data;

    public static class Data {
        public String message_code;
        public String message_desc;

        public boolean isSuccess() {
            return "000000".equals(message_code);
        }
    }
}
