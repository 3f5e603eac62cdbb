/*
 * Shows a ranked product list. The RecyclerView gets an SpuListAdapter that reaches back to this
 * screen through SortListActivityRef, the view model's liveData feeds SortListObserver, and a
 * RewardTaskRequest fills that liveData. The adapter and observer are set up before the request is
 * sent, so the reply finds them in place.
 */
package com.selberix.asdsellerapk.main.sort_list;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selberix.asdsellerapk.R;

import base.BaseActivity;
import network.NetworkClient;
import request.RewardTaskRequest;
import viewmodel.ActivityViewModelFactory;

/**
 * The products ranked by their tasks (GetTaskListSort); a product opens its task, or lets the user
 * choose one when it has several.
 */
public class SortListActivity extends BaseActivity implements SortListBridge {
    public SpuListAdapter adapter;
    public SortListViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sort_list_activity);
        setupViews();
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SpuListAdapter(new SortListActivityRef(this));
        recyclerView.setAdapter(adapter);
        // ViewModelProvider keeps this view model across configuration changes, so after a
        // rotation the old liveData is reused while onCreate sends the request again.
        viewModel = new ViewModelProvider(this, new ActivityViewModelFactory(this, 25)).get(SortListViewModel.class);
        viewModel.liveData.observe(this, new SortListObserver(this));
        NetworkClient.execute(new RewardTaskRequest("https://api.example/RewardTaskService.asmx", "CouponsMain",
                new SortListReq$Param(), SortListReq$Param.class, SortListResponse.class), true)
                .bindSource(viewModel.liveData, new Observer() {
                    @Override
                    public void onChanged(Object value) {
                        SortListResponse response = (SortListResponse) value;
                        // A null, unsuccessful or Data-less reply is ignored, leaving liveData and
                        // the list as they were.
                        if (response != null && response.isSuccess() && response.Data != null) {
                            // This setValue is what reaches the SortListObserver registered above.
                            viewModel.liveData.setValue(response.Data);
                        }
                    }
                });
    }
}
