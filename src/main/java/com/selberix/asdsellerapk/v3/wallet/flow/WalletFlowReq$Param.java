package com.selberix.asdsellerapk.v3.wallet.flow;

import com.selberix.asdsellerapk.network.SellerIdParam;

/**
 * Request body for one page of bonus bill history; the action name is fixed and the seller id
 * comes from SellerIdParam.
 */
public class WalletFlowReq$Param extends SellerIdParam {
    /**
     * get_bonus_bill_wbk
     */
    public String RewardTaskAction = "get_bonus_bill_wbk";
    public String year_month;
    public String year_month_query;

    public WalletFlowReq$Param(String year_month, String year_month_query) {
        this.year_month = year_month;
        this.year_month_query = year_month_query;
    }
}
