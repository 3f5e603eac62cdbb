package com.elvelin.framework.order.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.co_user.order.list.OrderTab;
import com.elvelin.framework.co_user.order.list.OrderTabsAdapter;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.common.adapter.LoadMoreAdapter;
import com.elvelin.framework.order.change_price.ChangePriceActivity;
import com.elvelin.framework.order.detail.delivery_goods.DeliveryGoodsActivity;
import com.elvelin.framework.order.detail.mall_order.OrderDetailActivity;
import com.elvelin.framework.order.entity.MallOrderListResponse;
import com.elvelin.framework.util.ToastUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.R;

import java.util.List;

public class MallOrderListActivity extends SuperActivity implements MallOrderListAdapter.OnActionListener, OrderTabsAdapter.OnTabClickListener {

    @BindView(R.id.progress)
    View progress;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.content)
    RecyclerView content;
    LoadMoreAdapter<MallOrderListAdapterWrapper<MallOrderListAdapter>> adapter;

    @BindView(R.id.tabs)
    RecyclerView tabs;
    OrderTabsAdapter tabsAdapter;

    MallOrderListViewModel vm;

    /**
     * A new-task start skips the flags; otherwise an existing instance on top is reused and
     * activities above it are cleared.
     */
    public static void start(Context context, String reqState, boolean isNewTask) {
        Intent intent = new Intent(context, MallOrderListActivity.class).putExtra("reqState", reqState);
        if (!isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, String reqState) {
        start(context, reqState, false);
    }

    @BindView(R.id.topBar)
    View topBar;

    @BindView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_new_list);

        ButterKnife.bind(this);

        tabsAdapter = new OrderTabsAdapter(this);

        tabs.setHasFixedSize(true);

        tabs.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        tabs.setAdapter(tabsAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull gesture's own spinner is stopped at once; progress is shown through the
                // view model's loading state instead.
                vm.loadOrders(false, true);
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // 15 is passed to the load-more wrapper alongside the inner adapter.
        adapter = new LoadMoreAdapter<MallOrderListAdapterWrapper<MallOrderListAdapter>>(
                new MallOrderListAdapterWrapper<>(new MallOrderListAdapter(this, this)),
                15,
                new LoadMoreAdapter.LoadMoreLIstener() {
                    @Override
                    public void onLoadMore() {
                        // The loading footer is shown only when the view model reports that a
                        // further page request was started.
                        if (vm.loadOrders(false, false)) {
                            adapter.setLoadState(1);
                        }
                    }
                }
        );

        content.setLayoutManager(new LinearLayoutManager(this));

        content.setHasFixedSize(true);

        content.setAdapter(adapter);

        // The view model must exist before any callback above fires, since they all dereference
        // vm.
        vm = ViewModelProviders.of(this).get(MallOrderListViewModel.class);

        // The requested state must reach the view model before tabs are read and observers
        // attached.
        vm.setReqState(getIntent().getStringExtra("reqState"));

        tabsAdapter.setTabs(vm.getTabs());

        vm.getSelectedTab().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onTabChanged((OrderTab) o);
            }

            public void onTabChanged(@Nullable OrderTab tab) {
                tabsAdapter.setSelectedTab(tab);
            }
        });

        vm.getOrders().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onOrdersChanged((List) o);
            }

            public void onOrdersChanged(@Nullable List<MallOrderListResponse.ResOrder> data) {
                // State 0 is set when rows were added or replaced, state 2 when a load brought
                // nothing new.
                if (adapter.getInnerAdapter().getAdapter().replaceOrders(data)) {
                    adapter.setLoadState(0);
                } else {
                    adapter.setLoadState(2);
                }
            }
        });

        vm.getLoading().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onLoadingChanged((Boolean) o);
            }

            public void onLoadingChanged(@Nullable Boolean b) {
                // A null loading value hides the progress view.
                progress.setVisibility(b != null && b ? View.VISIBLE : View.GONE);
            }
        });

        vm.getMessage().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onMessage((MessageEvent) o);
            }

            public void onMessage(@Nullable MessageEvent e) {
                // type 2 carries a toast text, either a string resource id or a plain string
                if (e != null && e.type == 2) {
                    if (e.data instanceof Integer) {
                        ToastUtils.showToastRes((Integer) e.data);
                    } else if (e.data instanceof String) {
                        ToastUtils.showToast((String) e.data);
                    }
                }
            }
        });
    }

    @OnClick(R.id.close)
    public void close() {
        finish();
    }

    @Override
    public void onTabClick(OrderTab tab) {
        vm.selectTab(tab);
    }

    @Override
    public void onDetail(MallOrderListResponse.ResOrder order) {
        OrderDetailActivity.startWith(this, order.order_no);
    }

    @Override
    public void onSeeLogistics(MallOrderListResponse.ResOrder order) {
        // The logistics page is opened in the in-app web view with the order's delivery URL.
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", order.delivery_url));
    }

    @Override
    public void onDeliver(MallOrderListResponse.ResOrder order) {
        DeliveryGoodsActivity.start(this, order.order_no);
    }

    @Override
    public void onChangePrice(MallOrderListResponse.ResOrder order) {
        ChangePriceActivity.start(this, order.order_no);
    }
}
