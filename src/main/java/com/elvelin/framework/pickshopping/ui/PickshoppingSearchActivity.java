package com.elvelin.framework.pickshopping.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.db.DatabaseHelper;
import com.elvelin.framework.db.columns.RecordEntity;
import com.elvelin.framework.entry.PriceHighToLowComparator;
import com.elvelin.framework.entry.ProfitHighToLowComparator;
import com.elvelin.framework.entry.SalesHighToLowComparator;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.adapter.PickShoppingAdapter;
import com.elvelin.framework.pickshopping.adapter.ShopsPickShoppingAdapter;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选品搜索列表
 */
public class PickshoppingSearchActivity extends SuperActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener{
	private String tag = getClass().getSimpleName();

	EditText keyEdt;
	private PtrClassicFrameLayout mPtrFrame;
	private ListView recordListView;
	private ListView mListView;
	PickShoppingAdapter adapter;
	private RecordAdapter recordAdapter;

	SearchTask task;
	UserEntity userEntity;
	String producturl;
	String seller_type;//获取是否为店铺类型
	private int lastVisibleItem;
	private int pageSize = 10;
	PriceHighToLowComparator priceHighToLowComparator;
	ProfitHighToLowComparator profitHightToLowComparator;
	SalesHighToLowComparator salesHightToLowComparator;
	/** 刷新的广播接收器 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// Added goods are marked "true" and goods taken down or deleted are marked
				// "false". Matching uses the copy goods id when it is present and otherwise falls
				// back to the goods id.
				if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS")) {
					if (!intent.hasExtra("entity")) {
						return;
					}
					GlobalEnty entity = (GlobalEnty) intent.getSerializableExtra("entity");
					String _goods_id = entity.getCopy_good_id();
					new GoodsUpdateTask().execute(TextUtils.isEmpty(_goods_id)? entity.getGoods_id():_goods_id, "true");
				}
				if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE") || intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE")) {
					if (!intent.hasExtra("entity")) {
						return;
					}
					GlobalEnty entity = (GlobalEnty) intent.getSerializableExtra("entity");
					String _goods_id = entity.getCopy_good_id();
					new GoodsUpdateTask().execute(TextUtils.isEmpty(_goods_id)? entity.getGoods_id():_goods_id, "false");
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		seller_type = PrefsManager.getInstance().getPreferences().getString("dt_seller_type", "0");
		setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
		getSupportActionBar().show();
		ActionBar.LayoutParams p = new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		getSupportActionBar().setCustomView(v, p);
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

		IntentFilter receiverFilter = new IntentFilter();//广播筛选
		receiverFilter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS");
		receiverFilter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE");
		receiverFilter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE");
		// The receiver is registered in onCreate and removed in onDestroy, so it stays active
		// while the activity is stopped.
		registerReceiver(receiver, receiverFilter);
	}
	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void getData() {
		Intent intent = getIntent();
		userEntity = (UserEntity) intent.getExtras().getSerializable("UserEntity");
		producturl = intent.getExtras().getString("producturl");
	}

	private void initView() {
		keyEdt = (EditText) findViewById(R.id.option_search);
		mPtrFrame = ((PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget));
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

		mListView = (ListView) findViewById(android.R.id.list);
		mListView.setOnScrollListener(this);
		mListView.setOnItemClickListener(this);
		View footerView = LayoutInflater.from(this).inflate(R.layout.footerview_new, null);
		footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				loadListData(2);
			}
		});
		mListView.setFooterDividersEnabled(false);
		mListView.addFooterView(footerView, null, false);

		recordListView = (ListView) findViewById(R.id.record);
		recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The record adapter has one extra row after the stored keywords. Tapping that
				// row, at index equal to the list size, clears the history both on screen and in
				// the database.
				if (position == recordAdapter.getList().size()) {
					recordAdapter.getList().clear();
					recordAdapter.notifyDataSetChanged();
					new RecordClearTask().execute();
				}else {
					String key = recordAdapter.getList().get(position).record;
					if (TextUtils.isEmpty(key)) {
						return;
					}
					// Choosing a history entry only fills the search box and moves the cursor to
					// the end. The search runs when the search icon is pressed.
					keyEdt.setText(key);
					keyEdt.setSelection(key.length());
				}
			}
		});
		recordAdapter = new RecordAdapter(this);
		recordListView.setAdapter(recordAdapter);
		new RecordQueryTask().execute("");
		// The seller type is read again here. It chooses the shop adapter for type "3" and the
		// normal adapter for all other types.
		seller_type = PrefsManager.getInstance().getPreferences().getString("dt_seller_type", "0");
		if(seller_type.equals("3")){
			adapter = new ShopsPickShoppingAdapter(userEntity, this);
		}else{
			adapter = new PickShoppingAdapter(userEntity, this);
		}
		adapter.producturl = producturl;
		mListView.setAdapter(adapter);
	}

	private void addlistener() {
		keyEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any edit to the text hides the old results and shows history filtered by the new
				// text. Results then reappear only after a fresh search.
				adapter.getList().clear();
				adapter.notifyDataSetChanged();
				findViewById(R.id.swipe_refresh_widget).setVisibility(View.INVISIBLE);
				findViewById(R.id.record).setVisibility(View.VISIBLE);
				String key = s.toString();
				new RecordQueryTask().execute(key);
			}
		});
	}

	private void resetView() {
		findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
		findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
		findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
	}

	/**
	 * 加载列表数据
	 */
	public void loadListData(int action) {
		// The running search is cancelled so an older response cannot overwrite newer results.
		// Pull-to-refresh (action 1) leaves the refresh header alone because the new task will
		// close it. Other actions close it here so it does not stay open.
		if (task != null) {
			if (action != 1)
				mPtrFrame.refreshComplete();
			task.cancel(true);
		}
		resetView();
		if (action == 0)
			findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
		// Action 0 is a first load with the centre progress bar, 1 is a full refresh, and 2 is
		// load-more. Only a refresh clears the rows before the request is sent.
		if (action == 1) {// 刷新
			adapter.getList().clear();
			adapter.notifyDataSetChanged();
		}
		int offset = 1;
		if (action == 2) {// 加载更多
			findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
			int length = adapter.getList().size();
			// Page numbers start at 1. With pageSize 10, 20 loaded rows give page 3, and 23 rows
			// also give page 3, because length/10 is 2 and a partial last page adds 2. A short
			// page therefore asks for the page after it, not the page it came from.
			offset = length%pageSize>0?(length/pageSize+2):(length/pageSize+1);
		}
		task = new SearchTask();
		task.execute(action, keyEdt.getText().toString().trim(),offset);//offset每次增加
	}

	/***
	 * 取搜索数据
	 */
	private void getSearchData(int action, String result) {
		hideProgressDialog();
		resetView();
		if (action == 1)
			mPtrFrame.refreshComplete();
		List<GlobalEnty> list = new ArrayList<GlobalEnty>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			// Goods are read only when Message is exactly "成功". Any other message adds no rows,
			// and only "数据错误" is shown to the user. A missing required field throws, and the whole
			// page is then dropped by the catch below.
			if(jsonObject.has("Message") && jsonObject.getString("Message").equals("成功")){
				String message = jsonObject.getString("Data");
				JSONArray Jresult = new JSONArray(message);
				for (int i = 0; i < Jresult.length(); i++) {
					JSONObject ggd = Jresult.getJSONObject(i);
					GlobalEnty goodsentity=new GlobalEnty();
					goodsentity.setSeller_id(userEntity.getSeller_id());
					goodsentity.setGoods_id(ggd.getString("good_id"));
					goodsentity.setCommodity_code(ggd.getString("good_no"));
					goodsentity.setPath(ggd.getString("img_url"));
					goodsentity.setProfitMoney(ggd.getString("avg_profits"));
					goodsentity.setMarketPrice(ggd.getString("market_price"));
					goodsentity.setIs_gold(ggd.getString("is_gold"));
					// Seller type "1" shows the shop price as the selling price, and every other
					// type shows sell_price. shops_price is still stored separately for all types.
					if(seller_type.equals("1")){
						goodsentity.setSellingPrice(ggd.getString("shops_price"));
					}else{
						goodsentity.setSellingPrice(ggd.getString("sell_price"));
					}
					goodsentity.setShops_price(ggd.getString("shops_price"));
					goodsentity.setIsShowPrice(new Integer(ggd.getString("is_show_price")));
					if(ggd.has("cash_back")){
						goodsentity.setCash_back(ggd.getString("cash_back"));
					}
					goodsentity.setShopTitle(ggd.getString("good_name"));
					goodsentity.setStore(ggd.getString("good_store"));
					goodsentity.setSku_nums(ggd.getString("sku_nums"));
					goodsentity.setSell_person(ggd.getString("sell_num"));
					goodsentity.setOnseller(ggd.getString("onseller"));
					goodsentity.setBGooods_id(ggd.getString("goods_bid"));
					goodsentity.setZis_special_price(ggd.getString("zis_special_price"));
					// The special-price dates are read only for flag values 1 and 2, so other
					// values leave them unset.
					if(goodsentity.getZis_special_price().equals("1") || goodsentity.getZis_special_price().equals("2")){
						goodsentity.setZbegin_date(ggd.getString("zbegin_date"));
						goodsentity.setZend_date(ggd.getString("zend_date"));
					}
					if(ggd.has("is_xg")){
						String is_xg = ggd.getString("is_xg");
						goodsentity.setIs_xg(is_xg);
						if(is_xg.equals("1")){
							// The limit begin date is read from zbegin_date and the end date from
							// xg_enddate, as they appear in the response. When is_xg is missing it
							// defaults to "0".
							goodsentity.setXg_begindate(ggd.getString("zbegin_date"));
							goodsentity.setXg_enddate(ggd.getString("xg_enddate"));
						}
					}else{
						goodsentity.setIs_xg("0");
					}
					goodsentity.setIs_virtual(ggd.has("is_virtual")?ggd.getString("is_virtual"):"");
					// Optional fields fall back to an empty string and 0, so older responses
					// without them still parse.
					goodsentity.is_addcart = ggd.has("is_addcart")?ggd.getInt("is_addcart"):0;

					list.add(goodsentity);
				}
			}else if(jsonObject.has("Message") && jsonObject.getString("Message").equals("数据错误")){
				showToast(jsonObject.getString("Message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Actions 0 and 1 replace the whole list, and action 2 appends. An empty page, a failed
		// parse or a null result (no network) leaves no new rows and shows the "no more" footer
		// text.
		if(action == 0 || action == 1){
			adapter.getList().clear();
		}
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

		case R.id.option_del:
			keyEdt.getText().clear();
			break;
		case R.id.option_search_icon:
			NetworkUtil.hideKeyboard(this);
			recordAdapter.getList().clear();
			recordAdapter.notifyDataSetChanged();
			findViewById(R.id.record).setVisibility(View.INVISIBLE);
			findViewById(R.id.swipe_refresh_widget).setVisibility(View.VISIBLE);
			String key = keyEdt.getText().toString().trim();
			// An empty or whitespace-only keyword is neither saved nor sent. Instead the list is
			// cleared and the empty view is shown.
			if (TextUtils.isEmpty(key)) {
				adapter.getList().clear();
				adapter.notifyDataSetChanged();
				findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
				findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
			}else {
				findViewById(R.id.emptyview).setVisibility(View.GONE);
				saveRecord(key);
				loadListData(1);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The keyword is written on a plain background thread with no callback. The history list is
	 * not refreshed by this call.
	 */
	private void saveRecord(final String key) {
		new Thread(){
			public void run() {
				DatabaseHelper.getInstance().insertRecord("record_pickshopping", key);
			};
		}.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GlobalEnty merchandise = adapter.getList().get(position);
		Intent intent = new Intent(this, PickShoppingPutawayDetailActivity.class);
		intent.putExtra("UserEntity", userEntity);
		intent.putExtra("producturl", producturl);
		intent.putExtra("MerchandiseEntity", merchandise);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		loadListData(1);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The footer view counts as an item, so the last visible position equals the row count
		// plus one only when the footer itself is in view. This check, and the offset maths in
		// loadListData, must change if more header or footer views are added.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getList().size() + 1) {
			// 滑到底部时自动加载更多
			loadListData(2);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The first visible index plus the visible count is stored here so onScrollStateChanged
		// can compare it once scrolling stops. onScroll gives no idle state of its own.
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}

	/**
	 * The keyword is kept from doInBackground so the adapter can highlight the text that produced
	 * these results. If no records match, the history list is hidden.
	 */
	class RecordQueryTask extends AsyncTask<String, Integer, List<RecordEntity>>{

		private String keyword;

		@Override
		protected List<RecordEntity> doInBackground(String... params) {
			keyword = params[0];
			return DatabaseHelper.getInstance().queryRecords("record_pickshopping", keyword);
		}

		@Override
		protected void onPostExecute(List<RecordEntity> result) {
			recordAdapter.setKeyword(keyword);
			recordAdapter.getList().clear();
			if (result != null && result.size() > 0) {
				recordAdapter.getList().addAll(result);
			}
			recordAdapter.notifyDataSetChanged();
			if (recordAdapter.getList().size() == 0) {
				recordListView.setVisibility(View.INVISIBLE);
			}else {
				recordListView.setVisibility(View.VISIBLE);
			}
		}
	}

	class RecordClearTask extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... params) {
			DatabaseHelper.getInstance().deleteRecords("record_pickshopping");
			return null;
		}
	}

	class GoodsUpdateTask extends AsyncTask<String, Integer, String>{
		private String[] flagParams;

		@Override
		protected String doInBackground(String... params) {
			flagParams = params;
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The list rows are changed here on the main thread, right before the redraw.
			String[] params = flagParams;
			for (int i = 0; i < adapter.getList().size(); i++) {
				if(params[0].equals(adapter.getList().get(i).getGoods_id())){//广播收到的商品和列表里面相同
					adapter.getList().get(i).setOnseller(params[1]);
				}
			}
			adapter.notifyDataSetChanged();
			resetListView();
		}
	}

	public class SearchTask extends AsyncTask<Object, Integer, String> {

		private int action;

		@Override
		protected String doInBackground(Object... params) {
			return doInBackground_(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onPostExecute_(result);
		}

		protected String doInBackground_(Object... params) {
			action = (Integer) params[0];
			String result = null;
			try {
				boolean isWifiConnect = NetworkUtil.isWifiConnected();// 测试是否连接
				boolean isConnect = NetworkUtil.isNetworkConnected();
				if (!isWifiConnect && !isConnect) {
					// This toast is raised from doInBackground, off the main thread. In that case
					// the task returns null.
					showToast("亲，没网络哦");
				} else {
					JSONObject jsonObject1 = new JSONObject();
					jsonObject1.put("goodAction", "get_AllClassGoods");
					jsonObject1.put("keyword", params[1]);
					jsonObject1.put("seller_id", userEntity.getSeller_id());
					// The offset is the 1-based page number from loadListData, and rows is the
					// page size.
					jsonObject1.put("offset", params[2]);
					jsonObject1.put("rows", String.valueOf(pageSize));
					String order = jsonObject1.toString();
					HttpClient2 httpClient2 = new HttpClient2();
					result = httpClient2.post(order,
							ApiConstants.GOODS_SERVICE, ApiConstants.BASE_URL);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onPostExecute_(String result) {
			try {
				getSearchData(action, result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
