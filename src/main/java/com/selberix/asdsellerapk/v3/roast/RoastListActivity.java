package com.selberix.asdsellerapk.v3.roast;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selberix.asdsellerapk.R;

import app.views.CloseClickListener;
import base.BaseActivity;
import viewmodel.AppViewModelFactory;

/**
 * The v3 screen of the seller's roasts (feedback) with the replies they got, opened from the home
 * menu: pages of 10 (RoastListViewModel); scrolling to the end adds the load-more row and loads the
 * next page, until a short page (RoastListObserver); a pull starts again. Missing from the first
 * commit: written from its callers (RoastListObserver, CloseClickListener kind 9).
 */
public class RoastListActivity extends BaseActivity {
    public static final int CODE = 0;

    /** The views RoastListObserver reads. */
    public static final class Binding {
        public SwipeRefreshLayout swipeRefreshLayout;
        public ConstraintLayout emptyLayout;
        public RecyclerView recyclerView;
    }

    public final Binding binding = new Binding();
    public final RoastListAdapter adapter = new RoastListAdapter();
    public RoastListViewModel viewModel;
    public boolean loading;
    public boolean loadingMore;
    public boolean noMoreData;
    public int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_roast_list);
        findViewById(R.id.close).setOnClickListener(new CloseClickListener(this, 9));
        binding.swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        binding.emptyLayout = findViewById(R.id.empty_layout);
        binding.recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    recyclerView.post(RoastListActivity.this::loadMore);
                }
            }
        });
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.main);
        binding.swipeRefreshLayout.setOnRefreshListener(this::refresh);

        viewModel = new ViewModelProvider(getViewModelStore(), new AppViewModelFactory(0), getDefaultViewModelCreationExtras())
                .get(RoastListViewModel.class);
        viewModel.listLiveData.observe(this, new RoastListObserver(this));
        refresh();
    }

    /** Starts again from the first page. */
    public void refresh() {
        if (loading) {
            return;
        }
        loading = true;
        noMoreData = false;
        int shown = adapter.items.size();
        adapter.items.clear();
        adapter.notifyItemRangeRemoved(0, shown);
        binding.emptyLayout.setVisibility(View.GONE);
        pageIndex = 1;
        viewModel.loadRoasts(pageIndex);
    }

    /** Shows the load-more row (a null item) and loads the next page, unless one is loading or the last came. */
    public void loadMore() {
        if (loading || noMoreData || adapter.items.isEmpty()) {
            return;
        }
        loading = true;
        loadingMore = true;
        adapter.items.add(null);
        adapter.notifyItemInserted(adapter.items.size() - 1);
        viewModel.loadRoasts(++pageIndex);
    }
}
