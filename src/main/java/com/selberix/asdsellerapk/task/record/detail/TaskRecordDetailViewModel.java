package com.selberix.asdsellerapk.task.record.detail;

import android.app.Application;
import android.os.Handler;

import androidx.fragment.app.DownloadPoller;
import androidx.lifecycle.MediatorLiveData;

import base.BaseViewModel;

/**
 * Holds the detail data and the polling state for the detail screen.
 */
public final class TaskRecordDetailViewModel extends BaseViewModel {

    public Handler handler;
    public long lastPollTime = 0;
    public int retryCount = 0;
    public DownloadPoller downloadPoller;
    public int recordId;
    public long downloadId;
    public MediatorLiveData detail;
    public MediatorLiveData downloadStatus;

    @Override
    public final void onCleared() {
        // Stops any pending poll so it cannot run after the view model has been cleared; handler
        // must already be set by this point.
        handler.removeCallbacks(downloadPoller);
    }

    public TaskRecordDetailViewModel(Application application) {
        super(application);
    }
}
