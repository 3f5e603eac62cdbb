package com.selberix.asdsellerapk.main;

import androidx.lifecycle.Observer;

public final class TaskImgResponseObserver implements Observer {
    public final MainViewModel viewModel;
    public TaskImgResponseObserver(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object o) {
        GetTaskImgResponse taskResponse = (GetTaskImgResponse) o;
        // Failed or missing responses are dropped, so the dialog never opens for them.
        if (taskResponse == null || !taskResponse.isSuccess()) return;
        viewModel.taskImg.setValue(taskResponse.Data);
    }
}
