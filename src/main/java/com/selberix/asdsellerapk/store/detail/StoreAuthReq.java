package com.selberix.asdsellerapk.store.detail;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

import java.util.ArrayList;

public class StoreAuthReq extends BaseRequest<StoreAuthReq.Param,BaseResponse> {

    /**
     * Parameters for the store authentication call; Shopid and Id are sent as given, with no
     * checks.
     */
    public static class Param extends SellerIdParam {

        public String DxmStoreAction = "authen_store";
        public String Shopid;
        public long Id;

        public Param(String shopid, long id) {
            Shopid = shopid;
            Id = id;
        }
    }

    public StoreAuthReq(String shopid, long id) {
        super(ApiConfig.storeServer, ApiConfig.storeApi, new Param(shopid,id) ,Param.class, BaseResponse.class);
    }

    @Override
    public BaseResponse mockResponse(Param param) {
        StoreDetailRes dt = new StoreDetailRes();
        dt.Code = BaseResponse.CODE_SUCCESS;
        dt.Data = new StoreDetailRes.Dt();
        StoreDetailRes.Dt data = dt.Data;
        {
            data.Id = param.Shopid;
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
                // Appending i gives distinct numbers, e.g. "13000000000" and "13000000001".
                d.telephone= "1300000000"+i;
                dt.Data.empleeList.add(d);
            }
        }

        return dt;
    }
}
