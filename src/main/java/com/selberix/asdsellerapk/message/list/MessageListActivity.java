/*
 * Lists the seller's messages with pull-to-refresh and paging, both driven by one
 * MessageListPagingListener that is also the adapter's item listener. The adapter chain is
 * MessageListAdapter inside EmptyWrapperAdapter inside LoadMoreAdapter, and only the outer one is
 * attached and kept. listLiveData and loadStateLiveData both go to MessageListObserver, told apart
 * by its second argument, 0 or 1.
 */
package com.selberix.asdsellerapk.message.list;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.common.LoadState;

import app.callback.FieldElement;
import base.BaseActivity;
import ui.EmptyWrapperAdapter;
import ui.LoadMoreAdapter;
import viewmodel.ActivityViewModelFactory;

/** The seller's messages, pulled to refresh and paged; all can be marked read at once. */
public class MessageListActivity extends BaseActivity {
    public MessageListViewModel viewModel;
    public LoadMoreAdapter loadMoreAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_list_activity);
        setupViews();
        // One listener instance is shared by the refresh layout, the adapter and LoadMoreAdapter,
        // so all three call into the same object.
        MessageListPagingListener paging = new MessageListPagingListener(this);
        SwipeRefreshLayout refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(paging);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MessageListAdapter adapter = new MessageListAdapter();
        adapter.listener = paging;
        loadMoreAdapter = new LoadMoreAdapter(new EmptyWrapperAdapter(adapter), paging);
        recyclerView.setAdapter(loadMoreAdapter);
        viewModel = new ViewModelProvider(this, new ActivityViewModelFactory(this, 5)).get(MessageListViewModel.class);
        findViewById(R.id.action).setOnClickListener(new MarkAllReadClickListener(new FieldElement(this, 0, null, false)));
        viewModel.listLiveData.observe(this, new MessageListObserver(this, 0));
        viewModel.loadStateLiveData.observe(this, new MessageListObserver(this, 1));
        // The refresh spinner runs only for LOADING_INIT; any other state, null included, stops
        // it.
        viewModel.loadStateLiveData.observe(this, state -> refreshLayout.setRefreshing(state == LoadState.LOADING_INIT));
    }
}
