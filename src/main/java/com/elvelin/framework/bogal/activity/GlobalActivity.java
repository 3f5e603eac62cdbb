package com.elvelin.framework.bogal.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBar.LayoutParams;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bogal.adapter.GobalAdapter;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.bogal.response.GlobalResponse;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.AlwaysMarqueeTextView;
import com.elvelin.framework.widget.UnScrollViewPager.OnViewPagerTouchListener;
import com.umeng.analytics.MobclickAgent;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * List of overseas goods, with pull-to-refresh, a "load more" footer and tap-through to the detail
 * screen.
 */
public class GlobalActivity extends SuperActivity implements OnClickListener, OnScrollListener, OnItemClickListener ,OnViewPagerTouchListener {

    private GobalAdapter adapter;
    private int pageSize, lastVisibleItem;
    private PtrClassicFrameLayout mPtrFrame;
    private View footerView;
    private ListView mListView;
    private LoadListTask task;
    private UserEntity userEntity = new UserEntity();
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN")){
                userEntity  = UserUtils.getCurrentUser();
                // The adapter holds its own copy of the user, so it must be updated as well as the
                // field.
                adapter.setUserEntity(userEntity);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userEntity  = UserUtils.getCurrentUser();
        setContentView(R.layout.fragment_gobal);
        initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN");
        // This receiver is unregistered in onDestroyView, which onDestroy invokes.
        this.registerReceiver(receiver,filter);
    }

    private void initView() {
        pageSize = 10;
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();

        LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View actionbar = getLayoutInflater().inflate(
                R.layout.actionbar_view2, null);
        getSupportActionBar().setCustomView(actionbar, layout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((AlwaysMarqueeTextView)findViewById(R.id.actionbar_title)).setText(R.string.gobal_title);
        findViewById(R.id.option_text).setOnClickListener(this);
        findViewById(R.id.option_text).setVisibility(View.VISIBLE);
        ((TextView) (findViewById(R.id.option_text)))
                .setText(R.string.order_manage_search);
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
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

        mListView = (ListView) findViewById(R.id.gobal_list);
        footerView = LayoutInflater.from(this).inflate(
                R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loadListData(2);
                    }
                });
        mListView.setFooterDividersEnabled(false);
        mListView.addFooterView(footerView, null, false);
        mListView.setOnScrollListener(this);
        adapter = new GobalAdapter(userEntity, GlobalActivity.this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);

        loadListData(0);

    }

    /**
     * 重置视图
     */
    private void resetView() {
        findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    /**
     * 装载ListView每页数据
     *
     * @param loadType 0为第一次加载数据，1为下拉刷新，2加载更多数据
     */
    private void loadListData(int loadType) {
        // Starting a new load cancels any earlier task, so only the latest request fills the list.
        // Except for a pull refresh, the pull header is also closed, because a cancelled refresh
        // would never close it.
        if (task != null) {
            if (loadType != 1)
                mPtrFrame.refreshComplete();
            task.cancel(true);
        }

        resetView();
        if (loadType == 0)
            showProgressDialog(R.string.loading);
        int current_page = 1;
        if (loadType == 2) {
            findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int total = adapter.getList().size();
            // Computes the next page number from the rows already loaded, with pageSize 10. For
            // example, 20 rows give page 3. 25 rows give 4 (25/10 + 2), which skips page 3.
            if (total % pageSize > 0)
                current_page = (total / pageSize) + 2;
            else
                current_page = (total / pageSize) + 1;
        }
        task = new LoadListTask();
        task.execute(loadType, current_page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.option_text:
                startActivity(new Intent(this, GlobalSearchActivity.class));
                break;

            default:
                break;
        }
    }

    public class LoadListTask extends AsyncTask<Object, Void, String> {

        private int mode;

        @Override
        protected String doInBackground(Object... params) {
            return fetchList(params);
        }

        @Override
        protected void onPostExecute(String result) {
            applyListResult(result);
        }

        @SuppressWarnings("deprecation")
        protected String fetchList(Object... values) {
            String result = null;
            // mode records the load type so applyListResult knows whether to replace or append.
            mode = (Integer) values[0];
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject mapJson = new JSONObject();
                    mapJson.put("goodAction", "get_OverseasGoods");
                    mapJson.put("seller_id", userEntity.getSeller_id());
                    // The request's "offset" carries the page number from loadListData, not a row
                    // offset. "rows" is fixed at "10", matching pageSize.
                    mapJson.put("offset", values[1]);
                    mapJson.put("parentid","138");
                    mapJson.put("rows", "10");
                    String jsonString = mapJson.toString();
                    result = (new HttpClient2()).post(jsonString,
                            ApiConstants.OVERSEAS_GOODS_URL, ApiConstants.ENCODING);
                } else {
                    MaisidiApplication.getInstance().handler
                            .obtainMessage(0, "亲，没网络哦").sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void applyListResult(String result) {
            try {
                getData(mode, result);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getData(int mode, String result) {
        hideProgressDialog();
        resetView();
        // Only a pull refresh closes the header here; loadListData already closed it for the other
        // modes.
        if (mode == 1)
            mPtrFrame.refreshComplete();
        GlobalResponse response = JsonUtils.fromJson(result,
                GlobalResponse.class);
        // First load and refresh replace the list, and load-more appends. A failed request (null
        // result) keeps the current rows; an empty response leaves the list cleared for modes 0 and 1.
        if ((mode == 0 || mode == 1) && result != null)
            adapter.getList().clear();
        if (response != null && response.Data != null
                && response.Data.size() != 0) {
            adapter.getList().addAll(response.Data);
        }

        adapter.notifyDataSetChanged();
        resetListView();

    }

    /**
     * 重置ListView底部提示
     */
    private void resetListView() {
        // The footer always ends visible, showing either "no data" or "no more". It never stays
        // hidden after a load.
        if (adapter.getList().size() == 0) {
            footerView.findViewById(R.id.more_text).setVisibility(
                    View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.more_text))
                    .setText(R.string.nodata);
        } else {
            footerView.findViewById(R.id.more_text).setVisibility(
                    View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.more_text))
                    .setText(R.string.footerview_nomore);
        }
    }

    public void onDestroyView() {
        unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        onDestroyView();
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastVisibleItem counts the visible rows plus the footer, so this condition only holds
        // when every row is already in view.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem - 1 == adapter.getList().size()) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // This is the index one past the last visible row, and it includes the footer.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The pref key "produbasecturl" is read exactly as written. An empty or missing value
        // makes the tap do nothing.
        String producturl = PrefsManager.getInstance().getPrefs().getString("produbasecturl", null);
        if (TextUtils.isEmpty(producturl))
            return;
        GlobalEnty enty = adapter.getList().get(position);
        Intent intent = new Intent(this, BogalPutawayDetailActivity.class);
        intent.putExtra("UserEntity", userEntity);
        intent.putExtra("producturl", producturl);
        intent.putExtra("GlobalEnty",
                adapter.getList().get(position));
        MobclickAgent
                .onEvent(GlobalActivity.this,
                        "GoodsDetail-PickShopping",
                        enty.good_id);
        Map<String, String> map = new HashMap<String, String>();
        map.put("good_id", enty.good_id);
        com.tendcloud.tenddata.TCAgent
                .onEvent(GlobalActivity.this,
                        "GoodsDetail-PickShopping",
                        "PickShopping", map);
        startActivity(intent);
    }

    @Override
    public void onTouch(boolean isEnabled) {
        enableSwipeRefresh(isEnabled);
    }

    private void enableSwipeRefresh(boolean enable) {
    }
}
