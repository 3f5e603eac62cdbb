package com.selberix.asdsellerapk.v3.integral;

import com.selberix.asdsellerapk.network.SellerIdParam;

/**
 * Request body for the seller score records call; the seller id fields come from the parent class.
 */
public class IntegralListReq$Param extends SellerIdParam {
    public String sellerAction = "get_seller_score_records";
    /**
     * Month to query, passed through unchanged from the caller.
     */
    public String yearmonth;

    public IntegralListReq$Param(String yearmonth) {
        this.yearmonth = yearmonth;
    }
}
