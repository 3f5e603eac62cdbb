/*
 * Holds what the statistics detail screens share: the event type, the date range, and the product
 * or service to narrow to. It loads three things from the retail service: pages of customer
 * detail, the browsed products and the looked-at services. Each loader passes its request to one
 * helper, which posts it as JSON and publishes the parsed answer in the LiveData it was given.
 * Only the detail load drives the loading flag.
 */
package com.elvelin.framework.custom.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.custom.entity.SellerProductEntity;
import com.elvelin.framework.custom.entity.StoreServiceEntity;
import com.elvelin.framework.custom.req.BrowseStatisticsReq;
import com.elvelin.framework.custom.req.GetSellerProductListReq;
import com.elvelin.framework.custom.req.StatisticsDetailReq;
import com.elvelin.framework.custom.req.StoreServiceListReq;
import com.elvelin.framework.custom.response.SellerProductListResponse;
import com.elvelin.framework.custom.response.StatisticsDetailResponse;
import com.elvelin.framework.custom.response.StoreServiceListResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;

/**
 * What the statistics detail screens show: the event type and date range asked for, the product or
 * service they are narrowed to, and the answers of the backend (null when a request failed).
 */
public class StatisticsDetailViewModel extends AndroidViewModel {

    private final MutableLiveData<String> browseType = new MutableLiveData<>();
    private final MutableLiveData<BrowseStatisticsReq> browseStatisticsReq = new MutableLiveData<>();
    private final MutableLiveData<SellerProductEntity> product = new MutableLiveData<>();
    private final MutableLiveData<StoreServiceEntity> storeService = new MutableLiveData<>();
    /** True while a page of the detail is on its way. */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<StatisticsDetailResponse> statisticsDetailResponse = new MutableLiveData<>();
    private final MutableLiveData<SellerProductListResponse> sellerProductListResult = new MutableLiveData<>();
    private final MutableLiveData<StoreServiceListResponse> storeServiceListResult = new MutableLiveData<>();

    public StatisticsDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<String> getBrowseType() {
        return browseType;
    }

    public MutableLiveData<BrowseStatisticsReq> getBrowseStatisticsReq() {
        return browseStatisticsReq;
    }

    public MutableLiveData<SellerProductEntity> getProduct() {
        return product;
    }

    public MutableLiveData<StoreServiceEntity> storeService() {
        return storeService;
    }

    public MutableLiveData<Boolean> isLoading() {
        return loading;
    }

    public MutableLiveData<StatisticsDetailResponse> getStatisticsDetailResponse() {
        return statisticsDetailResponse;
    }

    public MutableLiveData<SellerProductListResponse> getSellerProductListResult() {
        return sellerProductListResult;
    }

    public MutableLiveData<StoreServiceListResponse> getStoreServiceListResult() {
        return storeServiceListResult;
    }

    public void loadStatisticsDetail(StatisticsDetailReq req) {
        // The flag is turned on before the request, and the helper turns it off when this detail's
        // answer arrives, whatever its content.
        loading.setValue(true);
        // Pages count from 1. Each page's answer replaces the last in statisticsDetailResponse, so
        // a screen that shows several pages must gather them itself.
        post(req, StatisticsDetailResponse.class, statisticsDetailResponse);
    }

    public void loadSellerProductList(GetSellerProductListReq req) {
        // The product and service loads leave the loading flag untouched.
        post(req, SellerProductListResponse.class, sellerProductListResult);
    }

    public void loadStoreServiceList(StoreServiceListReq req) {
        post(req, StoreServiceListResponse.class, storeServiceListResult);
    }

    /**
     * type tells fromJson which response to build. The target LiveData also decides whether
     * loading is cleared.
     */
    private <T> void post(Object req, final Class<T> type, final MutableLiveData<T> result) {
        new AsyncHttpUtils().request2(JsonUtils.toJson(req), "RetailMainService", ApiConstants.RETAIL_URL,
                new AsyncHttpUtils.OnResponseListener() {
                    @Override
                    public void onResponse(int statusCode, String response, Throwable throwable) {
                        // The target is compared by identity, so only the detail answer ends
                        // loading. The flag is cleared before the answer is published, so its
                        // observers already see loading false.
                        if (result == statisticsDetailResponse) {
                            loading.setValue(false);
                        }
                        // statusCode and throwable are not checked; whatever fromJson makes of the
                        // body is set as the answer.
                        result.setValue(JsonUtils.fromJson(response, type));
                    }
                });
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;

        public Factory(Application application) {
            this.application = application;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is ignored and a StatisticsDetailViewModel is always built, so this
            // factory serves only that class.
            return (T) new StatisticsDetailViewModel(application);
        }
    }
}
