package com.selberix.asdsellerapk.v3.worker;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import base.BaseViewModel;
import network.NetworkClient;
import upload.CouponsRequest;

public class WorkerViewModel extends BaseViewModel {

    /**
     * Each LiveData holds the latest result of one step: creating the worker, sending the code,
     * the contract details and signing.
     */
    public final MediatorLiveData workerCreateResult = new MediatorLiveData();
    public final MediatorLiveData sendCodeResult = new MediatorLiveData();

    public final MediatorLiveData workerDetail = new MediatorLiveData();
    public final MediatorLiveData agreementResult = new MediatorLiveData();
    public final MediatorLiveData signResult = new MediatorLiveData();
    public final MediatorLiveData signMessage = new MediatorLiveData();
    public final MediatorLiveData contractUrl = new MediatorLiveData();

    /** True while the contract's details are to be loaded once the seller is seen signed (SignStateCallback). */
    public final MediatorLiveData<Boolean> pendingAction = new MediatorLiveData<>();

    public WorkerViewModel(Application application) {
        super(application);
    }

    public final void runPendingAction() {
        loadAgreement();
    }

    public final void loadAgreement() {
        // The spinner is set before the request; WorkAgreementObserver clears it.
        loading.setValue(true);
        // The true flag is passed on to NetworkClient.execute along with the request.
        NetworkClient.execute(new CouponsRequest("https://api.shop.example/SigniAgreementService.asmx", "CouponsMain",
                new WorkerAgreementReq.Param(), WorkerAgreementReq.Param.class, WorkAgreementRes.class), true)
                .bindSource(agreementResult, new WorkAgreementObserver(this));
    }
}
