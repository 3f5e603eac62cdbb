package com.selberix.asdsellerapk.store.detail;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

/**
 * 类描述:离职
 */
public class QuitStoreReq extends BaseRequest<QuitStoreReq.Param,BaseResponse> {

    /**
     * Request parameters; the DxmStoreAction value selects the quit operation on the shared store
     * endpoint, so it must stay "quit_store".
     */
    public static class Param extends SellerIdParam {

        public String DxmStoreAction = "quit_store";
        public String shopid;

        public Param(String shopid) {
            this.shopid = shopid;
        }
    }

    public QuitStoreReq(String shopid) {
        super(ApiConfig.storeServer, ApiConfig.storeApi, new Param(shopid) ,Param.class, BaseResponse.class);
    }

    @Override
    public BaseResponse mockResponse(Param param) {
        return BaseResponse.success();
    }
}
