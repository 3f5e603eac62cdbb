package com.selberix.asdsellerapk.v3.main;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

/**
 * The v3 main screen's data: navigationData is the mediator the screen keeps observed
 * (NavigationObserver), so the start advert's request that MainActivity joins to it runs;
 * adLoading is raised while that request is out.
 */
public class MainViewModel extends BaseViewModel {
    public final MediatorLiveData navigationData = mediator;
    public final MutableLiveData<Boolean> adLoading = new MutableLiveData<>();

    public MainViewModel(Application application) {
        super(application);
    }
}
