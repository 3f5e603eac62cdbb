/*
 * Loads the reward task list for TaskListActivity and publishes it in listLiveData. loadTasks
 * raises loading, sends one request, and the reply's handler clears loading, puts any error text
 * in message and sets the list, or null when the load failed.
 */
package com.selberix.asdsellerapk.v3.task;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.main.main.TaskReq;
import com.selberix.asdsellerapk.task.detail.TaskDetailRes;

import java.util.List;

import base.BaseViewModel;
import network.NetworkClient;
import request.RewardTaskRequest;

/**
 * View model of the v3 task list: the reward tasks the seller can report on, read once a load
 * (a failed load gives null and its message).
 */
public class TaskViewModel extends BaseViewModel {
    public final MediatorLiveData<List<TaskDetailRes.Data>> listLiveData = new MediatorLiveData<>();

    public TaskViewModel(Application application) {
        super(application);
    }

    public final void loadTasks() {
        loading.setValue(Boolean.TRUE);
        // The reply to this request reaches the observer below, and that observer is the only
        // place listLiveData is set.
        NetworkClient.execute(new RewardTaskRequest("https://api.seller.example/RewardTaskService.asmx", "CouponsMain",
                new TaskReq.Param(1, 20), TaskReq.Param.class, TaskListRes.class), true)
                .bindSource(listLiveData, (Observer) value -> {
                    loading.setValue(Boolean.FALSE);
                    TaskListRes response = (TaskListRes) value;
                    // A null reply sets message to null; a reply that is not a success sets
                    // message to its Message text.
                    if (response == null || !response.isSuccess()) {
                        message.setValue(response == null ? null : response.Message);
                    }
                    // A failure publishes null rather than keeping the old list, so
                    // TaskListActivity clears its rows and shows its empty layout, as it does for
                    // an empty list.
                    listLiveData.setValue(response != null && response.isSuccess() ? response.Data : null);
                });
    }
}
