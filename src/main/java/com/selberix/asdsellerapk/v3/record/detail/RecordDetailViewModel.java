package com.selberix.asdsellerapk.v3.record.detail;

import android.app.Application;

import androidx.lifecycle.v0_2;

import base.BaseViewModel;

/**
 * detailLiveData carries RecordDetailRes.Data for RecordDetailBinder.
 */
public class RecordDetailViewModel extends BaseViewModel {
	public final v0_2 detailLiveData = new v0_2();
	public final v0_2 statusLiveData = new v0_2();

	public RecordDetailViewModel(Application application){
		super(application);
	}
}
