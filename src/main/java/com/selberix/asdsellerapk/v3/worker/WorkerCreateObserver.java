package com.selberix.asdsellerapk.v3.worker;

import androidx.lifecycle.w0;
import androidx.lifecycle.x0_2;

public final class WorkerCreateObserver implements x0_2 {

    public final WorkerViewModel viewModel;

    public WorkerCreateObserver(WorkerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void b(Object arg) {
        WorkerCreateRes response = (WorkerCreateRes) arg;
        w0 loading = viewModel.loading;
        w0 result = viewModel.workerCreateResult;
        // Loading is cleared first, so the spinner stops even on failure.
        loading.j(false);
        if (response == null || !response.isSuccess()) {
            // Null is published on failure so observers can react instead of keeping a stale
            // result.
            result.j(null);
            return;
        }
        result.j(response.Data);
    }
}
