package com.elvelin.framework.square.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelin.framework.adapter.RecordAdapter;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.db.columns.RecordEntity;
import com.elvelin.framework.db.DatabaseHelper;
import com.elvelin.framework.entry.PriceHighToLowComparator;
import com.elvelin.framework.entry.ProfitHighToLowComparator;
import com.elvelin.framework.entry.SalesHighToLowComparator;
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
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.json.JSONObject;

/**
 * Keyword search over the same goods list, with a search history kept in the "record_pickshopping"
 * table. The history list and the results area take turns being visible.
 */
public class TeaSearchActivity extends SuperActivity implements View.OnClickListener,AbsListView.OnScrollListener,SwipeRefreshLayout.OnRefreshListener,AdapterView.OnItemClickListener{
	PriceHighToLowComparator priceHighToLowComparator;
	ProfitHighToLowComparator profitHightToLowComparator;
	SalesHighToLowComparator salesHightToLowComparator;
	String seller_type;
	//数据
	TeaAdapter adapter;
	UserEntity userEntity;
	String producturl;

	//界面
	private ListView mListView;
	private PtrClassicFrameLayout mPtrFrame;
	EditText keyEdt;
	private ListView recordListView;

	private RecordAdapter recordAdapter;//历史记录
	/**最后一个可见的条目*/
	private int lastVisibleItem;
	/**每页请求数据的总条目数*/
	private int pageSize = 10;
	SearchTask task;



	private String goods_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.search);
		seller_type = PrefsManager.getInstance().getPreferences().getString("dt_seller_type", "0");

		Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().show();
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View layoutView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		getSupportActionBar().setCustomView(layoutView, layoutParams);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		findViewById(R.id.actionbar_back).setOnClickListener(this);
		findViewById(R.id.option_del).setOnClickListener(this);
		findViewById(R.id.option_search_icon).setOnClickListener(this);
		findViewById(R.id.actionbar_title).setVisibility(View.GONE);
		findViewById(R.id.actionbar_option).setVisibility(View.GONE);
		findViewById(R.id.actionbar_search).setVisibility(View.VISIBLE);

		getData();
		initView();
		addlistener();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void getData() {
		getIntent();
		userEntity = UserUtils.getUserEntity();
		producturl = PrefsManager.getInstance().getPreferences().getString("produbasecturl","");
	}
	

	private void initView() {
		keyEdt = (EditText) findViewById(R.id.option_search);
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
		//ptr
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadListData(SearchTask.MODE_RELOAD);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		mPtrFrame.disableWhenHorizontalMove(true);

		mListView = (ListView) this.findViewById(android.R.id.list);
		mListView.setOnScrollListener(this);
		mListView.setOnItemClickListener(this);
		{
			View footerView = LayoutInflater.from(this).inflate(R.layout.footerview_new, null);
			footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadListData(SearchTask.MODE_LOAD_MORE);

				}
			});
			mListView.setFooterDividersEnabled(false);
			mListView.addFooterView(footerView, null, false);
		}

		recordListView = (ListView) findViewById(R.id.record);
		recordListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// The record list shows one extra row after the records, and that row
						// clears all history. Its position equals the list size.
						if (position == recordAdapter.getList().size()) {//最后一项为删除全部历史记录
							recordAdapter.getList().clear();
							recordAdapter.notifyDataSetChanged();
							// The in-memory list is cleared first so the UI updates at once, while
							// the table is cleared off the main thread.
							new RecordClearTask().execute();
						} else {
							String record = recordAdapter.getList().get(position).record;
							if (TextUtils.isEmpty(record)) {
								return;
							}
							keyEdt.setText(record);//点击历史记录后设置输入框文本
							keyEdt.setSelection(record.length());//光标移到文字末尾
						}
					}
				});
		recordAdapter = new RecordAdapter(this);
		recordListView.setAdapter(recordAdapter);
		new RecordLoadTask().execute("");// 初始化查询所有的历史记录

		seller_type = PrefsManager.getInstance().getPreferences().getString("dt_seller_type", "0");
		if(seller_type.equals("3")){
			adapter = new TeaAdapter(userEntity, this);
		}else{
			adapter = new TeaAdapter(userEntity, this);
		}
		adapter.producturl = producturl;
		mListView.setAdapter(adapter);
		goods_id = getIntent().getStringExtra("goods_id");
	}
	
	private void addlistener() {
		keyEdt.addTextChangedListener(new TextWatcher() {			
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {				
			}			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {					
			}			
			// Any edit drops the current results and shows history filtered by the new text, so
			// results never sit beside a changed keyword.
			public void afterTextChanged(Editable s) {
				adapter.getList().clear();
				adapter.notifyDataSetChanged();
				findViewById(R.id.swipe_refresh_widget).setVisibility(View.INVISIBLE);
				findViewById(R.id.record).setVisibility(View.VISIBLE);
				 String key = s.toString();
				  new RecordLoadTask().execute(key);
			}
		});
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
	public void loadListData(int loadMode)
	{
		if(task != null)
		{
			if(loadMode != SearchTask.MODE_RELOAD)
			{
				mPtrFrame.refreshComplete();
			}
			task.cancel(true);
		}

		resetView();
		if(loadMode == SearchTask.MODE_NORMAL)
		{
			findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
		}
		if(loadMode == SearchTask.MODE_RELOAD)
		{
			// Reload clears the list up front because searches start with MODE_RELOAD and would
			// otherwise show the old keyword's results until the response arrives.
			adapter.getList().clear();
			adapter.notifyDataSetChanged();
		}

		//如果是点击"加载更多"按钮进行的数据请求，需要将页数计算出来
		int current = 1;
		if(loadMode == SearchTask.MODE_LOAD_MORE)
		{
			findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
			int size = adapter.getList().size();
			if(size % pageSize > 0)
			{
				// Same page arithmetic as TeaActivity. Example: 15 items with pageSize 10 gives
				// page 3, and 10 items gives page 2.
				current = size / pageSize + 2;
			}
			else
			{
				current = size / pageSize + 1;
			}
		}

		task= new SearchTask();

		// The argument order here must match how requestListData reads it: mode, keyword, page,
		// parent id.
		task.execute(loadMode,keyEdt.getText().toString().trim(),current,goods_id);

	}
	private void getSearchData(int requestType,String jsonData)  {
		
		hideProgressDialog();
		resetView();

		if(requestType == SearchTask.MODE_RELOAD)
		{
			// 刷新数据完毕
			mPtrFrame.refreshComplete();
		}

		//解析json数据
		TeaResponse responseResult = JsonUtils.fromJson(jsonData, TeaResponse.class);
		if(requestType == SearchTask.MODE_NORMAL || requestType == SearchTask.MODE_RELOAD)
		{
			adapter.getList().clear();
		}

		if (responseResult != null) {
			if(responseResult.Data != null && responseResult.Data.size() != 0)
				adapter.getList().addAll(responseResult.Data);
		} else {
			showToast("请求失败，请稍后重试");
		}
		adapter.notifyDataSetChanged();
		resetListView();
	}
	/**
	 * 没有数据时提示"没有更多"
	 */
	private void resetListView()
	{
		if (adapter.getList().size()==0) {
			findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbar_back:
				finish();
				break;
			case R.id.option_del:
				keyEdt.getText().clear();
				break;
			case R.id.option_search_icon:
				NetworkUtil.hideSoftInput(this);
				recordAdapter.getList().clear();
				recordAdapter.notifyDataSetChanged();
				findViewById(R.id.record).setVisibility(View.INVISIBLE);
				findViewById(R.id.swipe_refresh_widget).setVisibility(View.VISIBLE);
				String key= keyEdt.getText().toString().trim();

				// An empty keyword sends no request and only shows the empty view.
				if(TextUtils.isEmpty(key)) {
					adapter.getList().clear();
					adapter.notifyDataSetChanged();
					findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
					findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
				}else{
					findViewById(R.id.emptyview).setVisibility(View.GONE);
				// The record is written on its own thread, so the history list may not include it
				// until the next query.
				saveRecord(key);//更新数据库
					loadListData(SearchTask.MODE_RELOAD);
				}

				break;
		}
	}

	/**
	 * 保存搜索记录
	 */
	private void saveRecord(final String key) {
		new Thread() {
			@Override
			public void run() {
				DatabaseHelper.getInstance().insertRecord("record_pickshopping", key);
			}
		}.start();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GlobalEnty merch = adapter.getList().get(position);
		Intent intent = new Intent(this, PickShoppingPutawayDetailActivity.class);
		intent.putExtra("UserEntity", userEntity);
		intent.putExtra("producturl", producturl);
		intent.putExtra("MerchandiseEntity", merch);
		startActivity(intent);
	}


	@Override
	public void onRefresh() {
		loadListData(SearchTask.MODE_RELOAD);
	}

	/**
	 * 监听滚动条，在抬起滚动条时候判断是否到达最底端
	 * 如果到达最底端，则触发数据请求
	 * */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// The footer makes the last visible position size + 1 when the bottom is reached.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getList().size() + 1){
			loadListData(SearchTask.MODE_LOAD_MORE);
		}

	}
	/**
	 * 监听列表
	 * */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		lastVisibleItem = firstVisibleItem + visibleItemCount;

	}

    public class SearchTask extends AsyncTask<Object, Void, String>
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
                boolean wifiConnected = NetworkUtil.isWifiConnected();
                boolean networkConnected = NetworkUtil.isNetworkConnected();
                // The request is skipped only if both checks report no connection, and json stays
                // null.
                if (!wifiConnected && !networkConnected)
                {
                    showToast("亲，没网络哦");
                }
                else
                {
                    JSONObject object = new JSONObject();
                    object.put("goodAction", "get_OverseasGoods");
                    object.put("keyword", params[1]);
                    object.put("seller_id", userEntity.getSeller_id());
                    object.put("offset", params[2]);
                    // The row count comes from pageSize, so paging stays consistent with
                    // loadListData.
                    object.put("rows", String.valueOf(pageSize));
                    object.put("parentid", params[3]);
                    String jsonString = object.toString();
                    String url = ApiConstants.GOODS_SERVICE;

                    HttpClient2 util = new HttpClient2();
                    json = util.post(jsonString, url, ApiConstants.BASE_URL);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return json;
        }
        /**
         * 显示获取的数据
         */
        protected void showListResult(String jsonData)
        {
            try
            {
                getSearchData(requestType, jsonData);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


	class RecordLoadTask extends AsyncTask<String, Void, List<RecordEntity>> {

		private String keyword;//查询字段

		@Override
		protected List<RecordEntity> doInBackground(String... params) {
			return queryRecords(params);
		}

		protected List<RecordEntity> queryRecords(String... params) {
			keyword = params[0];
			return DatabaseHelper.getInstance().queryRecords("record_pickshopping", keyword);
		}

		@Override
		protected void onPostExecute(List<RecordEntity> result) {
			showRecords(result);
		}

		protected void showRecords(List<RecordEntity> records) {
			// The keyword is stored on the adapter alongside the records loaded for it.
			recordAdapter.setKeyword(keyword);
			recordAdapter.getList().clear();
			if (records != null && records.size() > 0) {
				recordAdapter.getList().addAll(records);
			}
			recordAdapter.notifyDataSetChanged();
			// When there are no records the whole history list, including its clear-all row, is
			// hidden.
			if (recordAdapter.getList().size() == 0) {
				recordListView.setVisibility(View.INVISIBLE);
			} else {
				recordListView.setVisibility(View.VISIBLE);
			}
		}
	}

	class RecordClearTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return clearRecords(params);
		}

		protected String clearRecords(String... params) {
			DatabaseHelper.getInstance().deleteRecords("record_pickshopping");
			return null;
		}
	}

}
