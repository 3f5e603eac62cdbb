/*
 * Each load method turns its request into JSON, posts it to the retail service through one shared
 * helper and publishes the parsed answer in the matching LiveData. The request holders are only
 * kept for the pages to share, and no loader writes them. Browse records alone also switch a
 * loading flag on before the call and off when the answer comes.
 */
package com.elvelin.framework.custom.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.custom.req.BrowseListReq;
import com.elvelin.framework.custom.req.BrowseStatisticsReq;
import com.elvelin.framework.custom.req.CustomerListReq;
import com.elvelin.framework.custom.response.CustomerResponse;
import com.elvelin.framework.custom.response.RecordResponse;
import com.elvelin.framework.custom.response.StatisticsResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;

/**
 * Shared by the customer pages (overview, browse records, browse statistics): the request each page
 * last made and the answer of the backend to it (null when the request failed).
 */
public class CustomerViewModel extends ViewModel {

    private final MutableLiveData<CustomerListReq> customerListReq = new MutableLiveData<>();
    private final MutableLiveData<CustomerResponse> customerResponse = new MutableLiveData<>();
    private final MutableLiveData<BrowseListReq> browseListReq = new MutableLiveData<>();
    private final MutableLiveData<RecordResponse> recordResponse = new MutableLiveData<>();
    /** True while a page of browse records is on its way. */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<BrowseStatisticsReq> browseStatisticsReq = new MutableLiveData<>();
    private final MutableLiveData<StatisticsResponse> statisticsResponse = new MutableLiveData<>();

    public MutableLiveData<CustomerListReq> getCustomerListReq() {
        return customerListReq;
    }

    public MutableLiveData<CustomerResponse> getCustomerResponse() {
        return customerResponse;
    }

    public MutableLiveData<BrowseListReq> getBrowseListReq() {
        return browseListReq;
    }

    public MutableLiveData<RecordResponse> getRecordResponse() {
        return recordResponse;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<BrowseStatisticsReq> getBrowseStatisticsReq() {
        return browseStatisticsReq;
    }

    public MutableLiveData<StatisticsResponse> getResponseLiveData() {
        return statisticsResponse;
    }

    public void loadCustomers(CustomerListReq req) {
        post(req, CustomerResponse.class, customerResponse);
    }

    public void loadBrowseRecords(BrowseListReq req) {
        // The flag is set before the request goes out, so observers see loading before any answer
        // can arrive.
        loading.setValue(true);
        post(req, RecordResponse.class, recordResponse);
    }

    public void setBrowseRequest(BrowseStatisticsReq req) {
        // The request is sent right away; browseStatisticsReq is left as it was.
        post(req, StatisticsResponse.class, statisticsResponse);
    }

    /**
     * One helper serves all three loaders: type tells fromJson which response to build, and the
     * target LiveData decides whether loading ends.
     */
    private <T> void post(Object req, final Class<T> type, final MutableLiveData<T> result) {
        new AsyncHttpUtils().request2(JsonUtils.toJson(req), "RetailMainService", ApiConstants.RETAIL_URL,
                new AsyncHttpUtils.OnResponseListener() {
                    @Override
                    public void onResponse(int statusCode, String response, Throwable throwable) {
                        // The target is compared by identity, so only the browse records' answer
                        // ends loading. The flag is cleared before the records are published, so
                        // an observer of the records already sees it false.
                        if (result == recordResponse) {
                            loading.setValue(false);
                        }
                        // statusCode and throwable are not checked, and the parsed body, whatever
                        // fromJson returns for it, is published.
                        result.setValue(JsonUtils.fromJson(response, type));
                    }
                });
    }
}
