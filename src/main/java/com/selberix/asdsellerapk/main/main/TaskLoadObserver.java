package com.selberix.asdsellerapk.main.main;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.common.LoadState;
import com.selberix.asdsellerapk.main.main.entity.HotFragmentResponse;
import com.selberix.asdsellerapk.main.main.entity.RewardTaskEntity;
import com.selberix.asdsellerapk.task.record.list.BountyPartUserRecordEntity;
import com.selberix.asdsellerapk.task.record.list.BountyPartUserRecordResponse;

import base.BaseViewModel;
import base.Resource;
import com.selberix.asdsellerapk.task.record.list.TaskRecordListViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies one page of a list response; kind 0 is for the task list, any other kind for part-user
 * records.
 */
public final class TaskLoadObserver implements Observer {
    public final int kind;
    public final int page;
    public final BaseViewModel source;

    public TaskLoadObserver(BaseViewModel source, int page, int kind) {
        this.kind = kind;
        this.source = source;
        this.page = page;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                HotFragmentResponse response = (HotFragmentResponse) obj;
                TaskListViewModel viewModel = (TaskListViewModel) this.source;
                // A null or failed response keeps the list and page as they were and only resets
                // the load state.
                if (response != null && response.isSuccess()) {
                    viewModel.page = page;
                    MediatorLiveData<List<RewardTaskEntity>> tasks = viewModel.list;
                    // Page 1 replaces the list; later pages append to a copy so LiveData sees a
                    // new list.
                    if (page == 1) {
                        List<RewardTaskEntity> list = response.Data;
                        tasks.setValue(list);
                        // Code 10 lets the fragment scroll back to the top.
                        viewModel.postEvent(new Resource(10));
                    } else if (response.Data != null) {
                        ArrayList<RewardTaskEntity> items = new ArrayList(tasks.getValue());
                        items.addAll(response.Data);
                        viewModel.list.setValue(items);
                    }
                    // Page size is 20, so fewer than 20 items sets hasMore true; with 7 items it
                    // is true, with 20 it stays false.
                    int count = response.Data == null ? 0 : response.Data.size();
                    viewModel.hasMore = count < 20;
                }
                // hasMore true posts NORMAL_NO_MORE, false posts NORMAL_HAS_MORE.
                viewModel.loadState.setValue(viewModel.hasMore ? LoadState.NORMAL_NO_MORE : LoadState.NORMAL_HAS_MORE);
                return;
            }
            default: {
                BountyPartUserRecordResponse response = (BountyPartUserRecordResponse) obj;
                TaskRecordListViewModel viewModel = (TaskRecordListViewModel) this.source;
                if (response != null && response.isSuccess()) {
                    viewModel.page = page;
                    MediatorLiveData records = viewModel.records;
                    if (page == 1) {
                        viewModel.postEvent(new Resource(10));
                        records.setValue(response.Data);
                    } else if (response.Data != null) {
                        ArrayList<BountyPartUserRecordEntity> items = new ArrayList((List) records.getValue());
                        items.addAll(response.Data);
                        records.setValue(items);
                    }
                    // Same page-size rule of 20 as the task branch.
                    int count = response.Data == null ? 0 : response.Data.size();
                    viewModel.hasMore = count < 20;
                }
                viewModel.loadState.setValue(viewModel.hasMore ? LoadState.NORMAL_NO_MORE : LoadState.NORMAL_HAS_MORE);
                return;
            }
        }
    }
}
