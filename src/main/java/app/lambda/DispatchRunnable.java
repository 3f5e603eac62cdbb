package app.lambda;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.v3.worker.AgreeWebJsBridge;
import com.selberix.asdsellerapk.v3.worker.ReadAgreementReq;

import network.NetworkClient;
import upload.CouponsRequest;
import webui.AgreementObserver;

/**
 * A job its caller hands to the main thread; kind 5: the agreement page's hash changed (the page
 * moves its hash once it has been read), so the read of the bridge's agreement is reported and its
 * reply goes to the view model's workerDetail.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final Object arg;
    public final int kind;

    public DispatchRunnable(Object target, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        AgreeWebJsBridge bridge = (AgreeWebJsBridge) target;
        bridge.viewModel.loading.setValue(true);
        NetworkClient.execute(new CouponsRequest("https://service.example/SigniAgreementService.asmx", "CouponsMain",
                        new ReadAgreementReq.Param(bridge.agreement.id), ReadAgreementReq.Param.class, BaseResponse.class), true)
                .bindSource(bridge.viewModel.workerDetail, new AgreementObserver(bridge.viewModel, 1));
    }
}
