package com.elvelin.framework.myshop.ui;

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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.PickShoppingPutawayDetailActivity;
import com.elvelin.framework.square.adapter.TeaAdapter;
import com.elvelin.framework.square.response.TeaResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.UnScrollViewPager;
import com.tendcloud.tenddata.TCAgent;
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
 * Paged goods list for one vendor ("vid" extra), with pull-to-refresh, load-more from the footer
 * or scrolling, and search.
 */
public class ShopGoodsActivity extends SuperActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, UnScrollViewPager.OnViewPagerTouchListener {
    
    private UserEntity userEntity = new UserEntity();
    private long vid;
    private TeaAdapter adapter;
    /**
     * Used to work out the next page number. It must match the "10" sent as PageSize in the
     * request.
     */
    private int pageSize = 10;
    private GoodsListTask task;
    
    private PtrClassicFrameLayout mPtrFrame;
    
    private ListView mListView;
    private View footerView;
    
    private int lastVisibleItem;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView because the adapter is built with this user.
        userEntity = com.elvelin.framework.util.UserUtils.getUserEntity();
        setContentView(R.layout.fragment_gobal);
        initView();
        //注册广播，游客登录后更新用户信息
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN");
        // Keeps this screen's user, and the adapter's copy, up to date after a tourist login.
        registerReceiver(receiver, filter);
    }
    
    private void initView() {
        
        //将ActionBar替换为Toolbar
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();
        
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
        		ActionBar.LayoutParams.MATCH_PARENT,
        		ActionBar.LayoutParams.MATCH_PARENT,Gravity.CENTER);
        View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(v, layout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.shop_goods_title);
        findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.option_icon)).setImageResource(R.drawable.ico_search);
        findViewById(R.id.option_icon).setOnClickListener(this);
        
        vid = getIntent().getLongExtra("vid", 0);
        
        // 下拉刷新控件
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Type 1 is pull-to-refresh. It reloads page 1 and clears the list when the result
                // arrives.
                loadListData(1);
            }
            
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);
        
        mListView = (ListView) findViewById(R.id.gobal_list);
        // 设置Footerview
        footerView = LayoutInflater.from(this).inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        mListView.setFooterDividersEnabled(false);
        // The footer is not selectable, so item click positions map straight to adapter list
        // indexes.
        mListView.addFooterView(footerView, null, false);
        
        mListView.setOnScrollListener(this);
        
        adapter = new TeaAdapter(userEntity,this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        
        // Type 0 is the first load. It shows the blocking progress dialog and replaces the list.
        loadListData(0);
    }
    
    private void resetView() {
        findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        // 设置更多Footerview
        findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }
    
    /**
     * loadType 0 means initial load, 1 means pull-to-refresh, and 2 means load more. Only 2 asks
     * for a page past 1.
     */
    private void loadListData(int loadType) {
        
        // Only one request is kept alive. Starting a new one cancels the old one.
        if (task != null) {
            // A cancelled task never reaches onPostExecute, so it would not end a pull-refresh
            // itself. A non-refresh load ends that header here. A new refresh keeps its header
            // until its own result arrives.
            if (loadType != 1 ) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }
        
        resetView();
        
        if (loadType == 0) {
            //显示进度条
            showProgressDialog(R.string.loading);
        }
        
        int curpage = 1;
        //重新加载更多
        if (loadType == 2) {
            findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int size = adapter.getList().size();
            // With 20 items this asks for page 3. With 25 items, the remainder adds one more page,
            // so it asks for page 4.
            curpage = size % pageSize > 0 ? size / pageSize + 2 : size / pageSize + 1;
        }
        
        task = new GoodsListTask();
        task.execute(loadType, curpage);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.option_icon://点击搜索
            startActivity(new Intent(ShopGoodsActivity.this, com.elvelin.framework.pickshopping.ui.CopyOfPickshoppingSearchActivity.class).putExtra("vid", vid));
            break;
        case R.id.actionbar_back:
        	finish();
			break;
        default:
            break;
        }
    }
    
    /**
     * Raw AsyncTask: params are {loadType, curpage} as Integers, and the result is the response
     * String or null.
     */
    public class GoodsListTask extends AsyncTask {
        private int loadType;
        
        @Override
        protected Object doInBackground(Object[] params) {
            return requestGoodsList(params);
        }
        
        @Override
        protected void onPostExecute(Object result) {
            onGoodsListResult((String) result);
        }
        
        protected String requestGoodsList(Object... params) {
            // Stored on the task so onPostExecute knows how to merge the result. AsyncTask makes
            // this write visible on the main thread.
            loadType = (Integer) params[0];
            int curpage = (Integer) params[1];
            String result = null;
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject object = new JSONObject();
                    object.put("ActionName", "get_all_goods");
                    object.put("seller_id",userEntity.getSeller_id());
                    object.put("CurPage",curpage);
                    // Sent as a string, unlike CurPage. It must stay equal to pageSize.
                    object.put("PageSize", "10");
                    object.put("vid", vid);
                    String data = object.toString();
                    result = new HttpClient2().post(data, "MainPage", ApiConstants.SERVICE_URL);
                } else {
                    // With no network the task returns null, and getData keeps the list.
                    MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，没网络哦").sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        
        protected void onGoodsListResult(String result) {
            try {
                getData(loadType, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Runs on the main thread for every finished request.
     */
    private void getData(int loadType, String result) throws Exception {
    	// Runs first, so the dialog and spinners are reset even if parsing throws later.
    	hideProgressDialog();
        resetView();
        if (loadType == 1) {
            mPtrFrame.refreshComplete();
        }
        TeaResponse response = JsonUtils.fromJson(result, TeaResponse.class);
        if ((loadType == 0 || loadType == 1) && result != null) {//重新加载,下拉刷新需要清空列表
        	// The list is cleared before the response is checked; a failed reload or refresh (null
        	// result) keeps the current rows.
        	adapter.getList().clear();
        }
        if (response != null && response.Data != null && response.Data.size() != 0) {
        	adapter.getList().addAll(response.Data);
        }
        
        adapter.notifyDataSetChanged();
        // The footer always ends with either "no data" or "no more". It never shows a "load more"
        // prompt.
        resetListView();
    }
    
    private void resetListView() {
        if (adapter.getList().size() == 0) {
            footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.nodata);
        } else {
            footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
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
    
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN")) {
                userEntity = UserUtils.getUserEntity();
                adapter.setUserEntity(userEntity);
            }
        }
    };
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastVisibleItem counts the footer. When it is one more than the item count, the footer
        // is on screen. Stopping the scroll there loads the next page.
        if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem - 1 == adapter.getList().size()) {
            loadListData(2);
        }
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is the index one past the last visible row, footer included.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }
    
    // listView 点击事件，直接跳转到普通商品详情页
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        // 获取url
        String url= PrefsManager.getInstance().getPreferences().getString("produbasecturl", null);
        // Item clicks do nothing until a product URL has been saved in preferences.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        
        GlobalEnty _data = adapter.getList().get(position);
        Intent intent = new Intent(ShopGoodsActivity.this, PickShoppingPutawayDetailActivity.class);
        intent.putExtra("UserEntity", userEntity);
        intent.putExtra("producturl", url);
        intent.putExtra("MerchandiseEntity", _data);
        
        // The same good_id is reported to both analytics services under one event name.
        MobclickAgent.onEvent(this, "GoodsDetail-PickShopping", _data.good_id);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("good_id", _data.good_id);
        TCAgent.onEvent(this, "GoodsDetail-PickShopping", "PickShopping", map);
        
        startActivity(intent);
    }
    
    @Override
    public void onTouch(boolean isTouch) {
        enableSwipeRefresh(isTouch);
    }
    
    private void enableSwipeRefresh(boolean boldenable) {
    }
}
