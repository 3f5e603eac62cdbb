package com.selberix.asdsellerapk.main;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import taskimg.TaskImgDialog;

/**
 * Shows the task image dialog each time a new task image value arrives.
 */
public final class TaskImgDialogObserver implements Observer {
    public final MainActivity activity;
    public TaskImgDialogObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        GetTaskImgResponse.TaskImgData data = (GetTaskImgResponse.TaskImgData) o;
        Bundle param = new Bundle();
        // The data is passed in the arguments bundle so the dialog can rebuild itself after
        // recreation.
        param.putSerializable("data", data);
        TaskImgDialog dialog = new TaskImgDialog();
        dialog.setArguments(param);
        dialog.show(activity.getSupportFragmentManager(), TaskImgDialog.class.getName());
    }
}
