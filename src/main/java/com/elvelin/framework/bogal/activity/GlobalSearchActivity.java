package com.elvelin.framework.bogal.activity;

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
import androidx.appcompat.app.ActionBar.LayoutParams;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelin.framework.adapter.RecordAdapter;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bogal.adapter.GobalAdapter;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.bogal.response.GlobalResponse;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.db.DatabaseHelper;
import com.elvelin.framework.db.columns.RecordEntity;
import com.elvelin.framework.entry.PriceHighToLowComparator;
import com.elvelin.framework.entry.ProfitHighToLowComparator;
import com.elvelin.framework.entry.SalesHighToLowComparator;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.PickShoppingPutawayDetailActivity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.json.JSONObject;

public class GlobalSearchActivity extends SuperActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		SwipeRefreshLayout.OnRefreshListener {

	private String tag = getClass().getSimpleName();

	private PtrClassicFrameLayout mPtrFrame;
	private ListView mListView;

	private int lastVisibleItem;
	private int pageSize = 10;

	EditText keyEdt;

	GobalAdapter adapter;
	String producturl;
	SearchGoodsTask task;
	// 卖家信息
	UserEntity userEntity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.search);

		// seller_type is read again in initView, and both branches there build the same adapter.
		seller_type = PrefsManager.getInstance().getPreferences().getString("dt_seller_type", "0");

		Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().show();

		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		getSupportActionBar().setCustomView(v, param);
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
		if (task != null) {
			task.cancel(true);
		}
		super.onDestroy();
	}

	private void getData() {
		getIntent();
		userEntity = UserUtils.getUserEntity();
		producturl = PrefsManager.getInstance().getPreferences().getString("produbasecturl", "");
	}

	SalesHighToLowComparator salesHightToLowComparator;
	PriceHighToLowComparator priceHighToLowComparator;
	ProfitHighToLowComparator profitHightToLowComparator;

	String seller_type;

	private ListView recordListView;
	private RecordAdapter recordAdapter;

	private void initView() {
		keyEdt = (EditText) findViewById(R.id.option_search);

		// 刷新控件
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
		// 展示上次刷新的时间
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				/** 刷新发生变化时触发 */
				// 更新数据
				loadListData(1);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				/** 是否可进行刷新操作,下面代码默认即可 */
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		mPtrFrame.disableWhenHorizontalMove(true);

		// 初始化listview
		mListView = (ListView) findViewById(android.R.id.list);
		// 添加listview的滚动监听
		mListView.setOnScrollListener(this);
		// 添加listview的item点击监听
		mListView.setOnItemClickListener(this);
		View footerview = LayoutInflater.from(this).inflate(
				R.layout.footerview_new, null);
		footerview.findViewById(R.id.more_text).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadListData(2);
					}
				});
		mListView.setFooterDividersEnabled(false);
		mListView.addFooterView(footerview, null, false);

		recordListView = (ListView) findViewById(R.id.record);
		recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 最后一项为清空记录
				if (position == recordAdapter.getList().size()) {
					// The on-screen list is emptied at once, and the stored records are then
					// deleted off the UI thread.
					recordAdapter.getList().clear();
					recordAdapter.notifyDataSetChanged();

					new RecordClearTask().execute();
				} else {
					String record = recordAdapter.getList().get(position).record;
					if (TextUtils.isEmpty(record))
						return;
					keyEdt.setText(record);
					keyEdt.setSelection(record.length());
				}
			}
		});
		recordAdapter = new RecordAdapter(this);
		recordListView.setAdapter(recordAdapter);
		new RecordLoadTask().execute("");

		seller_type = PrefsManager.getInstance().getPreferences().getString("dt_seller_type", "0");

		if (seller_type.equals("3")) {
			adapter = new GobalAdapter(userEntity, this);
		} else {
			adapter = new GobalAdapter(userEntity, this);
		}
		// producturl must come from getData before the adapter is created, so getData runs before
		// initView in onCreate.
		adapter.producturl = producturl;
		mListView.setAdapter(adapter);
	}

	private void addlistener() {
		keyEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any edit clears the results and swaps back to the history list, filtered by the
				// new text. The search runs only from the search icon.
				adapter.getList().clear();
				adapter.notifyDataSetChanged();

				findViewById(R.id.swipe_refresh_widget).setVisibility(View.INVISIBLE);
				findViewById(R.id.record).setVisibility(View.VISIBLE);

				String keyword = s.toString();
				new RecordLoadTask().execute(keyword);
			}
		});
	}

	private void resetView() {
		findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
		findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
		findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
	}

	/**
	 * @param loadMode
	 *            (0:首次加载，1：刷新，2：加载更多)
	 */
	public void loadListData(int loadMode) {
		if (task != null) {
			// Refresh (mode 1) leaves the pull-to-refresh header running because its own result
			// closes it in getSearchData. Other modes close the header here, since the cancelled
			// task may have been a refresh that will never finish.
			if (loadMode != 1) {
				mPtrFrame.refreshComplete();
			}
			// Only one search runs at a time. A cancelled AsyncTask skips onPostExecute, so stale
			// results never reach the list.
			task.cancel(true);
		}

		resetView();
		if (loadMode == 0) {
			findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
		}
		if (loadMode == 1) {
			adapter.getList().clear();
			adapter.notifyDataSetChanged();
		}
		int offset = 1;
		// Load more (mode 2) keeps the current rows and derives the next page from the row count.
		// Modes 0 and 1 always request page 1.
		if (loadMode == 2) {
			findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
			int size = adapter.getList().size();
			if (size % pageSize > 0) {
				// Offset is a 1-based page number. A partial last page is fetched again as the
				// next page, e.g. 25 rows with pageSize 10 gives offset 4; 30 rows gives 4 as
				// well.
				offset = size / pageSize + 2;
			} else {
				offset = size / pageSize + 1;
			}
		}
		task = new SearchGoodsTask();
		task.execute(loadMode, keyEdt.getText().toString().trim(), offset);
	}

	private void getSearchData(int loadMode, String searchStr) {

		hideProgressDialog();
		resetView();
		if (loadMode == 1) {
			mPtrFrame.refreshComplete();
		}

		GlobalResponse entiy = JsonUtils.fromJson(searchStr, GlobalResponse.class);
		// 重置列表,判断数组大于0，并刷新
		if (loadMode == 0 || loadMode == 1) {
			adapter.getList().clear();
		}
		if (entiy != null && entiy.Data != null && entiy.Data.size() != 0) {
			adapter.getList().addAll(entiy.Data);
		}
		adapter.notifyDataSetChanged();

		resetListView();
	}

	private void resetListView() {
		// The "no more" text appears only when the list is completely empty. A short last page
		// leaves the footer hidden.
		if (adapter.getList().size() == 0) {
			findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.more_text))
					.setText(R.string.footerview_nomore);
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
		case R.id.option_search_icon: {
			NetworkUtil.hideKeyboard(this);
			recordAdapter.getList().clear();
			recordAdapter.notifyDataSetChanged();
			findViewById(R.id.record).setVisibility(View.INVISIBLE);
			findViewById(R.id.swipe_refresh_widget).setVisibility(View.VISIBLE);

			final String str = keyEdt.getText().toString().trim();

			// An empty or whitespace-only keyword shows the empty view without saving a record or
			// sending a request.
			if (TextUtils.isEmpty(str)) {
				adapter.getList().clear();
				adapter.notifyDataSetChanged();
				findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
				findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
				return;
			}

			findViewById(R.id.emptyview).setVisibility(View.INVISIBLE);
			// The keyword is saved before the request is sent, so it stays in the history even if
			// the search fails.
			saveRecord(str);
			showProgressDialog(R.string.loading);
			// Mode 1 runs with a progress dialog; getSearchData hides the dialog when the result
			// arrives.
			loadListData(1);
		}
			break;

		default:
			break;
		}

	}

	private void saveRecord(final String keyword) {
		new Thread() {
			@Override
			public void run() {
				// Inserts run on a plain thread, with no ordering against RecordLoadTask reads, so
				// a new record may not appear in a history query that starts right after.
				DatabaseHelper.getInstance().insertRecord("record_pickshopping", keyword);
			}
		}.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GlobalEnty entity = adapter.getList().get(position);

		// Rows with parent_id "138" open the Bogal detail page and pass the entity under the
		// "GlobalEnty" key. All other rows go to the pick-shopping detail page under
		// "MerchandiseEntity". A null parent_id throws here.
		if (entity.parent_id.equals("138")) {
			Intent intent = new Intent(GlobalSearchActivity.this,
					BogalPutawayDetailActivity.class);
			intent.putExtra("UserEntity", userEntity);
			intent.putExtra("producturl", producturl);
			intent.putExtra("GlobalEnty", entity);
			startActivity(intent);
		} else {
			Intent intent = new Intent(GlobalSearchActivity.this,
					PickShoppingPutawayDetailActivity.class);
			intent.putExtra("UserEntity", userEntity);
			intent.putExtra("producturl", producturl);
			intent.putExtra("MerchandiseEntity", entity);
			startActivity(intent);
		}

	}

	@Override
	public void onRefresh() {
		loadListData(1);
	}

	/**
	 * 异步查询
	 */
	public class SearchGoodsTask extends AsyncTask<Object, Integer, String> {
		private int loadMode;

		@Override
		protected String doInBackground(Object... param) {
			return searchGoods(param);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}

		/**
		 * @param param
		 *            0:加载方式 1:关键词 2:offset
		 */
		protected String searchGoods(Object... param) {
			this.loadMode = (Integer) param[0];
			String responseString = null;
			try {
				boolean isWifi = NetworkUtil.isWifiConnected();
				boolean isGPRS = NetworkUtil.isGprsConnected();
				// With no Wi-Fi or mobile connection, no request is made and null is returned,
				// which getSearchData treats as an empty result.
				if (isWifi || isGPRS) {
					// 获取上传参数
					JSONObject tempObject = new JSONObject();
					tempObject.put("goodAction", "get_AllClassGoods");
					tempObject.put("keyword", param[1]);
					tempObject.put("seller_id", userEntity.getSeller_id());
					tempObject.put("offset", param[2]);
					// The page size is sent as a string, and the page number as the boxed integer
					// from loadListData. The parent id is fixed to "138".
					tempObject.put("rows", String.valueOf(pageSize));
					tempObject.put("parentid", "138");

					// 将参数传入网络请求
					String data = tempObject.toString();
					responseString = new HttpClient2().post(data,
							ApiConstants.GOODS_PATH, ApiConstants.SERVER_URL);
				} else {
					// This runs on the background thread, so showToast must be able to post to the
					// UI thread.
					showToast("亲，没网络哦");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responseString;
		}

		protected void handleResult(String result) {
			try {
				// The load mode is kept from doInBackground so the result can be applied in the
				// right mode. Exceptions are caught so a bad response cannot crash the UI thread.
				getSearchData(loadMode, result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleItem == (adapter.getList().size() + 1)) {
			loadListData(2);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This is an exclusive end index including the footer, checked when scrolling stops.
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}

	class RecordLoadTask extends AsyncTask<String, Void, List<RecordEntity>> {

		private String keyword;

		@Override
		protected List<RecordEntity> doInBackground(String... params) {
			return loadRecords(params);
		}

		@Override
		protected void onPostExecute(List<RecordEntity> recordEntities) {
			showRecords(recordEntities);
		}

		protected List<RecordEntity> loadRecords(String... params) {
			keyword = params[0];
			return DatabaseHelper.getInstance().queryRecords("record_pickshopping", this.keyword);
		}

		protected void showRecords(List<RecordEntity> recordEntities) {
			// The keyword is set on the adapter before the list is filled. A null or empty query
			// result hides the history list.
			recordAdapter.setKeyword(this.keyword);
			recordAdapter.getList().clear();
			if (recordEntities != null && recordEntities.size() > 0) {
				recordAdapter.getList().addAll(recordEntities);
			}
			recordAdapter.notifyDataSetChanged();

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
