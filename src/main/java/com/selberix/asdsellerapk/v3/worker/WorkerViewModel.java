package com.selberix.asdsellerapk.v3.worker;

import android.app.Application;

import androidx.lifecycle.v0_2;

import app.base.BaseViewModel;
import app.net.NetworkClient;
import upload.CouponsRequest;

public class WorkerViewModel extends BaseViewModel {

    /**
     * Each LiveData holds the latest result of one step: creating the worker, sending the code,
     * the contract details and signing.
     */
    public final v0_2 workerCreateResult = new v0_2();
    public final v0_2 sendCodeResult = new v0_2();

    public final v0_2 workerDetail = new v0_2();
    public final v0_2 agreementResult = new v0_2();
    public final v0_2 signResult = new v0_2();
    public final v0_2 signMessage = new v0_2();
    public final v0_2 contractUrl = new v0_2();

    public WorkerViewModel(Application application) {
        super(application);
    }

    public final void loadAgreement() {
        // The spinner is set before the request; WorkAgreementObserver clears it.
        loading.j(true);
        // The true flag is passed on to NetworkClient.execute along with the request.
        NetworkClient.execute(new CouponsRequest("https://api.shop.example/SigniAgreementService.asmx", "CouponsMain",
                new WorkerAgreementReq.Param(), WorkerAgreementReq.Param.class, WorkAgreementRes.class), true)
                .bindSource(agreementResult, new WorkAgreementObserver(this));
    }
}
