package com.selberix.asdsellerapk.v3.wallet.flow;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import app.task.ForwardingLiveData;
import app.ui.handlers.SwitchObserver;

import upload.CouponsRequest;
import network.NetworkClient;
import base.BaseViewModel;

/**
 * Loads bonus bill months and publishes them through flowLiveData.
 */
public class WalletFlowViewModel extends BaseViewModel {

    public final MediatorLiveData flowLiveData = new MediatorLiveData();

    public final MediatorLiveData messageLiveData = new MediatorLiveData();

    public WalletFlowViewModel(Application application) {
        super(application);
    }

    /**
     * 请求月历接口
     */
    public final void loadFlow(String start, String end) {

        // Sets the loading flag before the call is made, so observers can show progress.
        loading.setValue(Boolean.TRUE);

        // start and end become year_month and year_month_query in the request.
        ForwardingLiveData flow = NetworkClient.execute(new CouponsRequest(
                "https://rewards.example/RewardTaskService.asmx"
                , "CouponsMain"
                , new WalletFlowReq$Param(start, end)
                , WalletFlowReq$Param.class
                , WalletFlowRes.class), true);

        // The mode value 2 selects how SwitchObserver routes the result for this screen.
        SwitchObserver observer = new SwitchObserver(this, 2);
        flow.bindSource(flowLiveData, observer);
    }
}
