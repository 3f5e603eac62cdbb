package com.selberix.asdsellerapk.main.main;

import com.selberix.asdsellerapk.network.SellerIdParam;

/**
 * Request parameters for the seller sales figures; the sales action name travels with the seller
 * id fields of the base parameter.
 */
public class SaleAmountReq$Param extends SellerIdParam {
    public String RewardTaskAction =  "get_seller_sales";
}
