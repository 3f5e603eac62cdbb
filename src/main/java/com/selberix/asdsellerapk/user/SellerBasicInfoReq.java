package com.selberix.asdsellerapk.user;

import com.selberix.asdsellerapk.network.SellerIdParam;

import d.d.a.e.SellerServiceConstants;
import app.task.BaseRequest;

/**
 * desc   : 卖家基本信息
 */
public class SellerBasicInfoReq extends BaseRequest<SellerBasicInfoReq.Param, SellerBasicInfoResponse> {

    public SellerBasicInfoReq() {
        // The Param carries only the seller id from SellerIdParam and the action name below.
        super(SellerServiceConstants.LOGIN_SERVICE_URL, SellerServiceConstants.METHOD_SELLER_MAIN, new Param(), Param.class, SellerBasicInfoResponse.class);
    }

    public static class Param extends SellerIdParam {
        /**
         * Action name sent as a request field.
         */
        public String sellerAction = "seller_basic_info";
    }

}
