/*
 * Each load asks for one page of PAGE_SIZE orders of the selected tab and appends it to orders,
 * which listAdapter shows inside an empty-view adapter inside a load-more adapter. A tab click, a
 * pull to refresh, a successful card action, an OK result from the detail or payment upload screen
 * and the shared AppSession.orderState flag all start again from page 1, while reaching the list's
 * end asks for the next page. Only the newest request's answer is used, so a late answer for an
 * older tab or page is not mixed into the list.
 */
package com.elvelin.framework.co_user.order.list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelin.framework.AppSession;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.co_user.order.Order;
import com.elvelin.framework.co_user.order.OrderRepo;
import com.elvelin.framework.co_user.order.confirm_reception.ConfirmReceptionDialog;
import com.elvelin.framework.co_user.order.detail.OrderDetailActivity;
import com.elvelin.framework.co_user.order.upload_payment_info.UploadPaymentInfoActivity;
import com.elvelin.framework.common.adapter.EmptyViewAdapter;
import com.elvelin.framework.common.adapter.LoadMoreAdapter;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.util.ToastUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;
import com.selberix.asdsellerapk.role.RoleData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The co-user's orders (an agent's: of the client it works for) by state, page by page; each card
 * opens the order or acts on it. The list is read again when an order changed elsewhere.
 */
public class OrderListActivity extends SuperActivity implements OrderTabsAdapter.OnTabClickListener, OrderListAdapter.OnActionListener {
    /**
     * Also marks the end of the list: an answer with fewer orders than this sets the final load
     * state.
     */
    public static final int PAGE_SIZE = 15;
    /**
     * Both request codes lead to the same reload in onActivityResult.
     */
    private static final int REQ_CODE_DETAIL = 1;
    private static final int REQ_CODE_UPLOAD_PAYMENT_INFO = 2;

    /** state: "" every order, else one state of OrderStatusHelper. */
    public static void start(Context context, String state) {
        // The state is matched against the tabs' states in onCreate; an unknown or missing one
        // opens the first tab.
        context.startActivity(new Intent(context, OrderListActivity.class).putExtra("state", state));
    }

    /**
     * Tab names repeat OrderStatusHelper's texts for the same state codes.
     */
    private final List<OrderTab> tabs = Arrays.asList(new OrderTab("全部", ""), new OrderTab("待受理", "100"),
            new OrderTab("待付款", "0"), new OrderTab("待确认", "103"), new OrderTab("待发货", "102"),
            new OrderTab("待收货", "101"), new OrderTab("已完成", "3"), new OrderTab("已取消", "11"));
    private OrderTabsAdapter tabsAdapter;
    private OrderListAdapter listAdapter;
    private LoadMoreAdapter<EmptyViewAdapter<OrderListAdapter>> adapter;
    private View progress;
    /**
     * Cleared and refilled by load, after which listAdapter is told with notifyDataSetChanged.
     */
    private final List<Order> orders = new ArrayList<>();
    /**
     * Counts only pages that brought at least one order; the next page asked for is one more than
     * this.
     */
    private int loadedPages;
    /**
     * The newest request; answers of any earlier request are ignored in load.
     */
    private LiveData<OrdersRes> loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_new_list);
        ((TextView) findViewById(R.id.title)).setText("我的订单");
        progress = findViewById(R.id.progress);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabsAdapter = new OrderTabsAdapter(this);
        tabsAdapter.setTabs(tabs);
        RecyclerView tabsView = findViewById(R.id.tabs);
        tabsView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        tabsView.setAdapter(tabsAdapter);

        listAdapter = new OrderListAdapter(this);
        listAdapter.setOrders(orders);
        // The load-more adapter calls back at the list's end, and load(false) fetches the next
        // page.
        adapter = new LoadMoreAdapter<>(new EmptyViewAdapter<>(listAdapter), PAGE_SIZE, new LoadMoreAdapter.LoadMoreLIstener() {
            @Override
            public void onLoadMore() {
                load(false);
            }
        });
        RecyclerView content = findViewById(R.id.content);
        content.setLayoutManager(new LinearLayoutManager(this));
        content.setAdapter(adapter);
        final SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner is hidden at once; the progress view shows the load instead.
                swipeRefreshLayout.setRefreshing(false);
                load(true);
            }
        });

        OrderTab tab = tabs.get(0);
        // The loop does not stop at a match, but tab states are distinct so at most one matches; a
        // null extra matches none and the first tab stays.
        for (OrderTab t : tabs) {
            if (t.state.equals(getIntent().getStringExtra("state"))) {
                tab = t;
            }
        }
        // Selecting the tab also does the first load.
        onTabClick(tab);
        // an order changed on another screen or in the reception dialog: the list is read again
        AppSession.orderState.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean changed) {
                // The flag is reset before loading so one change leads to one reload; observing
                // with this activity's lifecycle delivers a change made while it was in the
                // background once it is started again.
                if (Boolean.TRUE.equals(changed)) {
                    AppSession.orderState.setChanged(false);
                    load(true);
                }
            }
        });
    }

    @Override
    public void onTabClick(OrderTab tab) {
        tabsAdapter.setSelectedTab(tab);
        // Emptied at once so the previous tab's cards do not show while the new tab loads.
        orders.clear();
        listAdapter.notifyDataSetChanged();
        load(true);
    }

    /** The first page (refresh) or the next one of the selected tab; the running request is dropped. */
    private void load(final boolean refresh) {
        final OrderTab tab = tabsAdapter.selectedTab;
        RoleData role = ShopSession.getRoleData().getValue();
        // Without a role or its client, the client id is sent empty.
        String clientId = role == null || role.client == null ? "" : role.client.client_id;
        // A refresh always asks for page 1; otherwise, with two pages loaded, page 3 is asked for.
        final int page = refresh ? 1 : loadedPages + 1;
        progress.setVisibility(View.VISIBLE);
        // Load state 1 is set for every request; the answer sets 0 after a failure or a full page
        // and 2 after a short or missing one.
        adapter.setLoadState(1);
        final LiveData<OrdersRes> request = OrderRepo.getOrderList(UserUtils.getUser().getSeller_id(), tab.state, clientId, page, PAGE_SIZE);
        loading = request;
        request.observe(this, new Observer<OrdersRes>() {
            @Override
            public void onChanged(OrdersRes res) {
                // Each request keeps its own observer; comparing with loading drops answers of
                // requests replaced since, e.g. the first tab's page arriving after a second tab
                // was clicked.
                if (request != loading) {
                    return;
                }
                progress.setVisibility(View.GONE);
                if (res == null || !res.isSuccess()) {
                    ToastUtils.show(res == null ? getString(R.string.requesterror) : res.Message);
                    // A failure leaves orders and loadedPages as they were, so the same page is
                    // asked for again next time.
                    adapter.setLoadState(0);
                    return;
                }
                // On refresh the old cards stay until the new page arrives and only then are
                // replaced.
                if (refresh) {
                    orders.clear();
                    loadedPages = 0;
                }
                List<OrdersRes.ResOrder> page = res.Data == null ? null : res.Data.orderList;
                if (page != null && !page.isEmpty()) {
                    for (OrdersRes.ResOrder resOrder : page) {
                        orders.add(new Order(resOrder));
                    }
                    // An empty page does not advance loadedPages.
                    loadedPages++;
                }
                listAdapter.notifyDataSetChanged();
                // E.g. 15 orders set 0, while 7 orders or an empty or missing list set 2.
                adapter.setLoadState(page == null || page.size() < PAGE_SIZE ? 2 : 0);
            }
        });
    }

    @Override
    public void onDetail(Order order) {
        // Started for a result so that an OK answer from the detail reloads the list in
        // onActivityResult.
        OrderDetailActivity.startWith(this, order.orderNo, REQ_CODE_DETAIL);
    }

    @Override
    public void onUploadPaymentInfo(Order order) {
        UploadPaymentInfoActivity.startWith(this, order.orderNo, REQ_CODE_UPLOAD_PAYMENT_INFO);
    }

    @Override
    public void onCancel(final Order order) {
        ask("确定要取消该订单？", new Runnable() {
            @Override
            public void run() {
                // Runs only after the user confirms in the dialog.
                act(OrderRepo.cancelOrder(UserUtils.getUser().getSeller_id(), order.orderNo));
            }
        });
    }

    @Override
    public void onConfirmReception(Order order) {
        ConfirmReceptionDialog.newInstance(order.orderNo, order.telphone)
                .show(getSupportFragmentManager(), ConfirmReceptionDialog.class.getSimpleName());
    }

    /** Buying again is done on the order's detail, which has all its products. */
    @Override
    public void onBuyAgain(Order order) {
        onDetail(order);
    }

    @Override
    public void onRemove(final Order order) {
        ask("确定要删除该订单？", new Runnable() {
            @Override
            public void run() {
                act(OrderRepo.deleteOrder(UserUtils.getUser().getSeller_id(), order.orderNo));
            }
        });
    }

    /**
     * The negative button has no listener and only closes the dialog.
     */
    private void ask(String message, final Runnable action) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage(message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        action.run();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void act(LiveData<BaseResponse> request) {
        progress.setVisibility(View.VISIBLE);
        request.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse response) {
                progress.setVisibility(View.GONE);
                ToastUtils.show(response == null ? getString(R.string.requesterror) : response.Message);
                // A successful cancel or delete reloads page 1; a failure only shows its message.
                if (response != null && response.isSuccess()) {
                    load(true);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from either the detail or the upload screen reloads page 1; any other
        // result leaves the list as it is.
        if (resultCode == RESULT_OK) {
            load(true);
        }
    }
}
