package com.elvelin.framework.cashier.v2.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.cashier.v2.adapter.OrderAdapter;
import com.elvelin.framework.cashier.v2.response.OrderListResponse;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

/**
 * One page of a tabbed order list, filtered by the state string; it pages in groups of pageSize
 * and reports the state's count to a title listener.
 */
public class OrderFragment extends BaseFragment {
    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;

    private UserEntity user;
    private OrderAdapter orderAdapter;
    private LinearLayoutManager layoutManager;
    private String state;
    private int index;
    private OnUpdateTitleListener titleListener;
    private int lastVisiblePosition;

    public static OrderFragment newInstance(int index, String state) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("state", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = UserUtils.getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_cashier_v2_order, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // lastVisiblePosition comes from onScrolled, so the next page loads only once
                // scrolling stops with the final item in view.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == orderAdapter.getItemCount()) {
                    // reached the end of the list: load the next page
                    loadOrders(2);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        // Arguments are read after the scroll listener is added but before the first load; "index"
        // identifies the tab in title callbacks.
        index = getArguments().getInt("index");
        state = getArguments().getString("state");
        orderAdapter = new OrderAdapter(getActivity(), user);
        mRecyclerView.setAdapter(orderAdapter);
        loadOrders(0);
    }

    /**
     * Load types 0 and 1 request page 1; type 2 requests the page after the loaded items.
     */
    public void loadOrders(int loadType) {
        int page = 1;
        switch (loadType) {
            case 2:
                // Pages are 1-based: 20 loaded items give page 3. A partial last page, e.g. 15
                // items, also gives 3, skipping the rest of page 2.
                page += orderAdapter.getOrders().size() / pageSize;
                if (orderAdapter.getOrders().size() % pageSize != 0) {
                    page++;
                }
                break;
        }
        requestOrders(loadType, page);
    }

    int pageSize = 10;

    private void requestOrders(int loadType, int page) {
        // The progress dialog shows only for the empty (all-orders) state, and is hidden under the
        // same check.
        if ("".equals(state)) {
            showProgressDialog();
        }
        JsonObject params = new JsonObject();
        params.addProperty("RetailAction", "get_shopsaleorder");
        params.addProperty("seller_id", user.seller_id);
        // Unlike the detail screen, this request does not check the shop sessions first; both must
        // already be set.
        params.addProperty("shopkeeperid", ShopSession.getShop().getValue().shopkeeperid);
        params.addProperty("orderid", "");
        params.addProperty("state", state);
        params.addProperty("imeisn", "");
        params.addProperty("offset", page);
        params.addProperty("row", pageSize);
        params.addProperty("shopseller", ShopSession.getSaleShop().getValue().id);
        params.addProperty("getcount", 1);
        String json = params.toString();
        new AsyncHttpUtils().request2(json, "RetailMainService", ApiConstants.url, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String responseString, Throwable error) {
                try {
                    if ("".equals(state)) {
                        hideProgressDialog();
                    }
                    handleResponse(responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleResponse(String responseString) throws Exception {
                OrderListResponse response = JsonUtils.fromJson(responseString, OrderListResponse.class);
                if (response != null && !TextUtils.isEmpty(response.Code) && response.isSuccess()) {
                    // load types 0 and 1 replace the list, others append to it
                    if (loadType == 0 || loadType == 1) {
                        orderAdapter.getOrders().clear();
                    }
                    orderAdapter.getOrders().addAll(response.Data.list);
                    orderAdapter.notifyDataSetChanged();
                    // Only the "0" and "9" tabs update their titles, and only when the count map
                    // has that state's key.
                    if ("0".equals(state) || "9".equals(state)) {
                        if (titleListener != null && response.Data.count != null && response.Data.count.containsKey(state)) {
                            titleListener.onUpdateTitle(index, response.Data.count.get(state));
                        }
                    }
                } else {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                }
            }
        });
    }

    public void setOnUpdateTitleListener(OnUpdateTitleListener titleListener) {
        this.titleListener = titleListener;
    }

    public interface OnUpdateTitleListener {
        void onUpdateTitle(int index, String title);
    }
}
