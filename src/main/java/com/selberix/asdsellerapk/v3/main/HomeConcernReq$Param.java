package com.selberix.asdsellerapk.v3.main;

import com.selberix.asdsellerapk.network.SellerIdParam;

/**
 * Request body for the followed task list on the home screen.
 */
public class HomeConcernReq$Param extends SellerIdParam {
    public String RewardTaskAction = "GetConcern";
}
