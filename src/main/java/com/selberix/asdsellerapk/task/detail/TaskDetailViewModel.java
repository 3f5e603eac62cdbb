package com.selberix.asdsellerapk.task.detail;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import network.NetworkClient;
import base.BaseViewModel;

import com.selberix.asdsellerapk.global.LiveDataStores;

/**
 * Loads a single task by taskId; taskId must be set before loadDetail is called.
 */
public final class TaskDetailViewModel extends BaseViewModel {

	public long taskId;

	public MediatorLiveData detailLiveData;

    public TaskDetailViewModel(Application app) {
        super(app);
    }

	public final void loadDetail()
	{

		loading.setValue(true);
		NetworkClient.execute(new TaskDetailRequest("https://api.shop.example/RewardTaskService.asmx", "CouponsMain", new TaskDetailReq.Param(taskId), TaskDetailReq.Param.class, TaskDetailRes.class), true)
			.bindSource(detailLiveData, new TaskDetailResponseObserver(this));
	}

	@Override
	public final void onCleared()
	{
		((java.util.Map) LiveDataStores.errorStore.liveDataMap).remove(this);
	}
}
