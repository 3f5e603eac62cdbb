package com.selberix.asdsellerapk.task.record.detail;

import android.view.View;

/**
 * Bound to the resubmit button of rejected records; clicking it currently does nothing.
 */
public final class ResubmitClickListener implements View.OnClickListener {

    public final TaskRecordDetailObserver observer;

    public ResubmitClickListener(TaskRecordDetailObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(View v) {
        // No action is taken on resubmit.
    }
}
