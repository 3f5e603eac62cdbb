package com.selberix.asdsellerapk.v3.wallet.flow;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the bonus bill query; Data holds one entry per month and may be null or empty.
 */
public class WalletFlowRes extends BaseResponse {

    /**
     * 月历结果
     */
    public List<MonthData> Data;


    /**
     * One month of the calendar; date is parsed later with "MM" and "yyyy" patterns, and income is
     * shown as text, not summed.
     */
    public static class MonthData implements Serializable {
        /**
         * 月份
         */
        public String date;
        /**
         * 收入
         */
        public String income;
        /**
         * 月份详情
         */
        public List<DayData> details;

    }
    /**
     * One flow record; every field is a display string, and mark_im is also what a tap copies to
     * the clipboard.
     */
    public static class DayData implements Serializable {
        public String time;
        public String channel;
        public String seller_name;
        public String shop_name;
        public String spu_name;
        public String sku_name;
        public String amount;
        public String mark_im;
        public String submit_date;
    }
}
