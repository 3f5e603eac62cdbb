package com.selberix.asdsellerapk.store.detail;

import android.app.Application;

import androidx.lifecycle.v0_2;

import net.NetworkClient;
import viewmodel.BaseViewModel;

/**
 * Holds the viewed storeId, loading state and detail LiveData for the store detail screen.
 */
public final class StoreDetailViewModel extends BaseViewModel {
    public v0_2 detailLiveData;

    public StoreDetailViewModel(Application app) {
        super(app);
    }

    public String storeId;// 店铺Id

    /**
     * storeId must be set before calling; it is sent as is.
     */
    public void loadDetail() {// 获取店铺详情
        loading.j(Boolean.TRUE);
        NetworkClient.request(
            new StoreDetailRequest(storeId), true)
            .bindTo(detailLiveData, new StoreDetailObserver(this));
    }

}
