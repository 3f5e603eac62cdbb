package com.selberix.asdsellerapk.store.detail;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

import java.util.ArrayList;

public class StoreDetailReq extends BaseRequest<StoreDetailReq.Param,StoreDetailRes> {

    /**
     * The action "get_store_info" picks the detail query on the store endpoint that all store
     * requests share.
     */
    public static class Param extends SellerIdParam {

        public String DxmStoreAction = "get_store_info";
        public String shop_id;

        public Param(String shop_id) {
            this.shop_id = shop_id;
        }
    }

    public StoreDetailReq(String shop_id) {
        super(ApiConfig.storeServer, ApiConfig.storeApi, new Param(shop_id) ,Param.class, StoreDetailRes.class);
    }

    @Override
    public StoreDetailRes mockResponse(Param param) {
        StoreDetailRes dt = new StoreDetailRes();
        dt.Code = BaseResponse.CODE_SUCCESS;
        dt.Data = new StoreDetailRes.Dt();
        StoreDetailRes.Dt data = dt.Data;
        {
            data.Id = param.shop_id;
            data.store_name = "测试店铺Acb";
            data.State = "3";
            data.Address = "示例省示例市示例区示例街道1号";
            data.telephone ="13000000000";
            data.BusiBtime = "13:00";
            data.BusiEtime="23:00";

            data.empleeList =new ArrayList(2);
            for(int i=0;i<2;i++) {
                StoreDetailRes.Dt.Member d = new StoreDetailRes.Dt.Member();
                d.store_name = "店员1";
                d.salerName = i==1?"店长":"店员";
                d.telephone= "1300000000"+i;
                dt.Data.empleeList.add(d);
            }
        }

        return dt;
    }
}
