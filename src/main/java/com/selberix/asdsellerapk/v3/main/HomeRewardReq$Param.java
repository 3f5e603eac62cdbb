package com.selberix.asdsellerapk.v3.main;

import com.selberix.asdsellerapk.network.SellerIdParam;

/**
 * Request body for the reward totals call.
 */
public class HomeRewardReq$Param extends SellerIdParam {
    public String RewardTaskAction = "GetReward";
}
