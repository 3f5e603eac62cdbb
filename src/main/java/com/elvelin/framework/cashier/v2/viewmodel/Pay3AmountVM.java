package com.elvelin.framework.cashier.v2.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.elvelin.framework.common.base.BaseViewModel;
import com.elvelin.framework.util.StringUtils;

import java.io.Serializable;

/**
 * 输入金额 ViewModel
 */
public class Pay3AmountVM extends BaseViewModel {

    public static class Params implements Serializable {

        public PayActivity3VM.Params params;
        public PayActivity3VM.PayWay payWay;
        public String payAmount;

        public Params(PayActivity3VM.Params params, PayActivity3VM.PayWay payWay, String payAmount) {
            this.params = params;
            this.payWay = payWay;
            this.payAmount = payAmount;
        }
    }

    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Holds the normalised amount text; null means nothing entered.
     */
    private MediatorLiveData<String> amount = new MediatorLiveData<>();

    public Pay3AmountVM(@NonNull Application application) {
        super(application);
        this.loading.setValue(false);
        this.amount.setValue(null);
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading.setValue(loading);
    }

    public LiveData<String> getAmount(){
        return amount;
    }

    public void setAmount(String amount){
        // Strips surrounding spaces and thousands separators, e.g. " 1,234.50" becomes "1234.50".
        if (amount != null){
            amount = amount.trim().replace(",", "");
        }
        // Set only on a real change so observers are not triggered by an identical value.
        if (!StringUtils.isEqual(amount, this.amount.getValue())) {
            this.amount.setValue(amount);
        }
    }
}
