package com.selberix.asdsellerapk.main.main;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;

/**
 * Sales totals response; each figure arrives as a string and is shown as-is.
 */
public class SaleAmountRes extends BaseResponse {
    public Data Data;

    /**
     * Today, week and history totals, each set straight onto one of the three stat views.
     */
    public static class Data implements Serializable {
        public String today_sales;
        public String week_sales;
        public String history_sales;
    }
}
