package com.selberix.asdsellerapk.v3.record.detail;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.views.CloseClickListener;
import base.BaseActivity;
import databinding.ActivityV3RecordDetailBinding;
import network.NetworkClient;
import request.RewardTaskRequest;
import viewmodel.AppViewModelFactory;

/**
 * The v3 screen of one task record (opened with its "detail_id" from the home tab's followed
 * records and the record list): loads the record (RecordDetailLoadObserver) and shows it with its
 * review steps (RecordDetailBinder). Missing from the first commit: written from its callers.
 */
public class RecordDetailActivity extends BaseActivity {
    public static final int CODE = 0;

    public ActivityV3RecordDetailBinding binding;
    public RecordDetailViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new ActivityV3RecordDetailBinding(this);
        binding.close.setOnClickListener(new CloseClickListener(this, 8));
        viewModel = new ViewModelProvider(getViewModelStore(), new AppViewModelFactory(0), getDefaultViewModelCreationExtras())
                .get(RecordDetailViewModel.class);
        ReviewLogAdapter adapter = new ReviewLogAdapter();
        binding.reviewRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.reviewRecyclerView.setAdapter(adapter);
        viewModel.detailLiveData.observe(this, new RecordDetailBinder(this, adapter));

        viewModel.loading.setValue(true);
        long detailId = getIntent().getLongExtra("detail_id", 0);
        NetworkClient.execute(new RewardTaskRequest("https://api.seller.example/RewardTaskService.asmx", "CouponsMain",
                new RecordDetailReq$Param(detailId), RecordDetailReq$Param.class, RecordDetailRes.class), true)
                .bindSource(viewModel.detailLiveData, new RecordDetailLoadObserver(viewModel));
    }
}
