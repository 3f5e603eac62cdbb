package com.selberix.asdsellerapk.v3.main;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import base.BaseViewModel;

/**
 * The v3 home tab's data: the menu entries, the reward totals and the followed items, each fed
 * by its request (HomeFragment.loadHomeData), with the shared loading flag.
 */
public class HomeViewModel extends BaseViewModel {
    public final MediatorLiveData menuData = new MediatorLiveData();
    public final MediatorLiveData rewardData = new MediatorLiveData();
    public final MediatorLiveData concernData = new MediatorLiveData();

    public HomeViewModel(Application application) {
        super(application);
    }
}
