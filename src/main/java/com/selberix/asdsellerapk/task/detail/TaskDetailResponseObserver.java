package com.selberix.asdsellerapk.task.detail;

import androidx.lifecycle.Observer;

/**
 * Ends the loading state for every response, and publishes the detail only on success.
 */
public final class TaskDetailResponseObserver implements Observer {

    public final TaskDetailViewModel viewModel;

    public TaskDetailResponseObserver(TaskDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object value) {
        TaskDetailRes res = (TaskDetailRes) value;
        TaskDetailViewModel viewModel = this.viewModel;
        // Cleared before the success check, so a failed response still stops the spinner.
        viewModel.loading.setValue(false);
        if(res != null && res.isSuccess())
            viewModel.detailLiveData.setValue(res.Data);
    }
}
