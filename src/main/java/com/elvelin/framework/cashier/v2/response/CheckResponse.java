package com.elvelin.framework.cashier.v2.response;

import com.elvelin.framework.http.BaseResponse;

/**
 * Whether the member has confirmed the account shown in a QR code (check 1: confirmed).
 */
public class CheckResponse extends BaseResponse {
    public Data Data;

    public static class Data {
        public int check;
    }
}
