package com.selberix.asdsellerapk.v3.wallet.flow;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.v3.wallet.export.ExportFlowActivity;
import com.selberix.asdsellerapk.widget.TitleBar;

import app.ui.handlers.SwitchObserver;
import app.ui.walletflow.WalletFlowListener;
import app.views.CloseClickListener;
import base.BaseActivity;
import binding.WalletFlowBinding;

import java.util.Calendar;
import java.util.Locale;

/**
 * The v3 screen of the wallet's flow: the bonus bill month by month, newest first, a page of months
 * at a time (the next page starts before the last month shown), with each month's records. The time
 * line picks one month to query (the queried time shown on it); the export mails the bill of the
 * queried month. Missing from the first commit: written with the members the code in the build uses
 * (its month list and the list's observer, its refresh listener, the time line's observer, its
 * close button under CODE).
 */
public class WalletFlowActivity extends BaseActivity {
    public static final int CODE = 0;
    public WalletFlowBinding binding;
    public WalletFlowViewModel viewModel;
    public WalletFlowAdapter adapter;
    public boolean loading;
    public boolean loadingMore;
    public boolean noMoreData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WalletFlowBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        setupViews();
        ((TitleBar) findViewById(R.id.titleBar)).setBackListener(new CloseClickListener(this, 19));
        viewModel = new ViewModelProvider(this).get(WalletFlowViewModel.class);
        adapter = new WalletFlowAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        binding.swipeRefreshLayout.setOnRefreshListener(new WalletFlowListener(this));
        binding.timeView.setOnClickListener(v -> {
            Calendar now = Calendar.getInstance();
            new DatePickerDialog(this, (picker, year, month, day) -> {
                viewModel.messageLiveData.setValue(String.format(Locale.CHINA, "%04d-%02d", year, month + 1));
                refresh();
            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1).show();
        });
        findViewById(R.id.export).setOnClickListener(v -> {
            String month = query();
            if (TextUtils.isEmpty(month)) {
                binding.timeView.performClick();
                return;
            }
            startActivity(new Intent(this, ExportFlowActivity.class).putExtra("month", month));
        });
        viewModel.messageLiveData.observe(this, new SwitchObserver(this, 1));
        viewModel.flowLiveData.observe(this, new WalletFlowListObserver(this));
        refresh();
    }

    /** The month queried on the time line ("yyyy-MM"), or "" for all. */
    public String query() {
        String month = (String) viewModel.messageLiveData.getValue();
        return month == null ? "" : month;
    }

    /** The first page again, from the newest month. */
    public void refresh() {
        loading = true;
        loadingMore = false;
        noMoreData = false;
        adapter.months.clear();
        adapter.notifyDataSetChanged();
        binding.swipeRefreshLayout.setRefreshing(true);
        viewModel.loadFlow("", query());
    }

    /** The next page, before the last month shown, behind the "load more" row. */
    public void loadMore() {
        if (loading || noMoreData || adapter.months.isEmpty()) {
            return;
        }
        WalletFlowRes.MonthData last = (WalletFlowRes.MonthData) adapter.months.get(adapter.months.size() - 1);
        loading = true;
        loadingMore = true;
        adapter.months.add(null);
        adapter.notifyItemInserted(adapter.months.size() - 1);
        viewModel.loadFlow(last.date, query());
    }
}
