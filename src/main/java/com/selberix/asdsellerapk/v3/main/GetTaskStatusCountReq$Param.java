package com.selberix.asdsellerapk.v3.main;

import com.selberix.asdsellerapk.network.SellerIdParam;

/**
 * Request body for the per-state task count call.
 */
public class GetTaskStatusCountReq$Param extends SellerIdParam {
    public String RewardTaskAction = "GetTaskStatusCount";
}
