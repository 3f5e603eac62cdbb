package com.selberix.asdsellerapk.v3.main;

import com.selberix.asdsellerapk.network.SellerIdParam;

/**
 * Request body for the task image call.
 */
public class GetTaskImgReq$Param extends SellerIdParam {
    public String RewardTaskAction = "GetTaskImg";
}
