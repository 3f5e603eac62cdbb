package com.selberix.asdsellerapk.main.sort_list;

import android.app.Application;

import androidx.lifecycle.v0_2;

import viewmodel.BaseViewModel;

/**
 * Holds the SPU list LiveData; nothing here fetches it, so it stays empty until a value is posted.
 */
public class SortListViewModel extends BaseViewModel {

    public final v0_2 liveData;

    public SortListViewModel(Application application) {
        super(application);
        liveData = new v0_2();
    }
}
