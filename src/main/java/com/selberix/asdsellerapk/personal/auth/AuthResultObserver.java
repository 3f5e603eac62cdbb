/*
 * Reacts to Resource events on the real-name screen. A SUCCESS status starts a refetch of the auth
 * record. The network LiveData is observed forever by a TaggedObserver that feeds a LoadingHelper
 * bound to a new authState. AuthFinishObserver then watches authState under the activity's
 * lifecycle. Code 10 instead fills the name and ID inputs from the returned ID card info.
 */
package com.selberix.asdsellerapk.personal.auth;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import app.task.ForwardingLiveData;

import app.task.TaggedObserver;

import com.selberix.asdsellerapk.App;

import loading.LoadingHelper;

import network.NetworkClient;

import request.RewardTaskRequest;

import base.Resource;

public final class AuthResultObserver implements Observer<Resource> {
    public final RealNameAuthActivity activity;

    public AuthResultObserver(RealNameAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Resource r) {
        if (null == r) return;
        // Success refetches the auth record while showing progress. AuthFinishObserver then
        // closes the screen.
        if (Resource.SUCCESS == r.status) {
            activity.viewModel.progressState.setValue("数据更新中...");
            App app = App.instance;
            MutableLiveData authState = new MutableLiveData();
            ForwardingLiveData liveData = NetworkClient.execute(new RewardTaskRequest(), true);
            LoadingHelper helper = new LoadingHelper(app, authState);
            liveData.observeForever(new TaggedObserver(liveData, helper, 0));

            // authState is observed with the activity as lifecycle owner, so AuthFinishObserver
            // runs only while the activity is at least started and is dropped once the activity is
            // destroyed.
            authState.observe(activity, new AuthFinishObserver(this));
            
        } else if (10 == r.code) {
            // 反填名称与编号
            GetInfoRes.Data entity = (GetInfoRes.Data) r.data;
            // Code 10 comes only from GetInfoObserver, always with non-null Data.
            activity.nameInput.setText(entity.Name);
            activity.idNumberInput.setText(entity.IdNo);
        }
    }

}
