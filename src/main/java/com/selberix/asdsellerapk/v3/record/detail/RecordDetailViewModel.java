package com.selberix.asdsellerapk.v3.record.detail;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import base.BaseViewModel;

/**
 * detailLiveData carries RecordDetailRes.Data for RecordDetailBinder.
 */
public class RecordDetailViewModel extends BaseViewModel {
	public final MediatorLiveData detailLiveData = new MediatorLiveData();
	public final MediatorLiveData statusLiveData = new MediatorLiveData();

	public RecordDetailViewModel(Application application){
		super(application);
	}
}
