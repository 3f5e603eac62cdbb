package com.selberix.asdsellerapk.v3.worker;

import com.selberix.asdsellerapk.network.BaseResponse;

import network.NetworkClient;
import webui.AgreementObserver;
import upload.CouponsRequest;
import app.share.SingleCallback;

public final class WorkerCreateCallback implements SingleCallback {

    public final WorkerActivity activity;

    public WorkerCreateCallback(WorkerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object arg) {
        WorkerCreateRes.Data data = (WorkerCreateRes.Data) arg;
        // Null means creation failed; no code is requested.
        if (data == null) {
            return;
        }
        String workerId = data.workerId;
        WorkerViewModel viewModel = activity.viewModel;
        // The loading flag is set before the request starts; the bound observer is expected to
        // clear it.
        viewModel.loading.setValue(true);
        // Creating the worker leads straight to sending the e-sign code for the new workerId.
        NetworkClient.execute(new CouponsRequest("https://api.shop.example/SigniAgreementService.asmx", "CouponsMain",
                new SendCodeReq.Param(workerId), SendCodeReq.Param.class, BaseResponse.class), true)
                .bindSource(viewModel.sendCodeResult, new AgreementObserver(viewModel, 0));
    }
}
