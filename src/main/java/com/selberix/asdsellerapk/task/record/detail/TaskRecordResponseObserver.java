package com.selberix.asdsellerapk.task.record.detail;

import androidx.lifecycle.x0_2;

/**
 * Pushes the detail payload into the view model.
 */
public final class TaskRecordResponseObserver implements x0_2 {

    public final TaskRecordDetailViewModel viewModel;

    public TaskRecordResponseObserver(TaskRecordDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void b(Object o) {
        TaskRecordDetailRes res = (TaskRecordDetailRes) o;
        // Failed or null responses are dropped, so the screen keeps showing what it had before.
        if (res != null && res.isSuccess()) {
            viewModel.detailData.j(res.Data);
        }
    }
}
