package com.selberix.asdsellerapk.sale_upload;

import com.selberix.asdsellerapk.network.SellerIdParam;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

/**
 * Looks up product details for an IMEI within one task, identified by tId.
 */
public class QueryProductByImeiReq extends BaseRequest<QueryProductByImeiReq.Param, QueryProductByImeiRes> {

    public QueryProductByImeiReq(long tId, String imei) {
        super(ApiConfig.saleService, ApiConfig.rewardTaskApi, new Param(tId, imei), Param.class, QueryProductByImeiRes.class);

    }

    public static class Param extends SellerIdParam {
        /**
         * Chooses the lookup action on the shared reward-task endpoint.
         */
        public String RewardTaskAction = "get_imei_Info";
        public long t_id;
        public String imei;

        public Param(long tId, String imei){
            this.t_id = tId;
            this.imei = imei;
        }

    }
}
