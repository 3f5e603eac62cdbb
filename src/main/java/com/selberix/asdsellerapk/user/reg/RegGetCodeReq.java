package com.selberix.asdsellerapk.user.reg;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import d.d.a.e.SellerServiceConstants;
import app.task.BaseRequest;

public class RegGetCodeReq extends BaseRequest<RegGetCodeReq.Param, BaseResponse> {

    public RegGetCodeReq(String mobile) {
        super(SellerServiceConstants.LOGIN_SERVICE_URL, SellerServiceConstants.METHOD_GET_SELLER_ADD_CODE, new Param(mobile),
                Param.class, BaseResponse.class);
    }

    /**
     * Always returns success locally.
     */
    @Override
    public BaseResponse mockResponse(Param param) {
        return BaseResponse.success();
    }

    public static class Param extends SellerIdParam {
        /**
         * Region type "0" is always sent; the Param also carries the seller id from SellerIdParam.
         */
        public String region_type = "0";
        public String mobile;

        public Param(String mobile) {
            super();
            this.mobile = mobile;
        }
    }

}
