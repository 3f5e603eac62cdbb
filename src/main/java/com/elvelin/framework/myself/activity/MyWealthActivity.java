package com.elvelin.framework.myself.activity;

import android.os.AsyncTask;
import android.os.Bundle;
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
import com.elvelin.framework.myself.activity.entiy.MyWealthEntry;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.adapter.MyWealthAdapter;
import com.elvelin.framework.myself.response.MyBuTieEntityResponse;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.HttpClient2;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Shows the subsidy totals passed in by the caller and a paged list of subsidy detail rows, with
 * pull-to-refresh and load-more.
 */
public class MyWealthActivity extends SuperActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderChangedListener,
        StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {

    private TextView mBuTie, Available_BT, Notsettled_BT, Settled_BT, Used_BT;
    private int lastVisibleItem;
    UserEntity userEntity = new UserEntity();
    private ArrayList<MyWealthEntry> list;
    private MyWealthEntry myWealthEntry;
    /**
     * Raw JSON string from the "BuTie" extra. It supplies the frozen and used amounts that
     * UserEntity does not carry.
     */
    private String BTobj;

    private SwipeRefreshLayout mSwipeRefreshWidget;
    private StickyListHeadersListView stickyList;
    private MyWealthAdapter adapter;
    /**
     * Page size the server is assumed to use. The offset arithmetic in loadListData depends on it.
     */
    private int pageSize = 10;
    private TextView mWTitle, mWCon, mWNewTitle, mWNewCon;
    /**
     * The single in-flight load. Starting a new load cancels it, so only the latest request
     * updates the list.
     */
    private WealthLoadTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weath);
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
        ((TextView) findViewById(R.id.actionbar_title)).setText("我的补贴");
        findViewById(R.id.actionbar_back).setOnClickListener(this);

        // Both extras must be present. userEntity is read right away in initView, and BTobj is
        // parsed there.
        userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
        BTobj = getIntent().getStringExtra("BuTie");
        initView();

    }

    private void initView() {
        mBuTie = (TextView) findViewById(R.id.BuTie);
        Available_BT = (TextView) findViewById(R.id.Available_BT);
        Notsettled_BT = (TextView) findViewById(R.id.Notsettled_BT);
        Settled_BT = (TextView) findViewById(R.id.Settled_BT);
        Used_BT = (TextView) findViewById(R.id.Used_BT);

        mBuTie.setText("￥" + NetworkUtil.formatDecimal(userEntity.getAllCommission(), 2));
        Available_BT.setText("￥" + NetworkUtil.formatDecimal(userEntity.getUsableCommission(), 2));
        Settled_BT.setText("￥" + NetworkUtil.formatDecimal(userEntity.getLast_commission(), 2));

        // If the JSON cannot be parsed, the frozen and used labels keep their layout text; the
        // rest of the screen still loads.
        try {
            JSONObject jsonObj = new JSONObject(BTobj);
            Notsettled_BT.setText("￥" + NetworkUtil.formatDecimal(jsonObj.getString("frozen_commission"), 2));
            Used_BT.setText("￥" + NetworkUtil.formatDecimal(jsonObj.getString("used_commission"), 2));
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
        // The footer is not selectable. It adds one row after the data rows, which
        // onScrollStateChanged counts on.
        stickyList.addFooterView(footer, null, false);
        stickyList.setOnItemClickListener(this);
        stickyList.setOnHeaderClickListener(this);
        stickyList.setOnStickyHeaderChangedListener(this);
        stickyList.setOnStickyHeaderOffsetChangedListener(this);
        stickyList.setOnScrollListener(this);
        stickyList.setDrawingListUnderStickyHeader(true);
        stickyList.setAreHeadersSticky(true);

        adapter = new MyWealthAdapter(this);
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
        // Cancelling with interrupt means AsyncTask skips onPostExecute for the old task. Its
        // result never reaches getData.
        if (task != null) {
            // A pull-to-refresh keeps the spinner running because it is about to restart it. Other
            // modes stop any spinner left by the cancelled task.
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
        // Page numbers start at 1, so a first load or refresh always asks for page 1.
        int offset_id = 1;
        if (type == 2) {
            findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int s = adapter.getList().size();
            // Worked numbers: 20 rows gives 20/10+1 = 3; 25 rows gives 25/10+1+1 = 4.
            offset_id = (s % pageSize > 0) ? (s / pageSize + 1 + 1)
                    : (s / pageSize + 1);
        }
        task = new WealthLoadTask();
        task.execute(type, offset_id);
    }

    /**
     * Runs on the UI thread with the mode the task was started with. A null response (no network
     * or an error) is treated like an empty page.
     */
    private void getData(int typeup, String response) {
        hideProgressDialog();
        resetView();
        if (typeup == 1) {
            mSwipeRefreshWidget.setRefreshing(false);
        }
        MyBuTieEntityResponse myBuTiesponse = JsonUtils.fromJson(response,
                MyBuTieEntityResponse.class);

        // First load and refresh replace the list. Mode 2 appends, so rows already shown stay in
        // place.
        if (typeup == 0 || typeup == 1) {
            adapter.getList().clear();
        }
        if (myBuTiesponse == null || myBuTiesponse.Data == null
                || myBuTiesponse.Data.size() == 0) {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text))
                    .setText(R.string.footerview_nomore);
        } else {
            adapter.getList().addAll(myBuTiesponse.Data);
        }
        adapter.notifyDataSetChanged();

        resetListView();

    }

    /**
     * Runs after getData, so its footer text overrides the one set there. An empty list reads as
     * "no income". Fewer than 10 rows means there is no further page.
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
     * Inner class, so it holds the activity and can call its UI methods from onPostExecute.
     */
    public class WealthLoadTask extends AsyncTask<Integer, Void, String> {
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
            // Stored on the background thread and read later in onPostExecute. AsyncTask orders
            // these two steps, so the value is visible there.
            loadMode = arg0[0];
            String result = null;
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject json = new JSONObject();

                    json.put("sellerAction", "seller_get_detailcommi");
                    json.put("seller_id", userEntity.getSeller_id());
                    json.put("offset_id", arg0[1]);
                    String reqJson = json.toString();

                    HttpClient2 mHttpClient2 = new HttpClient2();
                    result = mHttpClient2.sendRequest(reqJson, ApiConstants.SELLER_API_PATH,
                            ApiConstants.SELLER_API_HOST);
                } else {
                    // Called from the worker thread. The result stays null, so getData shows the
                    // no-more state.
                    showToast(R.string.data_error);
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
        // The footer makes the adapter one row longer than the data list. The last visible
        // position then equals size + 1 only when the footer is on screen and scrolling has
        // stopped.
        if ((lastVisibleItem - 1) == adapter.getList().size()
                && scrollState == SCROLL_STATE_IDLE) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Count of rows up to the last visible one, including the footer row.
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
