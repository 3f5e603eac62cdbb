package com.selberix.asdsellerapk.v3.worker;

import androidx.lifecycle.w0;
import androidx.lifecycle.x0_2;

public final class WorkAgreementObserver implements x0_2 {

    public final WorkerViewModel viewModel;

    public WorkAgreementObserver(WorkerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void b(Object arg) {
        WorkAgreementRes response = (WorkAgreementRes) arg;
        w0 loading = viewModel.loading;
        w0 result = viewModel.agreementResult;
        // The spinner stops whatever the outcome, before the result is published.
        loading.j(false);
        if (response == null || !response.isSuccess()) {
            // Failure and missing response both publish null; WorkAgreementCallback treats null as
            // no update.
            result.j(null);
            return;
        }
        result.j(response.Data);
    }
}
