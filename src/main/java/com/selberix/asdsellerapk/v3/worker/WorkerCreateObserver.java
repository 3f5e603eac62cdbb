package com.selberix.asdsellerapk.v3.worker;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class WorkerCreateObserver implements Observer {

    public final WorkerViewModel viewModel;

    public WorkerCreateObserver(WorkerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object arg) {
        WorkerCreateRes response = (WorkerCreateRes) arg;
        MutableLiveData loading = viewModel.loading;
        MutableLiveData result = viewModel.workerCreateResult;
        // Loading is cleared first, so the spinner stops even on failure.
        loading.setValue(false);
        if (response == null || !response.isSuccess()) {
            // Null is published on failure so observers can react instead of keeping a stale
            // result.
            result.setValue(null);
            return;
        }
        result.setValue(response.Data);
    }
}
