package com.selberix.asdsellerapk.message.detail;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

public class MessageSetReadReq extends BaseRequest<MessageSetReadReq.Param, BaseResponse> {

    public static class Param extends SellerIdParam {
        public String DxmStoreAction = "set_read";
        public String msg_id;

        public Param(String msg_id) {
            // A null id is sent as an empty string rather than left out.
            this.msg_id = msg_id == null ? "" : msg_id;
        }
    }

    public MessageSetReadReq(String msgId) {
        super(ApiConfig.STORE_SERVER, ApiConfig.STORE_API, new Param(msgId), Param.class, BaseResponse.class);
    }

    /**
     * Always reports success without contacting the server.
     */
    @Override
    public BaseResponse mockResponse(Param param) {
        return BaseResponse.success();
    }

}
