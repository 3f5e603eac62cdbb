/*
 * Holds the wallet screen's data and its busy flag. The constructor starts refresh right away, so
 * the first load begins as soon as the view model is created; each later refresh sets isBusy,
 * sends the get_my_wallet request, and its reply clears isBusy and stores a successful reply's
 * Data in wallet.
 */
package com.selberix.asdsellerapk.wallet;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.network.SellerIdParam;
import com.selberix.asdsellerapk.wallet.main.MyWalletRes;

import base.BaseViewModel;
import network.NetworkClient;
import request.RewardTaskRequest;

/** The wallet screen's amounts (MyWalletRes.Data in wallet), read when it opens and on refresh. */
public class WalletViewModel extends BaseViewModel {
    public final MediatorLiveData wallet = new MediatorLiveData();
    public final MutableLiveData<Boolean> isBusy = new MutableLiveData<>();

    public WalletViewModel(Application application) {
        super(application);
        // The load starts from the constructor, so the screen does not have to request the first
        // load.
        refresh();
    }

    public final void refresh() {
        isBusy.setValue(true);
        NetworkClient.execute(new RewardTaskRequest("https://api.seller.example/SellerService.asmx", "SellerMain",
                new Param(), Param.class, MyWalletRes.class), true)
                .bindSource(wallet, new Observer() {
                    @Override
                    public void onChanged(Object value) {
                        // Cleared for every reply, failed or not, so the busy state cannot stay on
                        // after an error.
                        isBusy.setValue(false);
                        MyWalletRes response = (MyWalletRes) value;
                        // A null or unsuccessful reply does not set wallet here, so observers keep
                        // the last good amounts.
                        if (response != null && response.isSuccess()) {
                            wallet.setValue(response.Data);
                        }
                    }
                });
    }

    public static class Param extends SellerIdParam {
        /**
         * Sent with the seller id from SellerIdParam and names the action the service runs.
         */
        public String sellerAction = "get_my_wallet";
    }
}
