package com.selberix.asdsellerapk.message.list;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.IntResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

public class GetUnreadMessageCountReq extends BaseRequest<GetUnreadMessageCountReq.Param, IntResponse> {

    public GetUnreadMessageCountReq() {
        super(ApiConfig.STORE_SERVER, ApiConfig.STORE_API, new Param(), Param.class, IntResponse.class);
    }

    public static class Param extends SellerIdParam {
        public String DxmStoreAction = "get_unread_num";
    }

    @Override
    public IntResponse mockResponse(Param param) {
        IntResponse response = new IntResponse();
        response.Code = BaseResponse.CODE_SUCCESS;
        // Fixed unread count of 10 for trying the badge offline.
        response.Data = 10;
        return response;
    }
}
