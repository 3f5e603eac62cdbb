package com.selberix.asdsellerapk.v3.roast;

import android.app.Application;

import androidx.fragment.app.KindObserver;
import androidx.lifecycle.MediatorLiveData;

import network.NetworkClient;
import base.BaseViewModel;
import app.task.ForwardingLiveData;
import upload.CouponsRequest;

public class RoastListViewModel extends BaseViewModel {

	public final MediatorLiveData listLiveData = new MediatorLiveData();

	public RoastListViewModel(Application application) {
		super(application);
	}

	/**
	 * Loads one page of 10. The result arrives through listLiveData and RoastListObserver.
	 */
	public final void loadRoasts(int pageIndex) {
		// RoastListObserver clears the loading flag on the activity side when the page arrives.
		loading.setValue(Boolean.TRUE);
		ForwardingLiveData liveData = NetworkClient.execute(
				new CouponsRequest(
						"https://api.example/RoastService.asmx",
						"CouponsMain",
						new RoastListReq$Param(pageIndex, 10),
						RoastListReq$Param.class,
						RoastListRes.class
				),
				true
		);
		liveData.bindSource(listLiveData, new KindObserver(this, 17));
	}
}
