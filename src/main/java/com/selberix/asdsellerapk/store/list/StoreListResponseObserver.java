package com.selberix.asdsellerapk.store.list;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

import com.selberix.asdsellerapk.common.LoadState;

import base.Resource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Handles one page response: page 0 replaces the list, and later pages are appended to it.
 */
public final class StoreListResponseObserver implements Observer {

    public final StoreListViewModel viewModel;

    public final int page;

    public StoreListResponseObserver(StoreListViewModel viewModel, int page) {
        this.viewModel = viewModel;
        this.page = page;
    }

    @Override
    public final void onChanged(Object value) {
        StoreListRes res  = (StoreListRes) value;
        StoreListViewModel viewModel = this.viewModel;

        if(res != null && res.isSuccess()) {
            // The view model's page advances only on success, so a failed load-more retries the
            // same page next time.
            int page = viewModel.page = this.page;
            MediatorLiveData data =viewModel.storeList;
            if (page == 0) {
                data.setValue(res.Data);
                viewModel.postEvent(new Resource(10));
            } else if (res.Data != null){
                // Copies the current list before appending so that the old and new lists stay
                // distinct objects for the diff in the update observer.
                List list = new ArrayList((Collection) data.getValue());
                list.addAll(res.Data);
                data.setValue(list);
            }
            // An empty or null page marks the end of the list.
            viewModel.noMore = (res.Data == null ? 0 : res.Data.size()) <= 0;
        }

        // Runs even on failure, so the loading state always ends; it then keeps the previous
        // noMore value.
        viewModel.loadState.setValue(viewModel.noMore ? LoadState.NORMAL_NO_MORE : LoadState.NORMAL_HAS_MORE);
    }
}
