/*
 * Shows a seller's commission detail list, loaded one page at a time from the seller endpoint. The
 * seller comes from the launching Intent's extras and is read before the list is built.
 * Pull-to-refresh, footer taps and scrolling to the end all go through loadListData, which cancels
 * any running LoadDetailTask, sets the progress views and starts a new task with an action code
 * and a page index. The task posts the request off the main thread and passes the JSON to
 * getSearchData, which clears or appends to the adapter by action and shows the "no more" text
 * when nothing comes back.
 */
package com.elvelin.framework.myself.commission.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.commission.adapter.MySelfCommissionDetailAdapter;
import com.elvelin.framework.myself.commission.entity.CommissionDetailItem;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MySelfCommissionDetailActivity extends SuperActivity implements
        View.OnClickListener, AbsListView.OnScrollListener {

    private String tag = getClass().getSimpleName();

    UserEntity userEntity;
    /**
     * Set by onScroll and read by onScrollStateChanged when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Kept so a new load can cancel the previous one. It is not cleared after a load finishes, so
     * later calls cancel a finished task, and that has no effect.
     */
    LoadDetailTask task;
    MySelfCommissionDetailAdapter adapter;
    private ListView mListView;
    /**
     * Turns the number of loaded rows into the next page index in loadListData.
     */
    private int pageSize = 10;// 每一页显示的数量
    private PtrClassicFrameLayout mPtrFrame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myself_commission_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().show();
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(v, lp);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.dt_tc);
        // Must run before initView, because initView starts the first load and the request reads
        // userEntity.
        getData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 读取传入的用户信息
    private void getData() {
        // getExtras() is dereferenced directly, so the activity must be started with extras that
        // hold a serialized UserEntity under this key.
        userEntity=(UserEntity)getIntent().getExtras().getSerializable("UserEntity");
    }

    private void initView() {

        mPtrFrame = (PtrClassicFrameLayout) this.findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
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
        mListView = (ListView) this.findViewById(android.R.id.list);
        mListView.setOnScrollListener(this);
        // 添加“更多”item
        View mMoreView = LayoutInflater.from(this).inflate(
                R.layout.footerview_new, null);
        mMoreView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                loadListData(2);
            }
        });
        mListView.setFooterDividersEnabled(false);
        // The footer is not selectable and counts as one extra row after the data, and
        // onScrollStateChanged relies on that extra row.
        mListView.addFooterView(mMoreView, null, false);

        adapter = new MySelfCommissionDetailAdapter(this);
        mListView.setAdapter(adapter);
        // The first load takes the pull path: clear the list, then fetch page 1.
        loadListData(1);
    }

    /**
     * Hides every loading and footer indicator, so each caller then shows only the one that fits
     * its action.
     */
    private void resetView() {
        findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    /**
     * action chooses the mode. 0 shows the full-screen progress bar, 1 clears the list and fetches
     * page 1, and 2 shows the footer spinner and fetches the page after the loaded rows. Only 0
     * and 1 replace the list when the result arrives; 2 appends to it.
     */
    public void loadListData(int action) {
        if (task != null) {
            // A cancelled task never reaches getSearchData, which is where a pull's header gets
            // closed. So a load that is not a pull closes the header here, while a new pull leaves
            // it open for its own result.
            if (action != 1) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }
        resetView();
        if (action == 0) {
            findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        }
        if (action == 1) {
            adapter.getList().clear();
            adapter.notifyDataSetChanged();
        }
        int pageIndex = 1;
        if (action == 2) {
            findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int size = adapter.getList().size();
            // A partial last page moves one index further. 25 rows give 25 % 10 = 5, so the index
            // is 25 / 10 + 2 = 4, while 20 rows give 20 / 10 + 1 = 3. An empty list gives 1.
            if (size % pageSize > 0) {
                pageIndex = size / pageSize + 2;
            } else {
                pageIndex = size / pageSize + 1;
            }
        }
        task = new LoadDetailTask();
        // The task reads action back from params[0] as an Integer and sends pageIndex (params[1])
        // as offset_id.
        task.execute(action, pageIndex);
    }

    //获取搜索数据并刷新数据
    private void getSearchData(int action, String json) {
        hideProgressDialog();
        resetView();
        if (action == 1) {
            mPtrFrame.refreshComplete();
        }
        List<CommissionDetailItem> list = new ArrayList<CommissionDetailItem>();
        try {
            JSONObject mJsonObject = new JSONObject(json);
            // An empty Message marks success, and Data holds the rows. A non-empty Message is
            // shown to the user and no rows are added. If an item lacks a key, parsing throws, but
            // the rows parsed before it stay in list.
            if (mJsonObject.has("Message") && mJsonObject.getString("Message").equals("")) {
                String Data = mJsonObject.getString("Data");
                JSONArray mJSONArray = new JSONArray(Data);
                for (int i = 0; i < mJSONArray.length(); i++) {
                    CommissionDetailItem mCommissionDetailItem = new CommissionDetailItem();
                    JSONObject ms_item = mJSONArray.getJSONObject(i);
                    mCommissionDetailItem.setDates(ms_item.getString("dates"));
                    mCommissionDetailItem.setSalesCom(ms_item.getDouble("sales_com"));
                    mCommissionDetailItem.setInviteCom(ms_item.getDouble("invite_com"));
                    mCommissionDetailItem.setAmount(ms_item.getDouble("amount"));
                    mCommissionDetailItem.setNum(ms_item.getInt("num"));
                    list.add(mCommissionDetailItem);
                }
            } else if (mJsonObject.has("Message") && !mJsonObject.getString("Message").equals("")) {
                showToast(mJsonObject.getString("Message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list is cleared only after the response arrives, so actions 0 and 1 replace the rows
        // while action 2 appends.
        if (action == 0 || action == 1) {
            adapter.getList().clear();
        }
        // An empty result, including a failed request, puts the "no more" text in the footer.
        if (list.size() == 0) {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        }
        adapter.getList().addAll(list);
        adapter.notifyDataSetChanged();
        resetListView();
    }

    private void resetListView() {
        if (adapter.getList().size() == 0) {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        // 当不滚动时 并且是最后一行
        if (state == SCROLL_STATE_IDLE
                && lastVisibleItem == adapter.getList().size() + 1) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView arg0, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    public class LoadDetailTask extends AsyncTask<Object, Void, String> {


        /**
         * Set on the background thread in requestDetail and read in handleDetailResult, so each
         * result is handled with the action that started it.
         */
        private int action;

        @Override
        protected String doInBackground(Object... params) {
            return requestDetail(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleDetailResult(result);
        }

        protected String requestDetail(Object... params) {
            String result = null;
            action = (Integer) params[0];
            try {
                boolean isWifi = com.elvelin.framework.util.NetworkUtil.isWifiConnected();

                boolean isMN = NetworkUtil.isMobileConnected();

                // With neither Wi-Fi nor mobile data connected, no request is sent and null is
                // returned.
                if (!isWifi && !isMN) {
                    showToast("亲，没网络哦");
                } else {
                    JSONObject mJsonObject = new JSONObject();
                    mJsonObject.put("sellerAction", "get_commission_detail");
                    mJsonObject.put("seller_id", userEntity.getSeller_id());
                    mJsonObject.put("offset_id", params[1]);
                    String jsonStr = mJsonObject.toString();
                    HttpClient2 mHttpClient2 = new HttpClient2();
                    // Blocks this background thread until the server replies; any exception leaves
                    // result null.
                    result = mHttpClient2.post(jsonStr, ApiConstants.SELLER_ENDPOINT, ApiConstants.SELLER_HOST);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleDetailResult(String result) {
            try {
                getSearchData(action, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
