package com.selberix.asdsellerapk.store.create;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

import java.util.ArrayList;

/**
 * Searches companies by name keyword for store creation.
 */
public class SearchCompanyReq extends BaseRequest<SearchCompanyReq.Param, SearchCompanylRes>{

    /**
     * The mock returns two fixed companies with ids 1 and 2 whatever the keyword, so offline
     * testing always shows a two-item list.
     */
    @Override
    public SearchCompanylRes mockResponse(SearchCompanyReq.Param param) {

        SearchCompanylRes data = new SearchCompanylRes();
        data.Code = BaseResponse.CODE_SUCCESS;
        data.Data = new ArrayList<>();

        SearchCompanylRes.Company company = new SearchCompanylRes.Company();
        company.Id = 1;
        company.store_name = "测试公司1";
        data.Data.add(company);

        company = new SearchCompanylRes.Company();
        company.Id = 2;
        company.store_name = "测试公司2";
        data.Data.add(company);
        return data;
    }

    public SearchCompanyReq(String companyName) {
        super(ApiConfig.storeService, ApiConfig.storeApi,
                new SearchCompanyReq.Param(companyName),
                SearchCompanyReq.Param.class, SearchCompanylRes.class);
    }

    public static class Param extends SellerIdParam {
        /**
         * Selects the company-list action on the store endpoint shared with CreateStoreReq.
         */
        public String DxmStoreAction = "get_busilist";
        public String keyword;

        public Param(String keyword) {
            this.keyword = keyword;
        }
    }
}
