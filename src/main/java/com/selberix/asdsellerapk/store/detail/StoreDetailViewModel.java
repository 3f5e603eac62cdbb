package com.selberix.asdsellerapk.store.detail;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import network.NetworkClient;
import base.BaseViewModel;

/**
 * Holds the viewed storeId, loading state and detail LiveData for the store detail screen.
 */
public final class StoreDetailViewModel extends BaseViewModel {
    public MediatorLiveData detailLiveData = new MediatorLiveData();

    public StoreDetailViewModel(Application app) {
        super(app);
    }

    public String storeId;// 店铺Id

    /**
     * storeId must be set before calling; it is sent as is.
     */
    public void loadDetail() {// 获取店铺详情
        loading.setValue(Boolean.TRUE);
        NetworkClient.execute(
            new StoreDetailRequest(storeId), true)
            .bindSource(detailLiveData, new StoreDetailObserver(this));
    }

}
