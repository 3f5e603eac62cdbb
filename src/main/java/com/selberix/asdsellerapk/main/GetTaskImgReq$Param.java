package com.selberix.asdsellerapk.main;

import com.selberix.asdsellerapk.network.SellerIdParam;

public class GetTaskImgReq$Param extends SellerIdParam {
    /**
     * The request body carries the action name.
     */
    String RewardTaskAction = "GetTaskImg";
}
