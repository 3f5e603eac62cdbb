package com.selberix.asdsellerapk.main.my;

import android.app.Application;

import androidx.lifecycle.v0_2;

import client.NetworkClient;

import viewmodel.BaseViewModel;

/**
 * Owns the counts LiveData and starts loading as soon as it is built.
 */
public class TaskRecordCountsViewModel extends BaseViewModel {

    public final v0_2 countsData;

    public TaskRecordCountsViewModel(Application application) {
        super(application);
        // Must be assigned before loadCounts, which binds the request to this field.
        countsData = new v0_2();
        // Fetch starts in the constructor, so each new instance makes one request.
        loadCounts();
    }

    public final void loadCounts() {
        // Set before the request so the observer's FALSE always follows it.
        loading.j(Boolean.TRUE);
        NetworkClient.request(
                new TaskRecordCountsRequest(
                        "https://api.seller.example/RewardTaskService.asmx",
                        "CouponsMain",
                        new TaskRecordCountsReq$Param(),
                        TaskRecordCountsReq$Param.class,
                        TaskRecordCountsRes.class
                ),
                true
        ).bindSource(
                        countsData,
                        new TaskRecordCountsObserver(this)
                );
    }
}
