package com.elvelin.framework.income.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.adapter.MyYingShowAdapter;
import com.elvelin.framework.myself.response.MyGuideEntityResponse;
import com.elvelin.framework.myself.response.MyYShouEntityResponse;
import com.elvelin.framework.myshop.order.management.ui.OrderManagerDetailActivity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Shows the seller's receivables: summary figures at the top and a paged list below. The list is
 * loaded by EarningsTask with a request type of 0 (first load with a progress dialog), 1
 * (pull-to-refresh) or 2 (load the next page).
 */
public class MyIncomeYingShouFragment extends SuperActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, StickyListHeadersListView.OnHeaderClickListener,
		StickyListHeadersListView.OnStickyHeaderChangedListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {
	private TextView mYSTitle;
	private TextView mYSCon;
	// 今日新增应收
	private TextView mYSNewTitle;
	private TextView mYSNewCon;
	private TextView mAvailable_YS;
	private TextView mNotsettled_YS;
	private TextView mSettled_YS;

	private TextView mUsed_YS;
	private EarningsTask task;
	private PtrClassicFrameLayout mPtrFrame;

	private StickyListHeadersListView stickyList;
	private View footerView;

	/**
	 * Holds firstVisibleItem + visibleItemCount from the last onScroll, so it counts the footer
	 * row as well.
	 */
	private int lastVisibleItem;// 当前显示的Item
	private MyYingShowAdapter adapter;
	private String YSobj;
	/**
	 * Replaced in initView by UserUtils.getCurrentUser(); this instance only exists until then.
	 */
	UserEntity userEntity = new UserEntity();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_income_yingshou);
		setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
		getSupportActionBar().show();
		final ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		final View view = this.getLayoutInflater().inflate(R.layout.actionbar_view, null);
		getSupportActionBar().setCustomView(view, params);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		((TextView) findViewById(R.id.actionbar_title)).setText(R.string.myself_yingshou);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.materials_deep_orange_A40)));
		((TextView) findViewById(R.id.actionbar_title))
				.setTextColor(getResources().getColor(R.color.white));
		((ImageView) findViewById(R.id.actionbar_back))
				.setImageResource(R.drawable.ic_menu_back_red);
		initView();
		addListener();
	}

	private void initView() {
		userEntity = UserUtils.getCurrentUser();
		mYSTitle = (TextView) findViewById(R.id.ystitile);
		mYSTitle.setText(R.string.allys);
		mYSCon = (TextView) findViewById(R.id.yscontent);
		// These header amounts come from the cached user, before any network reply. OverviewTask
		// later fills only the unsettled and used amounts.
		mYSCon.setText("￥" + NetworkUtil.formatMoney(userEntity.getAllIncome(), 2) + "元");

		// 今日新增收益
		mYSNewTitle = (TextView) findViewById(R.id.ysnewtitile);
		mYSNewTitle.setText(R.string.allnewys);
		mYSNewCon = (TextView) findViewById(R.id.ysnewcontent);
		mYSNewCon.setText("+￥"
				+ NetworkUtil.formatMoney(userEntity.getLast_earn(), 2) + "元");
		// 可用应收、已用应收
		mAvailable_YS = (TextView) findViewById(R.id.Available_YS);
		mNotsettled_YS = (TextView) findViewById(R.id.Notsettled_YS);// 未结算应收

		mSettled_YS = (TextView) findViewById(R.id.Settled_YS);// 已结算应收
		mUsed_YS = (TextView) findViewById(R.id.Used_YS);
		mAvailable_YS.setText("￥"
				+ NetworkUtil.formatMoney(userEntity.getUsableIncome(), 2));
		// The settled amount shows the same getLast_earn() value as today's new receivables.
		mSettled_YS.setText("￥"
				+ NetworkUtil.formatMoney(userEntity.getLast_earn(), 2));
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
		// Pull-to-refresh reloads page 1 of the list (type 1) and the overview together.
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadListData(1);
				new OverviewTask().execute();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		mPtrFrame.disableWhenHorizontalMove(true);
		stickyList = (StickyListHeadersListView) findViewById(R.id.list);

		footerView = LayoutInflater.from(this).inflate(R.layout.footerview_new, null);
		footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				loadListData(2);
			}
		});
		// The footer is added as a non-selectable view. List positions therefore stay aligned with
		// adapter.getList() indexes for the item click handler.
		stickyList.addFooterView(footerView, null, false);
		stickyList.setOnItemClickListener(this);
		stickyList.setOnHeaderClickListener(this);
		stickyList.setOnStickyHeaderChangedListener(this);
		stickyList.setOnStickyHeaderOffsetChangedListener(this);
		stickyList.setOnScrollListener(this);
		stickyList.setDrawingListUnderStickyHeader(true);
		stickyList.setAreHeadersSticky(true);
		adapter = new MyYingShowAdapter(this);
		stickyList.setAdapter(adapter);

		// The overview and the first page start in parallel. The page is type 0, so it shows the
		// progress dialog.
		new OverviewTask().execute();
		loadListData(0);
	}

	private void resetView() {
		footerView.findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
		footerView.findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
	}

	private int pageSize = 10;

	/**
	 * Only one EarningsTask runs at a time; a newer request cancels the older one. For a
	 * pull-to-refresh (type 1) the header is left spinning because a refresh is starting again.
	 * Any other type first closes a refresh that may still be shown.
	 */
	private void loadListData(final int requestType) {
		if (task != null) {
			if (requestType != 1) mPtrFrame.refreshComplete();
			task.cancel(true);
		}

		resetView();
		if (requestType == 0) showProgressDialog(R.string.loading);
		int pageIndex = 1;
		if (requestType == 2) {
			footerView.findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
			int count = adapter.getList().size();
			// The page number follows from the rows already loaded. 20 rows give page 3 and 15
			// rows also give page 3, because a partial last page is counted as a full one.
			pageIndex = count % pageSize > 0 ? (count / pageSize + 2) : (count / pageSize + 1);
		}

		task = new EarningsTask();
		task.execute(requestType, pageIndex);
	}

	private void addListener() {
		// This listener replaces the activity's own empty onItemClick set in initView. Rows
		// without an order number do not open order details.
		stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String order_no = adapter.getList().get(position).getOrder_no();
				if (!TextUtils.isEmpty(order_no)) {
					Intent intent = new Intent(getApplicationContext(), OrderManagerDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("UserEntity", userEntity);
					bundle.putString("order_state", adapter.getList().get(position).getStatetxt());
					bundle.putString("order_no", order_no);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Runs on the UI thread after every EarningsTask. Types 0 and 1 replace the list unless the
	 * reply is null; type 2 appends to it. A null, unparseable or empty reply adds nothing and shows the "no more"
	 * footer.
	 */
	private void getData(final int requestType, final String json) {
		hideProgressDialog();
		resetView();
		if (requestType == 1) mPtrFrame.refreshComplete();
		MyYShouEntityResponse result = JsonUtils.fromJson(json, MyYShouEntityResponse.class);
		if ((requestType == 0 || requestType == 1) && json != null) {
			adapter.getList().clear();
		}
		if (result == null || result.Data == null || result.Data.size() == 0) {
			footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
		} else {
			adapter.getList().addAll(result.Data);
		}
		adapter.notifyDataSetChanged();
		resetListView();
	}

	/**
	 * An empty list shows the no-income text. Fewer than 10 rows, one page of pageSize, show "no
	 * more". Otherwise the footer stays hidden from resetView.
	 */
	private void resetListView() {
		if (adapter.getList().size() == 0) {
			footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.noshouru);
		} else if (adapter.getList().size() < 10) {//是否显示 已加载完毕
			footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
		}
	}

	// 고정 헤더 관련
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
	}

	@Override
	public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
	}

	@Override
	public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With the footer counted in lastVisibleItem, this is true only when the footer row is on
		// screen and scrolling has stopped. That triggers the next-page load.
		if ((lastVisibleItem - 1) == adapter.getList().size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			loadListData(2);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;
		}
	}

	public class EarningsTask extends AsyncTask<Integer, Void, String> {
		private int requestType;

		@Override
		protected String doInBackground(Integer... params) {
			return requestEarnings(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onEarningsLoaded(result);
		}

		protected String requestEarnings(Integer... params) {
			// Saved so onPostExecute can pass the same type to getData. params[1] is the page
			// number, sent as offset_id.
			requestType = params[0];
			// Stays null when there is no network or the request throws. getData then keeps the
			// rows already shown.
			String result = null;
			try {
				if (NetworkUtil.isNetworkAvailable()) {
					JSONObject data = new JSONObject();
					data.put("sellerAction", "seller_get_earning");
					data.put("seller_id", userEntity.getSeller_id());
					data.put("offset_id", params[1]);
					String url = ApiConstants.SELLER_URL;
					String str = data.toString();
					result = new HttpClient2().post(str, url, ApiConstants.API_KEY);
					// HttpClient2 catches a failed request and returns null.
					if (result == null) MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.dataerr).sendToTarget();
				} else {
					MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
				MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.dataerr).sendToTarget();
			}
			return result;
		}

		protected void onEarningsLoaded(String str) {
			try {
				getData(requestType, str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public class OverviewTask extends AsyncTask<String, Void, String> {
		private String overviewResult = null;

		@Override
		protected String doInBackground(String... arg0) {
			return requestOverview(arg0);
		}

		@Override
		protected void onPostExecute(String result) {
			onOverviewLoaded(result);
		}

		protected String requestOverview(String... arg0) {
			try {
				if (NetworkUtil.isNetworkAvailable()) {
					JSONObject data = new JSONObject();
					data.put("sellerAction", "seller_get_overview");
					data.put("seller_id", userEntity.getSeller_id());
					String url = ApiConstants.SELLER_URL;
					String str = data.toString();
					overviewResult = new HttpClient2().post(str, url,
							ApiConstants.API_KEY);
				} else {
					MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return overviewResult;
		}

		protected void onOverviewLoaded(String str) {
			try {
				parseOverview(str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void parseOverview(String json) {
			MyGuideEntityResponse result = JsonUtils.fromJson(json, MyGuideEntityResponse.class);
			// The frozen and used amounts are updated only when Code is "0000". Any other code
			// leaves the cached values shown by initView.
			if (result == null || result.Data == null) {
				showToast(R.string.dataerr);
				return;
			}
			if (result.Code.equals("0000")) {
				mNotsettled_YS.setText("￥" + PriceFormatter.format(result.Data.frozen_amount));
				mUsed_YS.setText("￥" + PriceFormatter.format(result.Data.used_amount));
			}
		}
	}
}
