/*
 * Holds the share screen state: the share type, the detail id, the share data stored by
 * TaskShareObserver, and two live data holders.
 */
package com.selberix.asdsellerapk.sale_upload;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import base.BaseViewModel;

public final class TaskShareViewModel extends BaseViewModel
{
    public int shareType;
    public int detailId;

    public TaskShareRes.Data shareData;
    public MediatorLiveData shareLiveData;

    public TaskShareViewModel(Application instance) {
        super(instance);
    }
    public MediatorLiveData shareUrlLiveData;

}
