package com.selberix.asdsellerapk.main.main;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selberix.asdsellerapk.App;

import network.NetworkClient;
import observer.SalesResultObserver;
import request.RewardTaskRequest;
import ui.OnLoadMoreListener;

/**
 * Pull-to-refresh and load-more handler for the home task list.
 */
public final class MainActionListener implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    public final HomeFragment2 fragment;

    public MainActionListener(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * Refresh reloads the sales totals and page 1 of the tasks, using the current reload mode.
     */
    @Override
    public void onRefresh() {
        TaskListViewModel viewModel = fragment.homeViewModel;
        App app = App.instance;
        NetworkClient.execute(new RewardTaskRequest("https://api.seller.example/RewardTaskService.asmx", "CouponsMain",
                new SaleAmountReq$Param(), SaleAmountReq$Param.class, SaleAmountRes.class), true)
                .bindSource(app.versionData, new SalesResultObserver(app));
        viewModel.load(1, viewModel.reloadTrigger.getValue());
    }

    /**
     * Asks for the page after the last one stored by a successful load.
     */
    @Override
    public void onLoadMore() {
        TaskListViewModel viewModel = fragment.homeViewModel;
        viewModel.load(viewModel.page + 1, viewModel.reloadTrigger.getValue());
    }
}
