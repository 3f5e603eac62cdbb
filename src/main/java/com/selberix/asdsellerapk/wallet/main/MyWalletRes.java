package com.selberix.asdsellerapk.wallet.main;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;

public class MyWalletRes extends BaseResponse {

    public Data Data;

    /**
     * All three amounts are strings, whereas MySelfGuideEntity uses doubles.
     */
    public static class Data implements Serializable{

        // 总收入
        public String totalBeCash;

        // 提现中
        public String beingCash;

        // 账户余额
        public String accountBalance;
    }
}
