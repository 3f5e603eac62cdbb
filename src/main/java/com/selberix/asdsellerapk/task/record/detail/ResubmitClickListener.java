package com.selberix.asdsellerapk.task.record.detail;

import android.content.Intent;
import android.view.View;

import com.selberix.asdsellerapk.v3.task.report.ReportSalesActivity;

/**
 * Bound to the resubmit button of rejected records: opens the sales report with the record's task
 * and id, so that the report resubmits this record.
 */
public final class ResubmitClickListener implements View.OnClickListener {

    public final TaskRecordDetailObserver observer;

    public ResubmitClickListener(TaskRecordDetailObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(View v) {
        TaskRecordDetailActivity activity = observer.activity;
        TaskRecordDetailRes.Data data = (TaskRecordDetailRes.Data) activity.viewModel.detail.getValue();
        activity.startActivity(new Intent(activity, ReportSalesActivity.class)
                .putExtra("t_id", (long) data.t_id).putExtra("d_id", (long) data.d_id));
    }
}
