package com.selberix.asdsellerapk.main;

import android.app.Application;

import androidx.lifecycle.v0_2;

import netclient.NetworkClient;

import request.RewardTaskRequest;

import viewmodel.BaseViewModel;

/**
 * Loads the popup list and the task image when it is created, and exposes both as live values.
 */
public class MainViewModel extends BaseViewModel {
    public final v0_2 popupData = new v0_2();
    public final v0_2 taskImg = new v0_2();

    public MainViewModel(Application application) {
        super(application);

        // Mode 0 watches the queue and sends each popup as its own event.
        mediator.l(popupData, new PopupObserver(this, 0));
        NetworkClient.execute(
                new RewardTaskRequest(
                        "https://api.shop.example/PopUpWindowService.asmx", "GetWindowList", new WindowListReq$Param(false),
                        WindowListReq$Param.class, PopupResponse.class
                ), true
        ).m(popupData, new PopupObserver(this, 1));
        NetworkClient.execute(
                new RewardTaskRequest(
                        "https://api.shop.example/RewardTaskService.asmx", "CouponsMain", new GetTaskImgReq$Param(), GetTaskImgReq$Param.class,
                        GetTaskImgResponse.class
                ), true
        ).m(taskImg, new TaskImgResponseObserver(this));
    }
}
