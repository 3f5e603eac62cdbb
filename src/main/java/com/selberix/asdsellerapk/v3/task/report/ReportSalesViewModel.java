package com.selberix.asdsellerapk.v3.task.report;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import base.BaseViewModel;

/**
 * The sales report screen's data: the task (TaskDetailRes.Data), the record being corrected
 * (RecordDetailRes.Data, when the screen edits one) and the submit reply (IntResponse).
 */
public class ReportSalesViewModel extends BaseViewModel {
    public final MediatorLiveData taskDetail = new MediatorLiveData();
    public final MediatorLiveData recordDetail = new MediatorLiveData();
    public final MediatorLiveData submitResult = new MediatorLiveData();

    public ReportSalesViewModel(Application application) {
        super(application);
    }
}
