package com.selberix.asdsellerapk.user.reg;

import com.selberix.asdsellerapk.network.BaseResponse;

import d.d.a.e.SellerServiceConstants;
import app.task.BaseRequest;

import java.io.Serializable;

/**
 * desc   : 检查手机号是否已经注册
 */
public class CheckPhoneReq extends BaseRequest<CheckPhoneReq.Param, BaseResponse> {

    public CheckPhoneReq(String phone, boolean checkexist) {
        super(SellerServiceConstants.LOGIN_SERVICE_URL, SellerServiceConstants.METHOD_IS_MOBILE_EXIST, new Param(phone, checkexist),
                Param.class, BaseResponse.class);
    }

    /**
     * Always returns success locally, so it never reports the number as already taken.
     */
    @Override
    public BaseResponse mockResponse(Param param) {
        return BaseResponse.success();
    }

    public static class Param implements Serializable {
        public String region_type = "0";
        public String mobile;
        public String checkexist;

        public Param(String mobile, boolean checkexist) {
            super();
            this.mobile = mobile;
            // The flag goes as the string "1" or "0", not as a boolean.
            this.checkexist = checkexist ? "1" : "0";
        }
    }

}
