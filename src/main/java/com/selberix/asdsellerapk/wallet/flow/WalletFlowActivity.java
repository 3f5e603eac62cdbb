package com.selberix.asdsellerapk.wallet.flow;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.b.k.c_2;
import b.m.q;
import b.m.t;
import b.m.u;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.common.LoadState;

import app.seller.core.adapter.LoadMoreAdapter;
import app.seller.core.adapter.WrapperAdapter;
import app.seller.core.wallet.flow.WalletFlowAdapter;
import app.seller.core.wallet.flow.WalletFlowMonth;
import app.seller.core.wallet.flow.WalletFlowViewModel;

import java.util.List;

/**
 * 钱包流水
 */
public class WalletFlowActivity extends c_2 implements View.OnClickListener {

    /**
     * Shared with the listeners and observers below; it is assigned only after the adapter is
     * built, so no callback may run before onCreate finishes.
     */
    public WalletFlowViewModel viewModel;

    public LoadMoreAdapter<WrapperAdapter<WalletFlowAdapter>> adapter;

    @Override
    public void onClick(View v) {
        // Tab values: tab1 is 0, tab2 is 1, tab3 is -1. The tab observer below compares against
        // the same three values, so both places must change together.
        int id = v.getId();
        int year_month;
        if (id == R.id.tab1) {
            year_month = 0;
        } else if (id == R.id.tab2) {
            year_month = 1;
        } else if (id == R.id.tab3) {
            year_month = -1;
        } else {
            // Any other view falls back to 0, the same value as tab1.
            year_month = 0;
        }

        // Only writes the selected tab into the view model; highlighting happens in the tab
        // observer, not here.
        viewModel.tab.n(year_month);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wallet_flow_activity);

        View tab1 = findViewById(R.id.tab1);
        View tab2 = findViewById(R.id.tab2);
        View tab3 = findViewById(R.id.tab3);

        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);

        SwipeRefreshLayout refresh = findViewById(R.id.refresh);

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                viewModel.refresh();
            }
        });

        RecyclerView rv = findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Item animations are turned off so that replacing the whole list does not animate every
        // row.
        rv.setItemAnimator(null);

        // The month adapter is wrapped twice; the flowList observer reaches it through
        // getWrappedAdapter().getContentAdapter(), so that chain must match this nesting.
        adapter = new LoadMoreAdapter<>(new WrapperAdapter<>(new WalletFlowAdapter()), new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                viewModel.loadMore();
            }
        });

        rv.setAdapter(adapter);

        // The factory ignores modelClass and always builds a WalletFlowViewModel, so it is only
        // correct for the class requested below.
        u viewModelProvider = new u(this, new u.a() {
            @Override
            public <T extends t> T a(Class<T> modelClass) {

                return (T) new WalletFlowViewModel(getApplication());
            }
        });

        viewModel = viewModelProvider.a(WalletFlowViewModel.class);

        viewModel.tab.h(this, new q<Integer>() {
            @Override
            public void a(Integer year_month) {
                // Exactly one tab is activated for 0, 1 or -1; any other value leaves all three
                // inactive.
                tab1.setActivated(year_month == 0);
                tab2.setActivated(year_month == 1);
                tab3.setActivated(year_month == -1);
            }
        });
        viewModel.loadState.h(this, new q<LoadState>() {
            @Override
            public void a(LoadState loadState) {
                // The swipe spinner shows only during the initial load; other states go to the
                // load-more footer.
                refresh.setRefreshing(loadState == LoadState.LOADING_INIT);
                adapter.setLoadState(loadState);
            }
        });
        viewModel.flowList.h(this, new q<List<WalletFlowMonth>>() {
            @Override
            public void a(List<WalletFlowMonth> items) {
                adapter.getWrappedAdapter().getContentAdapter().setItems(items);
            }
        });
    }
}
