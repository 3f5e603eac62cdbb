package com.elvelin.framework.pickshopping.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.adapter.PickShoppingAdapter;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.ToastUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows search results for a keyword or, when the "flage" extra is false, the goods of one brand,
 * with sort tabs, pull-to-refresh and paging.
 */
public class SearchResultActivity extends SuperActivity implements View.OnClickListener {
	private LinearLayout comprehensive_name_ll, sales_name_ll, profit_name_ll, price_name_ll, choose_name_ll;
	private TextView comprehensive_name_tv, sales_name_tv, profit_name_tv, price_name_tv, choose_name_tv;
	private ListView mList;
	private PickShoppingAdapter adapter;
	/**
	 * Sort code sent to the server: 0 combined, 1 and 2 sales, 4 profit, 5 and 6 price; a second tap on
	 * sales or price switches to the paired code.
	 */
	private int sort = 0;
	/**
	 * Page number sent as "offset"; it starts at 1, pull-to-refresh and tab taps reset it to 1,
	 * and each "load more" adds one.
	 */
	private int size = 1;
	private int pageSize = 10;// 默认给进入一个或者给返回的条数一个10
	private String searchGoods;
	private TextView searchContent;// 搜索内容
	private ImageView backImage, searchImage;
	private UserEntity userEntity;
	private String producturl;
	/**
	 * False means the next result replaces the list, true means it is appended; getSearchData sets
	 * it back to true after each replace.
	 */
	private boolean isPullLoad = true;// 区分下拉和上拉的标识
	private PtrClassicFrameLayout mPtrFrame;
	private View footerView;
	private boolean isFirstIn = true;
	private boolean isLastPage = false;
	private int lastVisibleItem;
	private List<GlobalEnty> list;
	private String seller_type;
	private String brandId;
	private boolean flage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pick_shopping_search_result_activity);
		initView();
		initData();
		initListener();
	}

	/**
	 * 获取上个页面传递的值
	 */
	private void initData() {
		Intent intent = getIntent();
		// "flage" defaults to true, so without the extra the screen runs a keyword search, and
		// brandId is only read for a brand listing.
		flage = intent.getBooleanExtra("flage",true);
		if(!flage) {
			brandId = intent.getStringExtra("brand_id");
		}
		searchGoods = intent.getStringExtra("search");
		// getExtras() must not be null and must carry "UserEntity"; SearchTask reads its seller id
		// with no null check.
		userEntity = (UserEntity) intent.getExtras().getSerializable("UserEntity");
		producturl = intent.getExtras().getString("producturl");
		searchContent.setText(searchGoods);

		adapter = new PickShoppingAdapter(userEntity, SearchResultActivity.this);
		mList.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// This is the list the screen owns; the adapter's list is cleared and refilled from it
		// after every response.
		list = new ArrayList<GlobalEnty>(3);
		// 商户类型
		seller_type = PrefsManager.getInstance().getPreferences().getString("dt_seller_type", "0");

		if (isFirstIn) {
			findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
		}
		task = new SearchTask();
		task.execute();
	}

	private void initView() {
		comprehensive_name_ll = (LinearLayout) findViewById(R.id.comprehensive_name_ll);
		sales_name_ll = (LinearLayout) findViewById(R.id.sales_name_ll);
		profit_name_ll = (LinearLayout) findViewById(R.id.profit_name_ll);
		price_name_ll = (LinearLayout) findViewById(R.id.price_name_ll);
		choose_name_ll = (LinearLayout) findViewById(R.id.choose_name_ll);

		comprehensive_name_tv = (TextView) findViewById(R.id.comprehensive_name_tv);
		sales_name_tv = (TextView) findViewById(R.id.sales_name_tv);
		profit_name_tv = (TextView) findViewById(R.id.profit_name_tv);
		price_name_tv = (TextView) findViewById(R.id.price_name_tv);
		choose_name_tv = (TextView) findViewById(R.id.choose_name_tv);

		backImage = (ImageView) findViewById(R.id.actionbar_back);
		searchImage = (ImageView) findViewById(R.id.iv_search);
		searchContent = (TextView) findViewById(R.id.ed_search_et);

		mList = (ListView) findViewById(R.id.content_list_view);

		// The footer holds the "load more" text and its spinner; it is added with isSelectable
		// false, so taps on it never reach the item listener.
		footerView = LayoutInflater.from(this).inflate(R.layout.footerview_new, null);
		footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadListData(2);
			}
		});

		mList.setFooterDividersEnabled(false);
		mList.addFooterView(footerView, null, false);
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Refresh goes back to page 1 and clears isPullLoad, so the response replaces the
				// list instead of adding to it.
				size = 1;
				// 下拉刷新
				isPullLoad = false;
				task = new SearchTask();
				task.execute();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		mPtrFrame.disableWhenHorizontalMove(true);
	}

	private void initListener() {
		comprehensive_name_ll.setOnClickListener(this);
		sales_name_ll.setOnClickListener(this);
		price_name_ll.setOnClickListener(this);
		profit_name_ll.setOnClickListener(this);
		choose_name_ll.setOnClickListener(this);
		searchImage.setOnClickListener(this);
		backImage.setOnClickListener(this);
		searchContent.setOnClickListener(this);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Item taps are ignored until a product base URL is saved in preferences.
				String produrl = PrefsManager.getInstance().getPreferences().getString("produbasecturl", null);
				if (TextUtils.isEmpty(produrl)) {
					return;
				}
				GlobalEnty entity = adapter.getList().get(position);
				// Goods whose price is hidden do not open the detail page; only a toast about
				// seller verification is shown.
				if (!entity.isShowPrice()) {
					Toast.makeText(SearchResultActivity.this, "完成商户认证后可查看更多信息！", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(SearchResultActivity.this, PickShoppingPutawayDetailActivity.class);
				intent.putExtra("UserEntity", userEntity);
				intent.putExtra("producturl", produrl);
				intent.putExtra("MerchandiseEntity", entity);
				intent.putExtra("parentid", sort);
				MobclickAgent.onEvent(SearchResultActivity.this, "GoodsDetail-PickShopping", entity.getGoods_id());

				// platform sdk
				Map<String, String> properties = new HashMap<>();
				properties.put("good_id", entity.getGoods_id());
				TCAgent.onEvent(SearchResultActivity.this, "GoodsDetail-PickShopping", "PickShopping", properties);

				startActivity(intent);

			}
		});
		mList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// lastVisibleItem reaches the list size plus one only when the footer is on
				// screen, so paging starts only after scrolling stops at the very bottom.
				if (!isLastPage && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getList().size() + 1) {
					isPullLoad = true;
					footerView.setVisibility(View.VISIBLE);
					loadListData(2);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Index just past the last visible row; with 10 rows plus the footer it becomes 11
				// when the footer shows.
				lastVisibleItem = firstVisibleItem + visibleItemCount;
			}
		});
	}

	private SearchTask task;

	/**
	 * 页首进度条 updateFlag = 0; 页尾进度 updateFlag = 2; 不用进度 updateFlag = 1;
	 */
	public void loadListData(int updateFlag) {
		// A running task is cancelled before the new page request, so an earlier page cannot
		// finish on top of the newer one.
		if (task != null) {
			if (updateFlag != 1) {
				mPtrFrame.refreshComplete();
			}
			task.cancel(true);
		}

		resetView();
		if (updateFlag == 0) {
			findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
		}

		if (updateFlag == 2) {
			findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
			int adapterSize = adapter.getList().size();
			if (adapterSize % pageSize > 0) {
				adapterSize = adapterSize / pageSize;
			} else {
				adapterSize = adapterSize / pageSize;
			}
		}
		// Every call moves to the next page, for example page 1 to 2, whatever updateFlag is.
		size = size + 1;
		task = new SearchTask();
		task.execute();
	}

	private void resetView() {
		findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
		findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
		findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Every tap, back included, resets to page 1 and a replacing load before the switch runs.
		size = 1;
		isPullLoad = false;
		switch (v.getId()) {
		case R.id.comprehensive_name_ll:// 综合
			// Tapping combined while it is already active does not reload.
			if (sort == 0) {
				return;
			}
			comprehensive_name_tv.setTextColor(getResources().getColor(R.color.orange_red));
			sales_name_tv.setTextColor(getResources().getColor(R.color.text_default));
			profit_name_tv.setTextColor(getResources().getColor(R.color.text_default));
			price_name_tv.setTextColor(getResources().getColor(R.color.text_default));

			choose_name_tv.setTextColor(getResources().getColor(R.color.text_default));
			sort = 0;
			task = new SearchTask();
			task.execute();

			break;
		case R.id.sales_name_ll:// 销量
			if (sort == 1) {
				sort = 2;
				task = new SearchTask();
				task.execute();
				break;
			}
			comprehensive_name_tv.setTextColor(getResources().getColor(R.color.text_default));
			sales_name_tv.setTextColor(getResources().getColor(R.color.orange_red));
			profit_name_tv.setTextColor(getResources().getColor(R.color.text_default));
			price_name_tv.setTextColor(getResources().getColor(R.color.text_default));

			choose_name_tv.setTextColor(getResources().getColor(R.color.text_default));

			sort = 1;
			task = new SearchTask();
			task.execute();
			break;
		case R.id.profit_name_ll:// 利润
			// A second tap on profit reloads with the profit sort code already stored.
			if (sort == 4) {
				task = new SearchTask();
				task.execute();
				break;
			}
			comprehensive_name_tv.setTextColor(getResources().getColor(R.color.text_default));
			sales_name_tv.setTextColor(getResources().getColor(R.color.text_default));
			profit_name_tv.setTextColor(getResources().getColor(R.color.orange_red));
			sort = 4;
			price_name_tv.setTextColor(getResources().getColor(R.color.text_default));

			choose_name_tv.setTextColor(getResources().getColor(R.color.text_default));

			task = new SearchTask();
			task.execute();
			break;
		case R.id.price_name_ll:// 价格
			if (sort == 5) {
				sort = 6;
				task = new SearchTask();
				task.execute();
				break;
			}
			comprehensive_name_tv.setTextColor(getResources().getColor(R.color.text_default));
			sales_name_tv.setTextColor(getResources().getColor(R.color.text_default));
			price_name_tv.setTextColor(getResources().getColor(R.color.orange_red));
			profit_name_tv.setTextColor(getResources().getColor(R.color.text_default));

			choose_name_tv.setTextColor(getResources().getColor(R.color.text_default));
			sort = 5;
			task = new SearchTask();
			task.execute();
			break;
		case R.id.actionbar_back:// 返回
			finish();
			break;
		case R.id.ed_search_et:// 搜索框
			// CLEAR_TOP returns to an existing search screen if there is one, and this screen
			// closes so results do not pile up on the back stack.
			startActivity(new Intent(SearchResultActivity.this, SearchActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("UserEntity", userEntity).putExtra("producturl", producturl));
			finish();
			break;
		}
	}

	/**
	 * Runs the request off the main thread and returns the raw response, or null when there is no
	 * network or the request throws.
	 */
	class SearchTask extends AsyncTask<Object, Void, String> {
		@Override
		protected String doInBackground(Object... params) {
			String json = null;
			try {
				boolean wifiConnected = NetworkUtil.isWifiConnected();
				boolean mobileConnected = NetworkUtil.isMobileConnected();
				if (!wifiConnected && !mobileConnected) {
					// This runs on the background thread, and the task still returns null, which
					// getSearchData then fails to parse.
					showToast("亲，没网络哦");
				} else {
					JSONObject jsonObject = new JSONObject();
					if(flage){
						jsonObject.put("goodAction", "get_AllClassGoods");
						jsonObject.put("keyword", searchGoods);
					}else {
						jsonObject.put("goodAction", "get_goods_list");
						jsonObject.put("brand_id",brandId);
					}
					jsonObject.put("seller_id", userEntity.getSeller_id());
					jsonObject.put("sort", sort);
					jsonObject.put("rows", pageSize);
					// "offset" holds the page number, not a row count; with rows 10, page 2 asks
					// for items 11 to 20.
					jsonObject.put("offset", size);
					String request = jsonObject.toString();
					HttpClient2 client2 = new HttpClient2();
					json = client2.post(request, ApiConstants.GOODS_SERVICE, ApiConstants.GOODS_URL);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			if (this == task) {
				getSearchData(result);
			}
		}
	}

	/**
	 * 获取listview数据
	 */
	private void getSearchData(String result) {
		mPtrFrame.refreshComplete();
		if (isFirstIn) {
			isFirstIn = false;
			findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);

		}
		// Replacing loads drop earlier results here, before parsing, so a failed refresh leaves
		// the list empty.
		if (!isPullLoad) {// 下拉刷新
			isPullLoad = true;
			isLastPage = false;
			list.clear();
		}
		try {
			JSONObject object = new JSONObject(result);
			if (object.has("Message") && object.getString("Message").equals("成功")) {
				String data = object.getString("Data");
				JSONArray jsonArray = new JSONArray(data);
				int length1 = jsonArray.length();
				// An empty page counts as the end: the footer is hidden and the no-more text is
				// shown.
				if (length1 <= 0) {
					isLastPage = true;
					ToastUtils.show("亲~暂无数据!");
					findViewById(R.id.more_text).setVisibility(View.VISIBLE);
					footerView.setVisibility(View.GONE);
					((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
				}

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					GlobalEnty global = new GlobalEnty();
					global.setSeller_id(userEntity.getSeller_id());
					global.setGoods_id(jsonObject.getString("good_id"));
					global.setCommodity_code(jsonObject.getString("good_no"));
					global.setPath(jsonObject.getString("img_url"));
					global.setProfitMoney(jsonObject.getString("avg_profits"));
					global.setMarketPrice(jsonObject.getString("market_price"));
					global.setIs_gold(jsonObject.getString("is_gold"));
					// 商户类型
					if (seller_type.equals("1")) {
						global.setSellingPrice(jsonObject.getString("shops_price"));
					} else {
						global.setSellingPrice(jsonObject.getString("sell_price"));
					}
					global.setShops_price(jsonObject.getString("shops_price"));
					// is_show_price comes as a string and must parse as an integer, or the rest of
					// the page is dropped by the catch below.
					global.setIsShowPrice(new Integer(jsonObject.getString("is_show_price")));
					if (jsonObject.has("cash_back")) {
						global.setCash_back(jsonObject.getString("cash_back"));
					}
					global.setShopTitle(jsonObject.getString("good_name"));
					global.setStore(jsonObject.getString("good_store"));
					global.setSku_nums(jsonObject.getString("sku_nums"));
					global.setSell_person(jsonObject.getString("sell_num"));
					global.setOnseller(jsonObject.getString("onseller"));
					global.setBGooods_id(jsonObject.getString("goods_bid"));
					global.setZis_special_price(jsonObject.getString("zis_special_price"));
					// Sale start and end dates are read only for special price codes "1" and "2".
					if (global.getZis_special_price().equals("1") || global.getZis_special_price().equals("2")) {
						global.setZbegin_date(jsonObject.getString("zbegin_date"));
						global.setZend_date(jsonObject.getString("zend_date"));
					}
					if (jsonObject.has("is_xg")) {
						int is_xg = Integer.parseInt(jsonObject.getString("is_xg"));
						global.setIs_xg(is_xg + "");
						if (is_xg == 1) {
							// The flash sale start date is read from zbegin_date, the same field
							// as the special price start.
							global.setXg_begindate(jsonObject.getString("zbegin_date"));
							global.setXg_enddate(jsonObject.getString("xg_enddate"));
						}
					} else {
						// A missing is_xg counts as not a flash sale, "0".
						global.setIs_xg(0 + "");
					}
					global.setIs_virtual(jsonObject.has("is_virtual") ? jsonObject.getString("is_virtual") : "");
					global.is_addcart = jsonObject.has("is_addcart") ? jsonObject.getInt("is_addcart") : 0;

					list.add(global);

				}
			} else if (object.has("Message") && object.getString("Message").equals("数据错误")) {
				showToast(object.getString("Message"));
			}

		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show("加载失败，请稍后重试");
		}

		// The empty view is shown instead of the list whenever no rows have built up.
		if (list == null || list.size() == 0) {
			findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
			mList.setVisibility(View.GONE);
		} else {
			mList.setVisibility(View.VISIBLE);
			findViewById(R.id.emptyview).setVisibility(View.GONE);
		}

		// The adapter's list is refilled from the screen's own list, so it holds every loaded page
		// in order.
		adapter.getList().clear();
		adapter.getList().addAll(list);
		adapter.notifyDataSetChanged();
	}
}
