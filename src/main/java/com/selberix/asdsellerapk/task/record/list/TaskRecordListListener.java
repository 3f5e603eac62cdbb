package com.selberix.asdsellerapk.task.record.list;

import ui.OnLoadMoreListener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class TaskRecordListListener implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    public final TaskRecordListActivity activity;

    public TaskRecordListListener(TaskRecordListActivity activity) {
        this.activity = activity;
    }

    /**
     * A refresh always restarts at page 1 with the current state filter.
     */
    @Override
    public void onRefresh() {
        TaskRecordListViewModel vm = this.activity.viewModel;
        vm.loadRecords(1, (Integer) vm.stateFilter.getValue());
    }

    @Override
    public void onLoadMore() {
        TaskRecordListViewModel vm = this.activity.viewModel;
        // Asks for the page after the last one loaded.
        vm.loadRecords(vm.page + 1, (Integer) vm.stateFilter.getValue());
    }
}
