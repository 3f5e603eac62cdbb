package com.selberix.asdsellerapk.v3.main;

import com.selberix.asdsellerapk.network.SellerIdParam;

/**
 * Request body for the home menu entries.
 */
public class HomeMenuReq$Param extends SellerIdParam {
    public String RewardTaskAction = "GetHomeMenu";
}
