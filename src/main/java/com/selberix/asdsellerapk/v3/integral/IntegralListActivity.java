package com.selberix.asdsellerapk.v3.integral;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.common.reflect.RootViewsBinding;
import com.selberix.asdsellerapk.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.views.CloseClickListener;
import base.BaseActivity;
import integrallist.IntegralListListener;
import viewmodel.AppViewModelFactory;

/**
 * The v3 screen of the seller's points (opened from the person tab's score): the current total and
 * one card per month, newest first. It loads the current month; the footer loads the month before,
 * until a month has no entries (IntegralListObserver); a pull starts again from the current month.
 * Missing from the first commit: written from its callers (IntegralListObserver, MonthListAdapter,
 * CloseClickListener kind 4).
 */
public class IntegralListActivity extends BaseActivity {
    public static final int CODE = 0;

    /** first: the current total, second: the month list, third: its pull to refresh. */
    public RootViewsBinding binding;
    public MonthListAdapter adapter;
    public IntegralViewModel viewModel;
    public boolean isLoading;
    public boolean isLoadingMore;
    public boolean noMoreData;
    /** The month last asked for. */
    public final Calendar month = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_integral_list);
        binding = new RootViewsBinding(getWindow().getDecorView(), findViewById(R.id.score_now), findViewById(R.id.recyclerView),
                findViewById(R.id.swipeRefreshLayout), 23);
        findViewById(R.id.close).setOnClickListener(new CloseClickListener(this, 4));

        viewModel = new ViewModelProvider(getViewModelStore(), new AppViewModelFactory(0), getDefaultViewModelCreationExtras())
                .get(IntegralViewModel.class);
        adapter = new MonthListAdapter();
        adapter.items = new ArrayList();
        adapter.listener = new IntegralListListener(this);
        RecyclerView recyclerView = (RecyclerView) binding.second;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        ((SwipeRefreshLayout) binding.third).setColorSchemeResources(R.color.main);
        ((SwipeRefreshLayout) binding.third).setOnRefreshListener(new IntegralListListener(this));

        viewModel.scoreNowLiveData.observe(this, score -> ((TextView) binding.first).setText(String.valueOf(score)));
        viewModel.recordsLiveData.observe(this, new IntegralListObserver(this));
        refresh();
    }

    /** Starts again from the current month. */
    public void refresh() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        noMoreData = false;
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        month.setTimeInMillis(System.currentTimeMillis());
        viewModel.loadRecords(yearMonth());
    }

    /** Loads the month before the last one asked for, unless a month had no entries. */
    public void loadMore() {
        if (isLoading || noMoreData) {
            return;
        }
        isLoading = true;
        isLoadingMore = true;
        month.add(Calendar.MONTH, -1);
        viewModel.loadRecords(yearMonth());
    }

    private String yearMonth() {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(month.getTime());
    }
}
