package com.selberix.asdsellerapk.v3.record.detail;

import androidx.lifecycle.Observer;

/**
 * Clears the loading flag and passes the record on only when the response succeeded.
 */
public final class RecordDetailLoadObserver implements Observer {
	public final RecordDetailViewModel viewModel;

	public RecordDetailLoadObserver(RecordDetailViewModel viewModel){
		this.viewModel = viewModel;
	}

	@Override
	public void onChanged(Object o) {
		RecordDetailRes resdata = (RecordDetailRes) o;

		// The flag is cleared before the success check so the spinner also stops on null or failed
		// responses.
		viewModel.loading.setValue(Boolean.FALSE);

		if (resdata != null && resdata.isSuccess()) {
			viewModel.detailLiveData.setValue(resdata.Data);
		}
	}
}
