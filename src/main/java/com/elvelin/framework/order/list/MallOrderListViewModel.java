package com.elvelin.framework.order.list;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.elvelin.framework.co_user.order.list.OrderTab;
import com.elvelin.framework.common.base.BaseViewModel;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.order.OrderRepository;
import com.elvelin.framework.order.entity.MallOrderListResponse;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The mall orders of the selected tab, loaded page by page: a refresh replaces the list, a further
 * page is appended to the orders already shown (the same objects, so the list adapter appends).
 */
public class MallOrderListViewModel extends BaseViewModel {
    public static final int PAGE_SIZE = 15;

    private final List<OrderTab> tabs = Arrays.asList(
            new OrderTab("全部", ""),
            new OrderTab("待付款", "1"),
            new OrderTab("待发货", "2"),
            new OrderTab("已发货", "3"),
            new OrderTab("已完成", "5"));

    private final MutableLiveData<OrderTab> selectedTab = new MutableLiveData<>();
    private final MutableLiveData<List<MallOrderListResponse.ResOrder>> orders = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private int loadedPages;

    public MallOrderListViewModel(@NonNull Application application) {
        super(application);
    }

    /** Selects the tab of this state (the first tab for an unknown one) and loads it. */
    public void setReqState(String reqState) {
        OrderTab tab = tabs.get(0);
        for (OrderTab t : tabs) {
            if (t.state.equals(reqState)) {
                tab = t;
            }
        }
        selectTab(tab);
    }

    public List<OrderTab> getTabs() {
        return tabs;
    }

    public MutableLiveData<OrderTab> getSelectedTab() {
        return selectedTab;
    }

    public void selectTab(OrderTab tab) {
        if (tab == selectedTab.getValue()) {
            return;
        }
        selectedTab.setValue(tab);
        loadOrders(true, true);
    }

    public MutableLiveData<List<MallOrderListResponse.ResOrder>> getOrders() {
        return orders;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * Loads the first page (refresh) or the next one. clear empties the list before the first page
     * arrives. Returns whether a request was sent: not while one is running. A page past the last
     * one brings nothing new, which the list shows as "no more".
     */
    public boolean loadOrders(boolean clear, final boolean refresh) {
        if (Boolean.TRUE.equals(loading.getValue())) {
            return false;
        }
        if (clear) {
            orders.setValue(null);
        }
        final OrderTab tab = selectedTab.getValue();
        final int page = refresh ? 1 : loadedPages + 1;
        loading.setValue(true);
        OrderRepository.getMallOrders(UserUtils.getUser().getSeller_id(), tab.state, page, PAGE_SIZE)
                .observeForever(new Observer<MallOrderListResponse>() {
                    @Override
                    public void onChanged(MallOrderListResponse response) {
                        loading.setValue(false);
                        if (tab != selectedTab.getValue()) {
                            loadOrders(true, true);
                            return;
                        }
                        if (response == null || !response.isSuccess()) {
                            postEvent(response == null ? MessageEvent.of(R.string.requesterror) : MessageEvent.of(response.Message));
                            // the orders shown stay, and the list leaves its loading state
                            orders.setValue(orders.getValue());
                            return;
                        }
                        List<MallOrderListResponse.ResOrder> list = new ArrayList<>();
                        if (!refresh && orders.getValue() != null) {
                            list.addAll(orders.getValue());
                        }
                        if (refresh) {
                            loadedPages = 0;
                        }
                        if (response.Data != null && !response.Data.isEmpty()) {
                            list.addAll(response.Data);
                            loadedPages = page;
                        }
                        orders.setValue(list);
                    }
                });
        return true;
    }
}
