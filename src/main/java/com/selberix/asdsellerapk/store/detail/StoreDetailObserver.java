package com.selberix.asdsellerapk.store.detail;

import androidx.lifecycle.Observer;

/**
 * Handles the store detail reply by clearing loading, then publishing Data on success.
 */
public final class StoreDetailObserver implements Observer {
    public final StoreDetailViewModel viewModel;

    public StoreDetailObserver(StoreDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object response) {
        StoreDetailRes res = (StoreDetailRes) response;
        StoreDetailViewModel viewModel = this.viewModel;
        // Cleared first so a failed or null response still releases the loading state.
        viewModel.loading.setValue(Boolean.FALSE);
        if (res == null || !res.isSuccess()) {
            return;
        }
        viewModel.detailLiveData.setValue(res.Data);
    }
}
