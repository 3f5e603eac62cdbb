package com.elvelin.framework.myshop.order.management.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.adapter.OrderManagerOrderAdapter;
import com.elvelin.framework.myshop.response.OrderManagerDetailResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 已关闭订单
 *
 */
public class OrderClosedActivity extends SuperActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private ListView mListView;
    private OrderManagerOrderAdapter adapter;
    UserEntity userEntity = new UserEntity();
    private PtrClassicFrameLayout mPtrFrame;
    private int lastVisibleItem;
    private String tag = getClass().getSimpleName();
    private ClosedOrderListTask task;
    private LinearLayout linear_nodata_show;
    private int pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_closed_activity);
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View actionbarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(actionbarView, layoutParams);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.option_icon).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.order_closeorder);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_ORDER_REFRESH");
        // The receiver is registered here and unregistered in onDestroy; the two calls must stay
        // paired.
        registerReceiver(receiver, filter);

        initView();
    }

    private void initView() {
        userEntity = UserUtils.getCurrentUser();

        linear_nodata_show = ((LinearLayout) findViewById(R.id.linear_nodata_show));
        mPtrFrame = ((PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget));

        linear_nodata_show.setVisibility(View.GONE);
        mPtrFrame.setVisibility(View.VISIBLE);

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame
                .setPtrHandler(new PtrHandler() {
                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        loadListData(1);
                    }

                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                    }
                });
        mPtrFrame.disableWhenHorizontalMove(true);

        mListView = (ListView) findViewById(android.R.id.list);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);

        View footerView = LayoutInflater.from(this).inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        mListView.setFooterDividersEnabled(false);
        mListView.addFooterView(footerView, null, false);

        // Mode 0 does not read the adapter, and the response is handled only after onCreate, once
        // the adapter is set.
        loadListData(0);

        adapter = new OrderManagerOrderAdapter(this, userEntity);
        mListView.setAdapter(adapter);
    }

    private void resetView() {
        findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    private void loadListData(int loadMode) {

        if (task != null) {
            // During a pull (mode 1) the refresh header belongs to this request, so it is not
            // closed.
            if (loadMode != 1) {
                mPtrFrame.refreshComplete();
            }

            task.cancel(true);
        }

        resetView();

        if (loadMode == 0) {
            findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
            // The dialog shown for the first load is closed in getData.
            showProgressDialog(R.string.loading);
        }

        int dataFrom = 1;
        if (loadMode == 2) {
            findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int dataCount = adapter.getList().size();
            // The next page number is 1-based, and a partial last page skips ahead. For example,
            // 15 items give 15 / 10 + 2 = 3.
            if (dataCount % pageSize > 0) {
                dataFrom = dataCount / pageSize + 2;
            } else {
                dataFrom = dataCount / pageSize + 1;
            }
        }

        task = new ClosedOrderListTask();
        task.execute(loadMode, dataFrom);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_back) {
            finish();
        }
    }

    @SuppressLint("InflateParams")
    private void getData(int loadMode, String result) {
        resetView();
        mPtrFrame.refreshComplete();
        hideProgressDialog();

        // Parsing goes through JsonUtils; a null result here makes the screen show the no-data
        // view.
        OrderManagerDetailResponse orderManagerDetailResponse = JsonUtils.fromJson(result, OrderManagerDetailResponse.class);

        if (loadMode == 0 || loadMode == 1) {
            adapter.getList().clear();
        }

        // The no-data view replaces the list only when nothing is loaded, and a later response
        // with data shows the list again.
        if (adapter.getList().size() == 0 && (orderManagerDetailResponse == null || orderManagerDetailResponse.Data.size() == 0)) {
            linear_nodata_show.setVisibility(View.VISIBLE);
            mPtrFrame.setVisibility(View.GONE);
        } else {
            linear_nodata_show.setVisibility(View.GONE);
            mPtrFrame.setVisibility(View.VISIBLE);
        }

        if (orderManagerDetailResponse != null) {
            adapter.getList().addAll(orderManagerDetailResponse.Data);
        }

        adapter.notifyDataSetChanged();
    }

    private void resetListView() {
        if (adapter.getList().size() == 0) {
            findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
            findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            findViewById(R.id.emptyview).setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String getDate(String time) {

        int start = time.indexOf("(");
        int end = time.indexOf(")");
        long datetime = Long.valueOf(time.substring(start + 1, end));
        Date date = new Date();
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date.setTime(datetime);
        return formater.format(date);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer row makes the row count one more than the item count, so this matches only
        // when the footer is visible.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getList().size() + 1) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent data) {
            // A null intent or action is ignored by the check above only for the intent; a null
            // action throws at equals.
            if (data == null) {
                return;
            }
            String action = data.getAction();
            if (action.equals("com.selberix.asdsellerapk.ACTION_ORDER_REFRESH")) {
                // The user is read again so the request carries the current seller id.
                userEntity = UserUtils.getCurrentUser();
                loadListData(0);
            }

        }
    };

    @Override
    public void onDestroy() {
        if (task != null) {
            task.cancel(true);
        }
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 获取关闭订单
     *
     */

    public class ClosedOrderListTask extends AsyncTask<Integer, Void, String> {
        private int loadMode;

        @Override
        protected String doInBackground(Integer... params) {
            return loadListData(params);
        }

        @Override
        protected void onPostExecute(String result) {
            responseResult(result);
        }

        protected void responseResult(String result) {
            try {
                getData(loadMode, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected String loadListData(Integer... params) {
            loadMode = params[0];
            int dataFrom = params[1];
            String result = null;
            try {
                boolean isWifi = NetworkUtil.isWifiConnected();
                boolean is2G3G = NetworkUtil.isMobileConnected();

                if (isWifi == false && is2G3G == false) {
                    OrderClosedActivity.this.showToast("亲，没网络哦");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("seller_id", userEntity.getSeller_id());
                    // State "5" selects closed orders from the same endpoint the order list uses.
                    jsonObject.put("state", "5");
                    jsonObject.put("order_no", "");
                    jsonObject.put("dataFrom", dataFrom);
                    // dataLength must equal the pageSize used when working out dataFrom.
                    jsonObject.put("dataLength", pageSize);

                    String map = jsonObject.toString();
                    HttpClient2 client = new HttpClient2();
                    String orderCount = client.post(map, ApiConstants.ORDER_LIST_URL, ApiConstants.ORDER_LIST_METHOD);
                    result = orderCount;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
