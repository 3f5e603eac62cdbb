package com.selberix.asdsellerapk.v3.main;

import androidx.lifecycle.Observer;

/**
 * Applies the home reward reply to the home view model, as HomeDataObserver does for the menu and
 * the concern list: loading ends, and a successful reply's data becomes rewardData.
 */
public final class HomeRewardObserver implements Observer<Object> {
    public final HomeViewModel viewModel;

    public HomeRewardObserver(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object data) {
        HomeRewardRes response = (HomeRewardRes) data;
        viewModel.loading.setValue(Boolean.FALSE);
        if (response != null && response.isSuccess()) {
            viewModel.rewardData.setValue(response.Data);
        }
    }
}
