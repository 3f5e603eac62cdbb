package com.selberix.asdsellerapk.main.main;

import com.selberix.asdsellerapk.network.SellerIdParam;

import app.seller.core.config.ApiConfig;
import app.seller.core.network.BaseRequest;

public class MainTopReq extends BaseRequest<MainTopReq.Param, MainTopRes> {

    public MainTopReq() {
        super(ApiConfig.REWARD_TASK_SERVER, ApiConfig.REWARD_TASK_API, new Param(), Param.class, MainTopRes.class);
    }

    public static class Param extends SellerIdParam {
        /**
         * Selects the sales summary action on the reward task API.
         */
        public String RewardTaskAction = "get_seller_sales";
    }
}
