package com.selberix.asdsellerapk.main;

import android.os.Bundle;

import androidx.lifecycle.x0_2;

import taskimg.TaskImgDialog;

/**
 * Shows the task image dialog each time a new task image value arrives.
 */
public final class TaskImgDialogObserver implements x0_2 {
    public final MainActivity activity;
    public TaskImgDialogObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(Object o) {
        GetTaskImgResponse.TaskImgData data = (GetTaskImgResponse.TaskImgData) o;
        Bundle param = new Bundle();
        // The data is passed in the arguments bundle so the dialog can rebuild itself after
        // recreation.
        param.putSerializable("data", data);
        TaskImgDialog dialog = new TaskImgDialog();
        dialog.O(param);
        dialog.T(activity.r(), TaskImgDialog.class.getName());
    }
}
