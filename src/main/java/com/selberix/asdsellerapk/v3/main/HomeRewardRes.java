package com.selberix.asdsellerapk.v3.main;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;

/**
 * Reward totals shown on the home screen.
 */
public class HomeRewardRes extends BaseResponse {
    public Data Data;

    public static class Data implements Serializable {
        /**
         * Sent as strings and shown without formatting.
         */
        public String week_amount;
        public String month_amount;
        public String all_amount;
    }
}
