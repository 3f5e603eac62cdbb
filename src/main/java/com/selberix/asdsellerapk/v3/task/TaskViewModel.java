package com.selberix.asdsellerapk.v3.task;

import android.app.Application;

import base.BaseViewModel;

/**
 * View model of the v3 task screens: only the base's loading flag, mediator and message.
 */
public class TaskViewModel extends BaseViewModel {
    public TaskViewModel(Application application) {
        super(application);
    }
}
