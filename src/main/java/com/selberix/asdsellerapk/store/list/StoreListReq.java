package com.selberix.asdsellerapk.store.list;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import android.text.TextUtils;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

import java.util.ArrayList;

public class StoreListReq extends BaseRequest<StoreListReq.Param,StoreListRes> {

    public static class Param extends SellerIdParam {

        public String DxmStoreAction = "get_search_store";
        public String keyword;
        public String latitude;
        public String longitude;
        public int page;

        /**
         * A null keyword is sent as "" so the server never gets a missing field.
         */
        public Param(String keyword, double latitude, double longitude, int page) {
            this.keyword = keyword ==null?"":keyword;
            // the location is only sent when no keyword is given
            this.latitude = TextUtils.isEmpty(keyword)?""+latitude:"";
            this.longitude = TextUtils.isEmpty(keyword)?""+longitude:"";
            this.page = page;
        }
    }

    public StoreListReq(String keyword, double latitude, double longitude, int page) {
        super(ApiConfig.storeServer, ApiConfig.storeApi, new Param(keyword,latitude,longitude,page) ,Param.class, StoreListRes.class);
    }


    @Override
    public StoreListRes mockResponse(Param param) {
        StoreListRes dt = new StoreListRes();
        dt.Code = BaseResponse.CODE_SUCCESS;
        dt.Data = new ArrayList<>();
        for(int i=0;i<5;i++){
            StoreListRes.StoreSimpleData a = new StoreListRes.StoreSimpleData();

            a.Id = ""+i;
            a.store_name = "店铺"+param.keyword+i;
            a.distance = 10;
            a.busiBtime = "13:00";
            a.busiEtime="23:00";

            a.address= "店铺" +param.keyword+i+ "地址地址地址地址地址";

            dt.Data.add(a);
        }

        return dt;
    }
}
