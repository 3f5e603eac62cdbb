package com.elvelin.framework.cashier.response;

import com.elvelin.framework.http.BaseResponse;

/**
 * The seller's payment code (the QR code customers pay into) with his takings of the day and of
 * the month.
 */
public class ShopCodeResponse extends BaseResponse {
    public Data Data;

    public static class Data {
        public String payment_code_url;
        public String day_amount;
        public String month_amount;
        public String day_count;
        public String month_count;
    }
}
