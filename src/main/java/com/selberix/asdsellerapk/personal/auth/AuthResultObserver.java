package com.selberix.asdsellerapk.personal.auth;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.r0_2;

import app.task.TaggedObserver;

import com.selberix.asdsellerapk.App;

import loading.LoadingHelper;

import net.NetworkClient;

import request.RewardTaskRequest;

import resource.Resource;

public final class AuthResultObserver implements Observer<Resource> {
    public final RealNameAuthActivity activity;

    public AuthResultObserver(RealNameAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Resource r) {
        if (null == r) return;
        RealNameAuthActivity activity = this.activity;
        // Status 4 refetches the auth record while showing progress. AuthFinishObserver then
        // closes the screen.
        if (4 == r.status) {
            activity.viewModel.progressState.setValue("数据更新中...");
            App app = App.instance;
            MutableLiveData authState = new MutableLiveData();
            r0_2 liveData = NetworkClient.request(new RewardTaskRequest(), true);
            LoadingHelper helper = new LoadingHelper(app, authState);
            liveData.f(new TaggedObserver(liveData, helper, 0));

            // Bound to the activity lifecycle, so delivery stops once it is destroyed.
            authState.observe(activity, new AuthFinishObserver(this));
            
        } else if (10 == r.status) {
            // 反填名称与编号
            GetInfoRes.Data entity = (GetInfoRes.Data) r.data;
            // Status 10 comes only from GetInfoObserver, always with non-null Data.
            activity.nameInput.setText(entity.Name);
            activity.idNumberInput.setText(entity.IdNo);
        }
    }

}
