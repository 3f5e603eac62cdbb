package com.selberix.asdsellerapk.task.record.detail;

import androidx.lifecycle.Observer;

/**
 * Pushes the detail payload into the view model.
 */
public final class TaskRecordResponseObserver implements Observer {

    public final TaskRecordDetailViewModel viewModel;

    public TaskRecordResponseObserver(TaskRecordDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object o) {
        TaskRecordDetailRes res = (TaskRecordDetailRes) o;
        // Failed or null responses are dropped, so the screen keeps showing what it had before.
        if (res != null && res.isSuccess()) {
            viewModel.detail.setValue(res.Data);
        }
    }
}
