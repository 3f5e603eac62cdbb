package com.selberix.asdsellerapk.personal.auth;

import com.selberix.asdsellerapk.network.SellerIdParam;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

/**
 * Fetches the current authentication state; the parameters carry only the seller id and the action
 * string.
 */
public class UserAuthInfoReq extends BaseRequest<UserAuthInfoReq.Param, UserAuthResponse>{

    public UserAuthInfoReq() {
        super(ApiConfig.authService, ApiConfig.rewardTaskApi, new UserAuthInfoReq.Param(), UserAuthInfoReq.Param.class, UserAuthResponse.class);
    }

    public static class Param extends SellerIdParam{
        /**
         * Selects the read operation on the shared endpoint; no mock reply is overridden here.
         */
        public String RewardTaskAction = "get_authentication";
    }
}
