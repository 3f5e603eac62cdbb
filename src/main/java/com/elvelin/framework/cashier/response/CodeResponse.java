package com.elvelin.framework.cashier.response;

import com.elvelin.framework.http.BaseResponse;

/** The QR code of an order that the customer scans to pay. */
public class CodeResponse extends BaseResponse {
    public Data Data;

    public static class Data {
        public String codeUrl;
    }
}
