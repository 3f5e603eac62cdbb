package com.selberix.asdsellerapk.v3.main;

import androidx.lifecycle.Observer;

/**
 * The reply to the main screen's advert request: it ends the advert's loading state and, when an
 * advert came, hands its picture to navigationData, which the screen shows.
 */
public final class AdImageCallback implements Observer<Object> {
    public final MainViewModel viewModel;

    public AdImageCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object value) {
        GetTaskImgRes response = (GetTaskImgRes) value;
        viewModel.adLoading.setValue(Boolean.FALSE);
        if (response != null && response.isSuccess() && response.Data != null) {
            viewModel.navigationData.setValue(response.Data);
        }
    }
}
