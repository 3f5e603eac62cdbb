package com.elvelin.framework.myself.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.adapter.MyYingShowAdapter;
import com.elvelin.framework.myself.response.MyYShouEntityResponse;
import com.elvelin.framework.myshop.order.management.ui.OrderManagerDetailActivity;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.HttpClient2;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Revenue screen. It shows income totals from the passed UserEntity and "YingShou" JSON, plus a
 * paged list of earning rows. Tapping a row that has an order number opens that order's detail.
 */
public class MyYingShouActivity extends SuperActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderChangedListener,
        StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {

    private TextView mYingShou, mAvailable_YS, mNotsettled_YS, mSettled_YS,
            mUsed_YS;
    private int lastVisibleItem;
    UserEntity userEntity = new UserEntity();

    /**
     * Raw JSON from the "YingShou" extra, holding frozen_amount and used_amount.
     */
    private String YSobj;

    private SwipeRefreshLayout mSwipeRefreshWidget;
    private StickyListHeadersListView stickyList;
    private MyYingShowAdapter adapter;
    /**
     * Must match the server's page size for the offset arithmetic and the < 10 footer check to
     * agree.
     */
    private int pageSize = 10;
    private TextView mYSTitle, mYSCon, mYSNewTitle, mYSNewCon;
    /**
     * Only the most recent load is kept. A new load cancels it so stale pages are not merged.
     */
    private YingShouLoadTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ysweath);
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams layoutParam = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View actionbar = getLayoutInflater().inflate(R.layout.actionbar_view,
                null);
        actionbar.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(actionbar, layoutParam);
        getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM);
        ((TextView) findViewById(R.id.actionbar_title)).setText("我的营收");
        findViewById(R.id.actionbar_back).setOnClickListener(this);

        userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
        YSobj = getIntent().getStringExtra("YingShou");
        initView();
        // Must run after initView. It replaces the item click listener set there with the
        // order-opening one.
        addListener();

    }

    private void initView() {
        mYSTitle = (TextView) findViewById(R.id.ystitile);
        mYSTitle.setText(R.string.allys);
        mYSCon = (TextView) findViewById(R.id.yscontent);
        // Total income appears twice, here with a "元" suffix and again in mYingShou below.
        mYSCon.setText("￥" + NetworkUtil.formatDecimal(userEntity.getAllIncome(), 2) + "元");

        mYSNewTitle = (TextView) findViewById(R.id.ysnewtitile);
        mYSNewTitle.setText(R.string.allnewys);
        mYSNewCon = (TextView) findViewById(R.id.ysnewcontent);
        mYSNewCon.setText("+￥" + NetworkUtil.formatDecimal(userEntity.getLast_earn(), 2) + "元");

        mYingShou = (TextView) findViewById(R.id.yingshou);
        mAvailable_YS = (TextView) findViewById(R.id.Available_YS);
        mNotsettled_YS = (TextView) findViewById(R.id.Notsettled_YS);
        mSettled_YS = (TextView) findViewById(R.id.Settled_YS);
        mUsed_YS = (TextView) findViewById(R.id.Used_YS);

        mYingShou.setText("￥" + NetworkUtil.formatDecimal(userEntity.getAllIncome(), 2));
        mAvailable_YS.setText("￥" + NetworkUtil.formatDecimal(userEntity.getUsableIncome(), 2));
        mSettled_YS.setText("￥" + NetworkUtil.formatDecimal(userEntity.getLast_earn(), 2));

        // Frozen and used amounts are formatted with 0 decimals, unlike the 2 used for the other
        // figures. A parse failure leaves those two labels untouched.
        try {
            JSONObject jsonObj = new JSONObject(YSobj);
            mNotsettled_YS.setText("￥" + NetworkUtil.formatDecimal(jsonObj.getString("frozen_amount"), 0));
            mUsed_YS.setText("￥" + NetworkUtil.formatDecimal(jsonObj.getString("used_amount"), 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSwipeRefreshWidget = (SwipeRefreshLayout) this
                .findViewById(R.id.swipe_refresh_widget);
        mSwipeRefreshWidget.setColorScheme(R.color.color1, R.color.color2,
                R.color.color3, R.color.color4);
        mSwipeRefreshWidget.setOnRefreshListener(this);

        stickyList = (StickyListHeadersListView) findViewById(R.id.list);

        View footer = LayoutInflater.from(this).inflate(
                R.layout.footerview_new, null);
        footer.findViewById(R.id.more_text).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadListData(2);
                    }
                });
        // Non-selectable footer. It is the one extra row that the scroll check in
        // onScrollStateChanged expects.
        stickyList.addFooterView(footer, null, false);
        stickyList.setOnItemClickListener(this);
        stickyList.setOnHeaderClickListener(this);
        stickyList.setOnStickyHeaderChangedListener(this);
        stickyList.setOnStickyHeaderOffsetChangedListener(this);
        stickyList.setOnScrollListener(this);
        stickyList.setDrawingListUnderStickyHeader(true);
        stickyList.setAreHeadersSticky(true);

        adapter = new MyYingShowAdapter(this);
        stickyList.setAdapter(adapter);

        loadListData(0);
    }

    private void resetView() {
        findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    // 分页加载 上拉加载更多
    // type: 0 = first load, 1 = pull-to-refresh, 2 = load next page
    private void loadListData(int type) {
        // A cancelled task never calls onPostExecute, so only the new task's response is applied.
        if (task != null) {
            // Refresh keeps its spinner because it sets it again just below. Other modes clear any
            // spinner left behind.
            if (type != 1)
                mSwipeRefreshWidget.setRefreshing(false);
            task.cancel(true);
        }
        resetView();
        if (type == 0) {
            showProgressDialog(R.string.loading);
        }
        if (type == 1) {
            mSwipeRefreshWidget.setRefreshing(true);
        }
        int offset_id = 1;
        if (type == 2) {
            findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int s = adapter.getList().size();
            // Worked numbers: 10 rows gives page 2; 15 rows gives 15/10+1+1 = 3.
            offset_id = (s % pageSize > 0) ? (s / pageSize + 1 + 1)
                    : (s / pageSize + 1);
        }
        task = new YingShouLoadTask();
        task.execute(type, offset_id);
    }

    private void addListener() {
        stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                    long l) {
                // Uses the click position directly as an index into the adapter list. Rows with an
                // empty order number do nothing.
                String order_no = adapter.getList().get(i).getOrder_no();
                if (!TextUtils.isEmpty(order_no)) {
                    Intent intent = new Intent(getApplicationContext(),
                            OrderManagerDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen receives the user, the row's status text and the order
                    // number.
                    bundle.putSerializable("UserEntity", userEntity);
                    bundle.putString("order_state", adapter.getList().get(i).getStatetxt());
                    bundle.putString("order_no", order_no);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * UI-thread handler for a finished load. A null or empty Data set keeps the current rows, or
     * keeps an empty list after a clear, and shows the no-more footer.
     */
    private void getData(int typeup, String response) {
        hideProgressDialog();
        resetView();
        if (typeup == 1) {
            mSwipeRefreshWidget.setRefreshing(false);
        }
        MyYShouEntityResponse myYShouResponse = JsonUtils.fromJson(response,
                MyYShouEntityResponse.class);

        // Modes 0 and 1 start over from page 1. Mode 2 appends the next page.
        if (typeup == 0 || (typeup == 1 && myYShouResponse != null)) {
            adapter.getList().clear();
        }
        if (myYShouResponse == null || myYShouResponse.Data == null
                || myYShouResponse.Data.size() == 0) {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text))
                    .setText(R.string.footerview_nomore);
        } else {
            adapter.getList().addAll(myYShouResponse.Data);
        }
        adapter.notifyDataSetChanged();
        resetListView();

    }

    /**
     * Final footer state: "no income" when empty, "no more" when under 10 rows. Otherwise the
     * footer stays hidden after resetView.
     */
    private void resetListView() {
        if (adapter.getList().size() == 0) {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text))
                    .setText(R.string.noshouru);
        } else if (adapter.getList().size() < 10) {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text))
                    .setText(R.string.footerview_nomore);
        }

    }

    /**
     * Runs the request off the UI thread. Because it is an inner class, results go straight to the
     * activity's views.
     */
    public class YingShouLoadTask extends AsyncTask<Integer, Void, String> {
        private int loadMode;

        @Override
        protected String doInBackground(Integer... arg0) {
            return fetchPage(arg0);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResponse(result);
        }

        protected String fetchPage(Integer... arg0) {
            // Saved in the background call and read in onPostExecute. AsyncTask guarantees that
            // order.
            loadMode = arg0[0];
            String result = null;
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject json = new JSONObject();

                    json.put("sellerAction", "seller_get_earning");
                    json.put("seller_id", userEntity.getSeller_id());
                    json.put("offset_id", arg0[1]);
                    String reqJson = json.toString();

                    HttpClient2 mHttpClient2 = new HttpClient2();
                    result = mHttpClient2.sendRequest(reqJson, ApiConstants.SELLER_API_PATH,
                            ApiConstants.SELLER_API_HOST);
                } else {
                    // Posts the network error to the application handler instead of touching UI
                    // from the worker thread. The result stays null.
                    MaisidiApplication.getInstance().handler
                            .obtainMessage(0, R.string.networkerr)
                            .sendToTarget();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResponse(String result) {
            try {
                getData(loadMode, result);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onRefresh() {
        loadListData(1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer row is why the position equals size + 1 at the bottom. Loading only when
        // scrolling is idle avoids repeated triggers mid-fling.
        if ((lastVisibleItem - 1) == adapter.getList().size()
                && scrollState == SCROLL_STATE_IDLE) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Position just past the last visible row, footer included.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_back)
            finish();
    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l,
                                            View header, int offset) {

    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l,
                                      View header, int itemPosition, long headerId) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header,
                              int itemPosition, long headerId, boolean currentlySticky) {

    }


}
