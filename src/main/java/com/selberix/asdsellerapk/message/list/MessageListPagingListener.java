package com.selberix.asdsellerapk.message.list;

public final class MessageListPagingListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, ui.OnLoadMoreListener {

    public final MessageListActivity activity;

    public MessageListPagingListener(MessageListActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks for the page after the last one loaded, keeping the current filter value.
     */
    @Override
    public void onLoadMore() {
        MessageListViewModel viewModel = activity.viewModel;
        viewModel.loadPage(viewModel.page + 1, (Integer) viewModel.filterLiveData.getValue());
    }

    /**
     * Pull-to-refresh always restarts at page 1 with the current filter.
     */
    @Override
    public void onRefresh() {
        MessageListViewModel viewModel = activity.viewModel;
        viewModel.loadPage(1, (Integer) viewModel.filterLiveData.getValue());
    }
}
