package com.selberix.asdsellerapk.v3.wallet.flow;

import android.app.Application;

import androidx.lifecycle.v0_2;

import app.task.ForwardingLiveData;
import app.ui.handlers.SwitchObserver;

import upload.CouponsRequest;
import api.ApiClient;
import viewmodel.BaseViewModel;

/**
 * Loads bonus bill months and publishes them through flowLiveData.
 */
public class WalletFlowViewModel extends BaseViewModel {

    public final v0_2 flowLiveData = new v0_2();

    public final v0_2 messageLiveData = new v0_2();

    public WalletFlowViewModel(Application application) {
        super(application);
    }

    /**
     * 请求月历接口
     */
    public final void loadFlow(String start, String end) {

        // Sets the loading flag before the call is made, so observers can show progress.
        loading.j(Boolean.TRUE);

        // start and end become year_month and year_month_query in the request.
        ForwardingLiveData flow = ApiClient.request(new CouponsRequest(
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
