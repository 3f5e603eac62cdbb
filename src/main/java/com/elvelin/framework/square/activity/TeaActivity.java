package com.elvelin.framework.square.activity;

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
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.PickShoppingPutawayDetailActivity;
import com.elvelin.framework.square.adapter.TeaAdapter;
import com.elvelin.framework.square.response.TeaResponse;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.widget.AlwaysMarqueeTextView;
import com.elvelin.framework.widget.UnScrollViewPager;
import com.umeng.analytics.MobclickAgent;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Paged list of overseas goods filtered by the "goods_id" extra, with pull-to-refresh, a footer
 * "load more" control and scroll-to-bottom paging. Only one ListLoadTask is kept at a time; a new
 * load cancels the previous one.
 */
public class TeaActivity extends SuperActivity implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener, UnScrollViewPager.OnViewPagerTouchListener{
	
	private UserEntity userEntity = new UserEntity();
	private TeaAdapter adapter;
	private ListView mListView;
	/**最后一个可见的条目*/
	private int lastVisibleItem;
	/**每页请求数据的总条目数*/
	private int pageSize = 10;
	private ListLoadTask task;
	
	private View footerView;
	
	private String goods_id;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userEntity = UserUtils.getUserEntity();
		setContentView(R.layout.fragment_gobal);
		initView();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN");
		// The receiver is registered here and unregistered in onDestroyView, which onDestroy
		// invokes. A tourist login refreshes the user that the adapter shows.
		this.registerReceiver(receiver,filter);
	};
	private PtrClassicFrameLayout mPtrFrame;
	private void initView() {
		Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().show();
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View layoutView = getLayoutInflater().inflate(R.layout.actionbar_view2, null);
		getSupportActionBar().setCustomView(layoutView, layoutParams);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		String title = getIntent().getStringExtra("title");
		goods_id = getIntent().getStringExtra("goods_id");
		AlwaysMarqueeTextView title_tv = (AlwaysMarqueeTextView) findViewById(R.id.actionbar_title);
		title_tv.setText(title);
		
		findViewById(R.id.option_text).setOnClickListener(this);
		findViewById(R.id.option_text).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.option_text)).setText(R.string.order_manage_search);
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
		//ptr
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadListData(ListLoadTask.MODE_RELOAD);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		mPtrFrame.disableWhenHorizontalMove(true);

		mListView = (ListView) this.findViewById(R.id.gobal_list);

		footerView = LayoutInflater.from(this).inflate(R.layout.footerview_new, null);
		footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadListData(ListLoadTask.MODE_LOAD_MORE);

			}
		});
		mListView.setFooterDividersEnabled(false);
		// The footer is added as not selectable, so clicks never reach onItemClick. Positions
		// there therefore match adapter indices.
		mListView.addFooterView(footerView, null, false);
		mListView.setOnScrollListener(this);

		adapter = new TeaAdapter(userEntity, this);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		//请求列表
		loadListData(ListLoadTask.MODE_NORMAL);
	}
	/**
	 * 初始化视图
	 */
	private void resetView()
	{
		findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
		findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
		findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
	}
	/**
	 * 请求列表数据
	 */
	private void loadListData(int loadMode)
	{
		if(task != null)
		{
			// A pull-to-refresh (MODE_RELOAD) is still running its own header animation, so only
			// the other modes close the old refresh indicator before the old task is cancelled.
			if(loadMode != ListLoadTask.MODE_RELOAD)
			{
				mPtrFrame.refreshComplete();
			}
			// Cancelling stops onPostExecute from running, so a stale response cannot overwrite
			// the list that the new request fills.
			task.cancel(true);
		}

		resetView();
		if(loadMode == ListLoadTask.MODE_NORMAL)
		{
			showProgressDialog(R.string.loading);
		}

		//如果是点击"加载更多"按钮进行的数据请求，需要将页数计算出来
		int current = 1;
		if(loadMode == ListLoadTask.MODE_LOAD_MORE)
		{
			findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
			int size = adapter.getList().size();
			if(size % pageSize > 0)
			{
				// Page number from the item count. Example with pageSize 10: 20 items gives
				// 20/10+1 = page 3, and 25 items gives 25/10+2 = page 4. A partial last page
				// therefore still moves on to a new page instead of asking for the same one again.
				current = size / pageSize + 2;
			}
			else
			{
				current = size / pageSize + 1;
			}
		}

		task= new ListLoadTask();

		task.execute(loadMode,current,goods_id);

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.actionbar_back:
				TeaActivity.this.finish();
				break;
			case R.id.option_text:startActivity(new Intent(this,TeaSearchActivity.class).putExtra("goods_id", goods_id));break;
		}
	}

	private void getData(int requestType,String jsonData)  {
	
		hideProgressDialog();
		resetView();

		if(requestType == ListLoadTask.MODE_RELOAD)
		{
			// 刷新数据完毕 
			mPtrFrame.refreshComplete();
		}

		//解析json数据
		TeaResponse responseResult = JsonUtils.fromJson(jsonData, TeaResponse.class);
		// Normal and reload modes replace the list. Load-more appends to it. A failed request (null
		// data) keeps the rows; an empty response still clears the list in the replace modes and
		// leaves it unchanged in load-more.
		if((requestType == ListLoadTask.MODE_NORMAL || requestType == ListLoadTask.MODE_RELOAD) && jsonData != null)
		{
			adapter.getList().clear();
		}
		
		if (responseResult != null) {
			if(responseResult.Data != null && responseResult.Data.size() != 0)
				adapter.getList().addAll(responseResult.Data);
		}
		adapter.notifyDataSetChanged();
		resetListView();
	
		
	}
	/**
	 * 没有数据时提示"暂无数据"，否则提示"没有更多"
	 */
	private void resetListView()
	{
		if (adapter.getList().size()==0) {
			footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			((TextView)footerView.findViewById(R.id.more_text)).setText(R.string.nodata);
		}else {
			footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			((TextView)footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
		}
	}
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			// getAction() is assumed non-null. Only the tourist-login action is registered.
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN")) {
				userEntity = UserUtils.getUserEntity();
				adapter.setUserEntity(userEntity);
			}
		}
	};

	public void onDestroyView() {
		unregisterReceiver(receiver);
	}

	@Override
	public void onDestroy() {
		onDestroyView();
		super.onDestroy();
	}
	/**
	 * 监听滚动条，在抬起滚动条时候判断是否到达最底端
	 * 如果到达最底端，则触发数据请求
	 * */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		// lastVisibleItem counts the footer as well, so the list is at the bottom when it equals
		// size + 1. Here that condition is written as lastVisibleItem - 1 == size.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem - 1  == adapter.getList().size()){
			loadListData(ListLoadTask.MODE_LOAD_MORE);
		}
		
	}
	/**
	 * 监听列表
	 * */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// This is one past the last visible position, including the footer once it is on screen.
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	
	}
	
	public class ListLoadTask extends AsyncTask<Object, Void, String>
	{
		/**初始化加载数据*/
		public static final int MODE_NORMAL = 0;
		/**下拉刷新数据*/
		public static final int MODE_RELOAD = 1;
		/**点击“加载更多”按钮加载数据*/
		public static final int MODE_LOAD_MORE = 2;

		/**数据请求类型*/
		private int requestType;

		@Override
		protected String doInBackground(Object... params) {
			return requestListData(params);
		}



		@Override
		protected void onPostExecute(String result) {
			showListResult(result);
		}
		/**
		 * 请求数据
		 */
		protected String requestListData(Object... params)
		{
			requestType = (Integer) params[0];
			String json = null;

			try
			{
				if (NetworkUtil.isNetworkConnected())
				{
					JSONObject object = new JSONObject();
					object.put("goodAction", "get_OverseasGoods");
					
					object.put("seller_id", userEntity.getSeller_id());
					object.put("offset", params[1]);
					// The server page size is sent as the literal "10" and must match pageSize for
					// the page arithmetic in loadListData to line up.
					object.put("rows", "10");
					object.put("parentid", params[2]);

					String jsonString = object.toString();
					String url = ApiConstants.GOODS_SERVICE;

					HttpClient2 util = new HttpClient2();
					json = util.post(jsonString, url, ApiConstants.BASE_URL);
				}
				else
				{

					// With no network, json stays null, so getData still runs and clears the list
					// on a normal load or reload.
					MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，没网络哦").sendToTarget();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			// Any failure also returns null, and the result is handled the same way as an empty
			// response.
			return json;
		}
		/**
		 * 显示获取的数据
		 */
		protected void showListResult(String jsonData)
		{
			try
			{
				getData(requestType, jsonData);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without the stored product base URL the detail page cannot be opened, so the click is
		// ignored.
		String producturl = PrefsManager.getInstance().getPreferences().getString("produbasecturl", null);
		if (TextUtils.isEmpty(producturl)) {
			return;
		}
		GlobalEnty merchEntity = adapter.getList().get(position);
		Intent intent = new Intent(this, PickShoppingPutawayDetailActivity.class);
		intent.putExtra("UserEntity", userEntity);
		intent.putExtra("producturl", producturl);
		intent.putExtra("MerchandiseEntity", merchEntity);
		intent.putExtra("parentid", goods_id);

		MobclickAgent.onEvent(this,"GoodsDetail-PickShopping", merchEntity.good_id);

		Map map = new HashMap();
		map.put("good_id", merchEntity.good_id);

		com.tendcloud.tenddata.TCAgent.onEvent(this,"GoodsDetail-PickShopping", "PickShopping", map);

		startActivity(intent);
	}


	@Override
	public void onTouch(boolean enable) {
		enableSwipeRefresh(enable);
	}

	private void enableSwipeRefresh(boolean enable) {
	}
}
