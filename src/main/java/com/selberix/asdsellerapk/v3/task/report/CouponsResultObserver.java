package com.selberix.asdsellerapk.v3.task.report;

import androidx.lifecycle.Observer;

/**
 * Gets the reply of the sales report screen's IMEI lookup and ends its loading state, which the
 * focus listener raised before sending.
 */
public final class CouponsResultObserver implements Observer<Object> {
    public final ReportSalesViewModel viewModel;

    public CouponsResultObserver(ReportSalesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object reply) {
        viewModel.loading.setValue(Boolean.FALSE);
    }
}
