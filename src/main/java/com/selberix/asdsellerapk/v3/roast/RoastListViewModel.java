package com.selberix.asdsellerapk.v3.roast;

import android.app.Application;

import androidx.fragment.app.q_2;
import androidx.lifecycle.v0_2;

import api.NetworkClient;
import base.BaseViewModel;
import app.task.ForwardingLiveData;
import upload.CouponsRequest;

public class RoastListViewModel extends BaseViewModel {

	public final v0_2 listLiveData = new v0_2();

	public RoastListViewModel(Application application) {
		super(application);
	}

	/**
	 * Loads one page of 10. The result arrives through listLiveData and RoastListObserver.
	 */
	public final void loadRoasts(int pageIndex) {
		// RoastListObserver clears the loading flag on the activity side when the page arrives.
		loading.j(Boolean.TRUE);
		ForwardingLiveData liveData = NetworkClient.call(
				new CouponsRequest(
						"https://api.example/RoastService.asmx",
						"CouponsMain",
						new RoastListReq$Param(pageIndex, 10),
						RoastListReq$Param.class,
						RoastListRes.class
				),
				true
		);
		liveData.bindSource(listLiveData, new q_2(this, 17));
	}
}
