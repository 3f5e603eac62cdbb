package com.selberix.asdsellerapk.task.record.list;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import upload.CouponsRequest;

import com.selberix.asdsellerapk.common.LoadState;
import com.selberix.asdsellerapk.main.main.TaskLoadObserver;

import network.NetworkClient;

import base.BaseViewModel;

public final class TaskRecordListViewModel extends BaseViewModel {
    public int page;
    public boolean hasMore;
    public MutableLiveData stateFilter;
    public MediatorLiveData records;
    public MutableLiveData loadState;

    public TaskRecordListViewModel(Application application) {
        super(application);
    }

    /**
     * Page 1 reports the initial-load state and later pages the load-more state; each request asks
     * for 20 records.
     */
    public final void loadRecords(int pageIndex, int state) {
        this.loadState.setValue(pageIndex == 1 ? LoadState.LOADING_INIT : LoadState.LOADING_MORE);
        // The response is observed with records' lifecycle, so records must be set before this is
        // called.
        NetworkClient.execute(new CouponsRequest("https://api.shop.example/RewardTaskService.asmx", "CouponsMain", new TaskRecordListReq.Param(pageIndex, 20, state), TaskRecordListReq.Param.class, BountyPartUserRecordResponse.class), true).bindSource(this.records, new TaskLoadObserver(this, pageIndex, 1));
    }
}
