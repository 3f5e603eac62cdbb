package com.selberix.asdsellerapk.main.sort_list;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import base.BaseViewModel;

/**
 * Holds the SPU list LiveData; nothing here fetches it, so it stays empty until a value is posted.
 */
public class SortListViewModel extends BaseViewModel {

    public final MediatorLiveData liveData;

    public SortListViewModel(Application application) {
        super(application);
        liveData = new MediatorLiveData();
    }
}
