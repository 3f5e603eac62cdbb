package com.selberix.asdsellerapk.personal.auth;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

/**
 * Submits the real-name authentication form; every field passed in is sent as given, with no null
 * or format checks here.
 */
public class SubmitRealNameAuthReq extends BaseRequest<SubmitRealNameAuthReq.Param, BaseResponse>{

    /**
     * Mock reply always reports success, so offline runs never exercise a rejected submission.
     */
    @Override
    public BaseResponse mockResponse(SubmitRealNameAuthReq.Param param) {
        return BaseResponse.success();
    }

    public SubmitRealNameAuthReq(String name, String cardid, String account, String zmphoto, String bmphoto) {
        super(ApiConfig.authService, ApiConfig.rewardTaskApi, new SubmitRealNameAuthReq.Param(name, cardid, account, zmphoto, bmphoto),
                SubmitRealNameAuthReq.Param.class, BaseResponse.class);
    }

    public static class Param extends SellerIdParam{
        /**
         * The endpoint is shared, so this action string selects the operation and must match what
         * the server expects.
         */
        public String RewardTaskAction = "add_authentication_1";
        public String Name;
        public String Cardid;
        public String account;
        public String Photozm;
        public String Photobm;

        public Param(String name, String cardid, String account, String zmphoto, String bmphoto){
            Name = name;
            Cardid = cardid;
            this.account = account;
            Photozm = zmphoto;
            Photobm = bmphoto;
        }
    }
}
