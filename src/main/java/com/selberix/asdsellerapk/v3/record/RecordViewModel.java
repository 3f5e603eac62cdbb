package com.selberix.asdsellerapk.v3.record;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import com.selberix.asdsellerapk.task.record.list.TaskRecordListReq;

import base.BaseViewModel;
import network.NetworkClient;
import request.RewardTaskRequest;

/**
 * One tab of the v3 record list: records carries each page's reply (RecordObserver); the tab's
 * task status key is the state the task join list is filtered by.
 */
public class RecordViewModel extends BaseViewModel {
    public final MediatorLiveData records = new MediatorLiveData();

    public RecordViewModel(Application application) {
        super(application);
    }

    /**
     * Loads one page of 20 records of the given status key.
     */
    public final void load(int page, String key) {
        NetworkClient.execute(new RewardTaskRequest("https://api.seller.example/RewardTaskService.asmx", "CouponsMain",
                new TaskRecordListReq.Param(page, 20, Integer.parseInt(key)), TaskRecordListReq.Param.class,
                RecordListRes.class), true)
                .bindSource(records, records::setValue);
    }
}
