package com.selberix.asdsellerapk.v3.task.report;

import androidx.lifecycle.Observer;

/** Once the task is loaded, the photo grid follows its photo count. */
public final class ReportSalesTaskObserver implements Observer<Object> {
    public final ReportSalesActivity activity;

    public ReportSalesTaskObserver(ReportSalesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object task) {
        if (task != null) {
            activity.refreshImageGrid();
        }
    }
}
