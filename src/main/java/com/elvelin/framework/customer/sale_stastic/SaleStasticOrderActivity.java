package com.elvelin.framework.customer.sale_stastic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.common.adapter.EmptyViewAdapter;
import com.elvelin.framework.common.adapter.LoadMoreAdapter;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.customer.util.LabelParser;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the orders behind one sale statistic, filtered by date range and by a seller or a payment
 * way, with swipe-to-refresh and paging.
 */
public class SaleStasticOrderActivity extends SuperActivity {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(butterknife.R.id.title)
    TextView title;

    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Rows asked for per request; the load-more adapter gets the same value, so they must stay in
     * step.
     */
    final int PAGE_SIZE = 40;

    SaleStasticOrderData data;
    LoadMoreAdapter<EmptyViewAdapter<CustomerOrderAdapter>> customerOrderLoadMoreAdapter;

    private UserEntity userEntity;

    /**
     * Values for the "type" extra, sent to the server as "type"; a missing extra falls back to
     * TYPE_SELLER.
     */
    public static final int TYPE_SELLER = 1;//导购
    public static final int TYPE_PAY_WAY = 2;//支付方式


    /**
     * Every argument travels as an intent extra; onCreate reads them back under the same keys.
     */
    public static void startWith(Context context, String title, String startData, String endDate, int type, String typeVal) {
        Intent intent = new Intent(context, SaleStasticOrderActivity.class)
                .putExtra("title", title)
                .putExtra("startDate", startData)
                .putExtra("endDate", endDate)
                .putExtra("type", type)
                .putExtra("typeVal", typeVal);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_sale_stastics_order);
        ButterKnife.bind(this);
        userEntity = UserUtils.getUser();

        String title = getIntent().getStringExtra("title");
        String startData = getIntent().getStringExtra("startDate");
        String endDate = getIntent().getStringExtra("endDate");
        int type = getIntent().getIntExtra("type", TYPE_SELLER);
        String typeVal = getIntent().getStringExtra("typeVal");

        initView(title);

        // A fresh start, or a recreation with no saved data, loads page 1; otherwise the saved
        // data is shown and nothing is fetched.
        if (savedInstanceState == null || savedInstanceState.getSerializable("data") == null) {
            initListData(startData, endDate, type, typeVal, 1);
        } else update((SaleStasticOrderData) savedInstanceState.getSerializable("data"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // data may still be null if no response has arrived yet; onCreate then loads page 1 again.
        outState.putSerializable("data", data);
    }

    private void initView(String title) {
        this.title.setText(title);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh uses the query stored in data, or the intent's query before any response,
                // and it restarts at page 1.
                if (data != null)
                    initListData(data.startDate, data.endDate, data.type, data.typeVal, 1);
                else
                    initListData(getIntent().getStringExtra("startDate"), getIntent().getStringExtra("endDate"), getIntent().getIntExtra("type", TYPE_SELLER), getIntent().getStringExtra("typeVal"), 1);
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(this));
        customerOrderLoadMoreAdapter = new LoadMoreAdapter<>(new EmptyViewAdapter<>(new CustomerOrderAdapter(this, true)), PAGE_SIZE, new LoadMoreAdapter.LoadMoreLIstener() {
            @Override
            public void onLoadMore() {
                if (data != null) {
                    // Load state 1 is set before the request; update sets it to 0 or 2 when the
                    // reply comes.
                    customerOrderLoadMoreAdapter.setLoadState(1);
                    // The next page follows the last page stored in data, so paging needs at least
                    // one earlier success.
                    initListData(data.startDate, data.endDate, data.type, data.typeVal, data.customerOrdersPage + 1);
                }
            }
        });
        rv.setAdapter(customerOrderLoadMoreAdapter);
    }

    @OnClick(R.id.close)
    public void close() {
        this.finish();
    }

    /**
     * page is sent as "offset" with PAGE_SIZE as "row". A failed or unparsable reply only stops
     * the refresh spinner, and the load state stays as it was.
     */
    private void initListData(final String startDate, final String endDate, final int type, final String typeVal, final int page) {
        try {
            JSONObject paramters = new JSONObject();
            paramters.put("RetailAction", "get_shopagorder_detail");
            paramters.put("dxm_seller", userEntity.seller_id);
            paramters.put("start", startDate);
            paramters.put("type", type);
            paramters.put("typeval", typeVal);
            // a single-day range is sent without an end date
            paramters.put("end", StringUtils.isEqual(startDate, endDate) ? "" : endDate);
            // Throws if the shop session holds no value.
            paramters.put("shopkeeper", ShopSession.getShop().getValue().shopkeeperid);
            paramters.put("offset", page);
            paramters.put("row", PAGE_SIZE);
            new AsyncHttpUtils().request2(paramters.toString(), "RetailMainService", ApiConstants.SERVICE_HOST, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int code, String content, Throwable error) {
                    // Runs on every reply, failed or not, so the spinner never stays on.
                    swipeRefreshLayout.setRefreshing(false);
                    SaleOrdersStasticRes res = JsonUtils.fromJson(content, SaleOrdersStasticRes.class);
                    if (res != null && res.isSuccess() && res.Data != null) {
                        // The current data goes in as well, so that LabelParser.buildOrderData can
                        // merge the new page with what is loaded.
                        SaleStasticOrderActivity.this.update(LabelParser.buildOrderData(SaleStasticOrderActivity.this.data, startDate, endDate, type, typeVal, res.Data, page));
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Load state 0 applies when updateOrders returns true, otherwise 2.
     */
    private void update(SaleStasticOrderData data) {
        this.data = data;
        if (data != null) {
            if (customerOrderLoadMoreAdapter.getAdapter().getAdapter().updateOrders(data.customerOrders)) {
                customerOrderLoadMoreAdapter.setLoadState(0);
            } else {
                customerOrderLoadMoreAdapter.setLoadState(2);
            }
        }
    }
}
