package com.selberix.asdsellerapk.store.detail;

import android.view.View;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.network.StringResponse;
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;

import upload.CouponsRequest;
import network.NetworkClient;
import app.store.tools.ResponseObserver;

/**
 * Sends a join request for the viewed store on behalf of the signed-in user.
 */
public final class ApplyJoinClickListener implements View.OnClickListener {
    public final StoreDetailBinder binder;

    public ApplyJoinClickListener(StoreDetailBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        StoreDetailViewModel viewModel = binder.activity.viewModel;
        // Ignores taps while a request is in flight, so repeated taps send only one request.
        if (!Boolean.TRUE.equals(viewModel.loading.getValue())) {
            UserAuthResponse.UserAuthEntity entity =
                (UserAuthResponse.UserAuthEntity) App.instance.rewardAccountData.getValue();
            // With no reward account data the tap does nothing and loading stays unchanged.
            if (entity != null) {
                // Set before the request so the guard above blocks further taps until the observer
                // clears it.
                viewModel.loading.setValue(Boolean.TRUE);
                StoreAuthReq.Param param = new StoreAuthReq.Param(viewModel.storeId, entity.Id);
                NetworkClient.execute(
                    new CouponsRequest("https://api.seller.example/StoreService.asmx", "StoreMain", param,
                        StoreAuthReq.Param.class, StringResponse.class), true)
                    .bindSource(viewModel.detailLiveData, new ResponseObserver(viewModel, 0));
            }
        }
    }
}
