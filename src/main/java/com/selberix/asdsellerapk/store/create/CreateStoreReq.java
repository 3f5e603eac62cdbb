package com.selberix.asdsellerapk.store.create;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

/**
 * Creates a store. The declared response type is BaseResponse, yet the mock returns a
 * CreateStoreRes with a success code.
 */
public class CreateStoreReq extends BaseRequest<CreateStoreReq.Param, BaseResponse> {

    @Override
    public CreateStoreRes mockResponse(CreateStoreReq.Param param) {
        CreateStoreRes data = new CreateStoreRes();
        data.Code = BaseResponse.CODE_SUCCESS;
        return data;
    }

    /**
     * clientid presumably comes from SearchCompanyReq results. The three region ids and the
     * address are passed through unchecked.
     */
    public CreateStoreReq(long rid,
                          String logourl,
                          String storename,
                          int clientid,
                          String telphone,
                          String busibtime,
                          String busietime,
                          int proviceid,
                          int cityid,
                          int areaid,
                          String address) {
        super(ApiConfig.storeService, ApiConfig.storeApi,
                new CreateStoreReq.Param(rid,
                        logourl,
                        storename,
                        clientid,
                        telphone,
                        busibtime,
                        busietime,
                        proviceid,
                        cityid,
                        areaid,
                        address),
                CreateStoreReq.Param.class, BaseResponse.class);
    }

    public static class Param extends SellerIdParam {
        public String DxmStoreAction = "create_store";
        public long rid;
        public String logourl;
        public String storename;
        public int clientid;
        public String telphone;
        public String busibtime;
        public String busietime;
        public int proviceid;
        public int cityid;
        public int areaid;
        public String address;
        /**
         * Latitude and longitude are not constructor parameters, so they stay 0.0 unless a caller
         * sets them on the Param object directly.
         */
        public double latitude;
        public double longitude;

        public Param(long rid,
                     String logourl,
                     String storename,
                     int clientid,
                     String telphone,
                     String busibtime,
                     String busietime,
                     int proviceid,
                     int cityid,
                     int areaid,
                     String address) {
            this.rid = rid;
            this.logourl = logourl;
            this.storename = storename;
            this.clientid = clientid;
            this.telphone = telphone;
            // A null open or close time is sent as an empty string rather than omitted or sent as
            // null.
            this.busibtime = busibtime == null? "":busibtime;
            this.busietime = busietime == null? "":busietime;
            this.proviceid = proviceid;
            this.cityid = cityid;
            this.areaid = areaid;
            this.address = address;
        }

        public Param(long rid, String logourl, String storename, int clientid, String telphone, String busibtime,
                     String busietime, int proviceid, int cityid, int areaid, double longitude, double latitude,
                     String address) {
            this(rid, logourl, storename, clientid, telphone, busibtime, busietime, proviceid, cityid, areaid, address);
            this.longitude = longitude;
            this.latitude = latitude;
        }
    }
}
