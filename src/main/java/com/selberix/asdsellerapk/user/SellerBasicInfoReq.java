package com.selberix.asdsellerapk.user;

import com.selberix.asdsellerapk.network.SellerIdParam;

import d.d.a.e.a;
import app.task.BaseRequest;

/**
 * desc   : 卖家基本信息
 */
public class SellerBasicInfoReq extends BaseRequest<SellerBasicInfoReq.Param, SellerBasicInfoResponse> {

    public SellerBasicInfoReq() {
        // The Param carries only the seller id from SellerIdParam and the action name below.
        super(a.b, a.a, new Param(), Param.class, SellerBasicInfoResponse.class);
    }

    public static class Param extends SellerIdParam {
        /**
         * Action name sent as a request field.
         */
        public String sellerAction = "seller_basic_info";
    }

}
