package com.selberix.asdsellerapk.main;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import network.NetworkClient;

import request.RewardTaskRequest;

import base.BaseViewModel;

/**
 * Loads the popup list and the task image when it is created, and exposes both as live values.
 */
public class MainViewModel extends BaseViewModel {
    public final MediatorLiveData popupData = new MediatorLiveData();
    public final MediatorLiveData taskImg = new MediatorLiveData();

    public MainViewModel(Application application) {
        super(application);

        // Mode 0 watches the queue and sends each popup as its own event.
        mediator.addSource(popupData, new PopupObserver(this, 0));
        NetworkClient.execute(
                new RewardTaskRequest(
                        "https://api.shop.example/PopUpWindowService.asmx", "GetWindowList", new WindowListReq.Param(false),
                        WindowListReq.Param.class, PopupResponse.class
                ), true
        ).bindSource(popupData, new PopupObserver(this, 1));
        NetworkClient.execute(
                new RewardTaskRequest(
                        "https://api.shop.example/RewardTaskService.asmx", "CouponsMain", new GetTaskImgReq$Param(), GetTaskImgReq$Param.class,
                        GetTaskImgResponse.class
                ), true
        ).bindSource(taskImg, new TaskImgResponseObserver(this));
    }
}
