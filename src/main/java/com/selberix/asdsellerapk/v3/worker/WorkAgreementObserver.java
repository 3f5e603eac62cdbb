package com.selberix.asdsellerapk.v3.worker;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class WorkAgreementObserver implements Observer {

    public final WorkerViewModel viewModel;

    public WorkAgreementObserver(WorkerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object arg) {
        WorkAgreementRes response = (WorkAgreementRes) arg;
        MutableLiveData loading = viewModel.loading;
        MutableLiveData result = viewModel.agreementResult;
        // The spinner stops whatever the outcome, before the result is published.
        loading.setValue(false);
        if (response == null || !response.isSuccess()) {
            // Failure and missing response both publish null; WorkAgreementCallback treats null as
            // no update.
            result.setValue(null);
            return;
        }
        result.setValue(response.Data);
    }
}
