package com.selberix.asdsellerapk.message.list;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.selberix.asdsellerapk.common.LoadState;
import com.selberix.asdsellerapk.global.LiveDataStores;

import app.task.ForwardingLiveData;
import network.NetworkClient;
import base.BaseViewModel;

public class MessageListViewModel extends BaseViewModel {
    public final MutableLiveData filterLiveData = new MutableLiveData();
    public final MediatorLiveData listLiveData = new MediatorLiveData();
    public final MutableLiveData loadStateLiveData = new MutableLiveData();
    public final MutableLiveData refreshLiveData = new MutableLiveData();
    public boolean noMore;
    public int page;

    /**
     * The filter starts at 0, and setting it makes the filter observer load page 1 straight away.
     */
    public MessageListViewModel(Application application) {
        super(application);
        this.filterLiveData.setValue(0);
        this.listLiveData.addSource(this.filterLiveData, new MessageListRefreshObserver(this, 0));
        this.listLiveData.addSource(LiveDataStores.resultStore.getLiveData(this), new MessageListRefreshObserver(this, 1));
    }

    /**
     * Unregisters from the result store so the store no longer keeps this view model.
     */
    @Override
    public final void onCleared() {
        ((androidx.collection.ArrayMap) LiveDataStores.resultStore.liveDataMap).remove(this);
    }

    /**
     * page is 1-based; state 1 is sent as a true flag in the request, any other value as false.
     */
    public final void loadPage(int page, int state) {
        LoadState loadState;
        if (page == 1) {
            loadState = LoadState.LOADING_INIT;
        } else {
            loadState = LoadState.LOADING_MORE;
        }
        this.loadStateLiveData.setValue(loadState);
        ForwardingLiveData data =
                NetworkClient.execute(new MessageListRequest("https://api.seller.example/StoreService.asmx",
                        "StoreMain",
                        new MessageListReq.Param(page, 20, state == 1),
                        MessageListReq.Param.class,
                        MessageListRes.class), true);
        // The callback receives the page and filter so it can choose between replacing and
        // appending and decide on the badge update.
        MessageListResponseCallback callback = new MessageListResponseCallback(this, page, state);
        data.bindSource(this.listLiveData, callback);
    }
}
