package com.selberix.asdsellerapk.main;

import androidx.lifecycle.x0_2;

public final class TaskImgResponseObserver implements x0_2 {
    public final MainViewModel viewModel;
    public TaskImgResponseObserver(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void b(Object o) {
        GetTaskImgResponse taskResponse = (GetTaskImgResponse) o;
        // Failed or missing responses are dropped, so the dialog never opens for them.
        if (taskResponse == null || !taskResponse.isSuccess()) return;
        viewModel.taskImg.j(taskResponse.Data);
    }
}
