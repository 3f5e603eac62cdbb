package com.selberix.asdsellerapk.v3.main;

import com.selberix.asdsellerapk.network.SellerIdParam;

/**
 * Request body for the task status call.
 */
public class GetTaskStatusReq$Param extends SellerIdParam {
    public String RewardTaskAction = "GetTaskStatus";
}
