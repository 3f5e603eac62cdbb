package com.selberix.asdsellerapk.store.detail;

import androidx.lifecycle.x0_2;

/**
 * Handles the store detail reply by clearing loading, then publishing Data on success.
 */
public final class StoreDetailObserver implements x0_2 {
    public final StoreDetailViewModel viewModel;

    public StoreDetailObserver(StoreDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void b(Object response) {
        StoreDetailRes res = (StoreDetailRes) response;
        StoreDetailViewModel viewModel = this.viewModel;
        // Cleared first so a failed or null response still releases the loading state.
        viewModel.loading.j(Boolean.FALSE);
        if (res == null || !res.isSuccess()) {
            return;
        }
        viewModel.detailLiveData.j(res.Data);
    }
}
