package com.selberix.asdsellerapk.main.main;

import android.app.Application;

import androidx.fragment.app.KindObserver;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.selberix.asdsellerapk.common.LoadState;
import com.selberix.asdsellerapk.main.main.entity.HotFragmentResponse;
import com.selberix.asdsellerapk.main.main.entity.RewardTaskEntity;

import base.BaseViewModel;
import network.NetworkClient;
import request.RewardTaskRequest;

import java.util.List;

/**
 * Holds the home task list, its paging and load state; page is only advanced by a successful load.
 */
public class TaskListViewModel extends BaseViewModel {
    public boolean hasMore;
    public final MediatorLiveData<List<RewardTaskEntity>> list = new MediatorLiveData<>();
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>();
    public int page;
    public final MutableLiveData<Integer> reloadTrigger = new MutableLiveData<>();

    public TaskListViewModel(Application application) {
        super(application);
        // A change of reloadTrigger drives the list through the registered source.
        this.list.addSource(this.reloadTrigger, new KindObserver(this, 7));
        this.reloadTrigger.setValue(0);
    }

    /**
     * Mode 0 fetches targetPage with 20 items per page; any other mode clears the list without a
     * request.
     */
    public final void load(int targetPage, int justClearMode) {
        // Posted before the request so the fragment shows the matching spinner.
        this.loadState.setValue(targetPage == 1 ? LoadState.LOADING_INIT : LoadState.LOADING_MORE);
        if (justClearMode == 0) {
            NetworkClient.execute(new RewardTaskRequest(
                    "https://api.seller.example/RewardTaskService.asmx",
                    "CouponsMain",
                    new TaskReq.Param(targetPage, 20),
                    TaskReq.Param.class,
                    HotFragmentResponse.class
            ), true).bindSource(this.list, new TaskLoadObserver(this, targetPage, 0));
            return;
        }
        // any other mode shows an empty list without further pages
        this.list.setValue(null);
        // hasMore true posts the no-more footer, in line with the page loader.
        this.hasMore = true;
        this.loadState.setValue(LoadState.NORMAL_NO_MORE);
    }
}
