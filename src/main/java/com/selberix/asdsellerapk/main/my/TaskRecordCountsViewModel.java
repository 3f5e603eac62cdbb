package com.selberix.asdsellerapk.main.my;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import network.NetworkClient;

import base.BaseViewModel;

/**
 * Owns the counts LiveData and starts loading as soon as it is built.
 */
public class TaskRecordCountsViewModel extends BaseViewModel {

    public final MediatorLiveData countsData;

    public TaskRecordCountsViewModel(Application application) {
        super(application);
        // Must be assigned before loadCounts, which binds the request to this field.
        countsData = new MediatorLiveData();
        // Fetch starts in the constructor, so each new instance makes one request.
        loadCounts();
    }

    public final void loadCounts() {
        // Set before the request so the observer's FALSE always follows it.
        loading.setValue(Boolean.TRUE);
        NetworkClient.execute(
                new TaskRecordCountsRequest(
                        "https://api.seller.example/RewardTaskService.asmx",
                        "CouponsMain",
                        new TaskRecordCountsReq.Param(),
                        TaskRecordCountsReq.Param.class,
                        TaskRecordCountsRes.class
                ),
                true
        ).bindSource(
                        countsData,
                        new TaskRecordCountsObserver(this)
                );
    }
}
