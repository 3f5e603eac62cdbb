package com.selberix.asdsellerapk.v3.integral;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import network.NetworkClient;
import request.RewardTaskRequest;
import base.BaseViewModel;

/**
 * Loads seller score records by month and publishes the current score and the records.
 */
public class IntegralViewModel extends BaseViewModel {
    public final MediatorLiveData scoreNowLiveData = new MediatorLiveData();
    public final MediatorLiveData recordsLiveData = new MediatorLiveData();

    public IntegralViewModel(Application app) {
        super(app);
    }

    /**
     * yearMonth is sent as is in the request parameters.
     */
    public final void loadRecords(String yearMonth) {
        loading.setValue(true);
        var task = new RewardTaskRequest("https://api.seller.example/SellerService.asmx",
                "getSellerInfo", new IntegralListReq$Param(yearMonth),
                IntegralListReq$Param.class, IntegralListRes.class
        );
        // The response goes through ScoreObserver, which fills scoreNowLiveData and
        // recordsLiveData.
        NetworkClient.execute(task, true).bindSource(
                recordsLiveData, new ScoreObserver(this));
    }
}
