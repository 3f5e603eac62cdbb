package com.selberix.asdsellerapk.wallet.main;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import app.seller.core.api.ApiConfig;
import app.seller.core.request.BaseReq;

/**
 * 我的钱包
 * 请求个人信息
 */
public class MyWalletReq extends BaseReq<MyWalletReq.Param, MyGuideEntityResponse> {

    public MyWalletReq() {
        // Talks to the seller server, whereas the flow request uses the reward server.
        super(ApiConfig.SELLER_SERVER, ApiConfig.SELLER_PATH, new Param(), Param.class, MyGuideEntityResponse.class);
    }

    @Override
    public MyGuideEntityResponse mockResponse(Param postEntity) {

        final MyGuideEntityResponse response = new MyGuideEntityResponse();
        response.Code = BaseResponse.CODE_SUCCESS;
        response.Data = new MyGuideEntityResponse.MySelfGuideEntity();
        // The mock fills in only these two amounts; every other field stays 0.
        response.Data.withdrawal_amount = 213;
        response.Data.mention_amount = 41251;
        return response;
    }

    public static class Param extends SellerIdParam {
        /**
         * Action name that selects the overview call on the seller server.
         */
        public String sellerAction = "seller_get_overview";
    }
}
