package com.elvelin.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.adapter.AdsenseAdapter;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.bogal.activity.BogalPutawayDetailActivity;
import com.elvelin.framework.bogal.activity.GlobalSearchActivity;
import com.elvelin.framework.bogal.adapter.GobalAdapter;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.bogal.response.GlobalResponse;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.entry.AdvertEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.response.MyAdvertEntityResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.UnScrollViewPager;
import com.umeng.analytics.MobclickAgent;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overseas goods list with a pull-to-refresh list, paged loading and an auto-rotating advert
 * banner in the list header.
 */
public class GlobalFragment extends BaseFragment implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener,
		UnScrollViewPager.OnViewPagerTouchListener {
	private UserEntity userEntity = new UserEntity();

	private PtrClassicFrameLayout mPtrFrame;
	private int pageSize = 10;
	private GobalAdapter adapter;
	private ListView mListView;
	private View footerView;
	private GoodsTask task;
	private int lastVisibleItem;
	private AdsenseAdapter adsenseAdapter;
	private View headerView;
	private UnScrollViewPager mViewPager;
	private LinearLayout llyt_dots;
	private RelativeLayout mPager_parent;
	private CountDownTimer timer;
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null)
				return;
			String action = intent.getAction();
			// The intent is non-null here, but an intent without an action makes equals throw.
			if (action.equals("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN")) {
				userEntity = UserUtils.getUserEntity();
				// The adapter keeps its own user reference, so it must be handed the new entity
				// after a tourist login.
				adapter.setUserEntity(userEntity);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userEntity = UserUtils.getUserEntity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_gobal, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view,
							  Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN");
		// Registered in onViewCreated and unregistered in onDestroyView, so each view lifetime
		// registers exactly once.
		getActivity().registerReceiver(receiver, intentFilter);
	}

	private void initView(View view) {
		view.findViewById(R.id.actionbar_view).setBackgroundColor(
				getResources().getColor(R.color.material_deep_orange_A400));
		view.findViewById(R.id.actionbar_back).setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.actionbar_title))
				.setText(R.string.gobal_title);
		((TextView) view.findViewById(R.id.option_text))
				.setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.option_text))
				.setOnClickListener(this);
		((TextView) view.findViewById(R.id.option_text))
				.setText(R.string.order_manage_search);
		// 下拉刷新
		mPtrFrame = (PtrClassicFrameLayout) view
				.findViewById(R.id.swipe_refresh_widget);
		// Ties the header's "last updated" time to this fragment, so it persists per fragment.
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Mode 1 is pull-to-refresh: it replaces the list from page 1 and reloads the
				// adverts alongside it.
				loadListData(1);
				new AdvertTask().execute(new String[0]);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
											 View header) {

				// Refresh may start only when the list is scrolled to the top; otherwise the pull
				// scrolls the list.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);

			}
		});
		mPtrFrame.disableWhenHorizontalMove(true);
		// 初始化数据
		mListView = view.findViewById(R.id.gobal_list);
		headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_scoreshop_header, null);

		mViewPager = (UnScrollViewPager) headerView.findViewById(R.id.pager);
		llyt_dots = (LinearLayout) headerView.findViewById(R.id.llyt_dots);
		mPager_parent = (RelativeLayout) headerView
				.findViewById(R.id.score_pager_parent);

		mViewPager.addOnPageChangeListener(this);
		mViewPager.setOnViewPagerTouchListener(this);

		int[] ws = NetworkUtil.getScreenSize();
		int width = ws[0];

		// The banner keeps a 720:290 aspect ratio at full screen width, e.g. 1080 px wide gives
		// 1080*290/720 = 435 px high.
		mPager_parent.setLayoutParams(new LinearLayout.LayoutParams(width,
				width * 290 / 720));
		adsenseAdapter = new AdsenseAdapter(getActivity());
		mViewPager.setAdapter(adsenseAdapter);

		// The timer effectively never finishes and advances the banner one page every 5 seconds.
		// Page indices keep growing; onPageSelected maps them back with a modulo.
		timer = new CountDownTimer(Long.MAX_VALUE, 5000) {
			@Override
			public void onTick(long millisUntilFinished) {
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1,
						true);
			}

			@Override
			public void onFinish() {
			}
		};
		timer.start();

		// The header is not selectable, but it still takes list position 0, so item positions are
		// shifted by one.
		mListView.addHeaderView(headerView, null, false);

		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.footerview_new, null);
		footerView.findViewById(R.id.more_text).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping the footer text loads the next page, the same as scrolling to
						// the bottom.
						loadListData(2);
					}
				});
		mListView.setFooterDividersEnabled(false);
		mListView.addFooterView(footerView, null, false);
		mListView.setOnScrollListener(this);

		adapter = new GobalAdapter(userEntity, getActivity());
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);

		// Adverts load once when the view is built, then again on each pull-to-refresh.
		new AdvertTask().execute(new String[0]);
	}

	/* 重置视图组件的状态 */
	private void resetView() {
		// Hides every loading indicator and the footer text before a load or after a result, so no
		// two states show at once.
		getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
		getView().findViewById(R.id.more_progressbar).setVisibility(
				View.INVISIBLE);
		getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
	}

	/* 加载数据 */
	private void loadListData(int mode) {
		// 终止上次任务
		if (this.task != null) {
			// Only one goods request runs at a time. The old one is cancelled so its result cannot
			// be applied after the new one.
			this.task.cancel(true);
			// A cancelled task never reaches onPostExecute, so any refresh it left open is closed
			// here. Mode 1 closes it itself when its own result arrives.
			if (mode != 1) {
				mPtrFrame.refreshComplete();
			}
		}
		// 重置视图组件的状态
		resetView();

		if (mode == 0) {
			showProgressDialog(R.string.loading);
		}

		int offSet = 1;
		if (mode == 2) {
			getView().findViewById(R.id.more_progressbar).setVisibility(
					View.VISIBLE);
			// The next page number is derived from the item count, with pages 1-based. Example: 20
			// items gives page 3; 23 items gives 23/10+2 = 4.
			int current = adapter.getList().size();
			int mod = current % pageSize;
			if (mod > 0) {
				offSet = current / pageSize + 2;
			} else {
				offSet = current / pageSize + 1;
			}
		}
		this.task = new GoodsTask();
		task.execute(mode, offSet);
	}

	/**
	 * 请求海淘列表
	 */
	public class GoodsTask extends AsyncTask {
		private int loadMode;

		@Override
		protected Object doInBackground(Object... params) {
			return this.requestGoods(params);
		}

		@Override
		protected void onPostExecute(Object object) {
			applyGoods((String) object);
		}

		protected String requestGoods(Object... params) {
			// The mode is kept on the task so the result can be applied according to how it was
			// requested.
			this.loadMode = (Integer) params[0];
			String responseString = null;
			try {
				if (NetworkUtil.isNetworkAvailable()) {
					JSONObject requestObject = new JSONObject();
					requestObject.put("goodAction", "get_OverseasGoods");// 网络请求动作
					requestObject.put("seller_id", userEntity.getSeller_id());
					requestObject.put("offset", params[1]);
					// The page size sent is fixed at 10 and must match pageSize, or the offset
					// arithmetic in loadListData breaks.
					requestObject.put("rows", "10");
					String reqJsonStr = requestObject.toString();
					// 网络请求
					responseString = new HttpClient2().post(reqJsonStr,
							ApiConstants.GOOD_ACTION, ApiConstants.GOOD_HOST);
				} else {
					// With no network the request is skipped, a message is posted through the
					// application handler, and null is returned.
					MaisidiApplication.getInstance().handler.obtainMessage(0,
							"\u4eb2\uff0c\u6ca1\u7f51\u7edc\u54e6").sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return responseString;
		}

		protected void applyGoods(String object) {
			try {
				// A null or unparseable response still runs getData, so indicators reset and the
				// list is emptied for modes 0 and 1.
				getData(loadMode, object);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.option_text) {
			startActivity(new Intent(getActivity(), GlobalSearchActivity.class));
		}
	}

	/*** 刷新数据 ***/
	private void getData(int loadMode, String object) {
		hideProgressDialog();
		resetView();
		if (loadMode == 1) {
			// Only pull-to-refresh needs to close the refresh header after its own result.
			mPtrFrame.refreshComplete();
		}
		GlobalResponse fromJson = JsonUtils.fromJson(object, GlobalResponse.class);
		// Modes 0 and 1 replace the list and mode 2 appends. The list is cleared even when the
		// response is empty or failed.
		if (loadMode == 0 || loadMode == 1) {
			adapter.getList().clear();
		}
		if (fromJson != null) {
			if (fromJson.Data != null && fromJson.Data.size() != 0) {
				adapter.getList().addAll(fromJson.Data);
			}
		}
		adapter.notifyDataSetChanged();
		resetListView();
	}

	private void resetListView() {
		// Both branches show the footer text: "no data" when empty, otherwise "no more".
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

	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(receiver);
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroyView();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleItem - 2 == adapter.getList().size()) {
			loadListData(2);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (menuVisible) {
			// Each time the fragment becomes visible, the list is fully reloaded with the loading
			// dialog.
			loadListData(0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		SharedPreferences pref = PrefsManager.getInstance()
				.getSharedPreferences();
		// Without the product base URL stored in preferences, item taps are ignored.
		String producteurl = pref.getString("produbasecturl", null);
		if (TextUtils.isEmpty(producteurl)) {
			return;
		}

		// Subtract one for the list header view at position 0.
		GlobalEnty globalEnty = adapter.getList().get(position - 1);
		Intent intent = new Intent(getActivity(),
				BogalPutawayDetailActivity.class);
		intent.putExtra("UserEntity", userEntity);
		intent.putExtra("producturl", producteurl);
		intent.putExtra("GlobalEnty", globalEnty);
		
		MobclickAgent.onEvent(getActivity(), "GoodsDetail-PickShopping", globalEnty.good_id);
		Map map = new HashMap<>();
		map.put("good_id", globalEnty.good_id);
		com.tendcloud.tenddata.TCAgent.onEvent(getActivity(), "GoodsDetail-PickShopping", "PickShopping", map);
		
		startActivity(intent);
	}

	/********* 广告 *******/

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		try {
			if (adsenseAdapter.getList().size() == 0)
				return;
			// Maps the ever-growing page index from the auto-scroll onto the advert list, e.g.
			// index 7 with 3 ads selects dot 1.
			int selectIndex = index % adsenseAdapter.getList().size();
			for (int i = 0; i < llyt_dots.getChildCount(); i++) {
				ImageView iv = (ImageView) llyt_dots.getChildAt(i);
				// All dots are enabled first, then only the selected one is disabled; the disabled
				// state marks the current page.
				iv.setEnabled(true);
			}

			ImageView iv = (ImageView) llyt_dots.getChildAt(selectIndex);
			iv.setEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onTouch(boolean isTouch) {
		enableSwipeRefresh(isTouch);
	}

	private void addDotsView(List<AdvertEntity> list) {
		try {

			// Dots are rebuilt to match the advert count, one per advert, with the first marked as
			// current.
			llyt_dots.removeAllViews();

			for (int i = 0; i < list.size(); i++) {
				ImageView dotView = (ImageView) getActivity()
						.getLayoutInflater().inflate(R.layout.adsense_dot_item,
								null);
				dotView.setEnabled(true);
				llyt_dots.addView(dotView);
			}

			ImageView iv = (ImageView) llyt_dots.getChildAt(0);
			iv.setEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class AdvertTask extends AsyncTask {

		private String result = null;

		@Override
		protected Object doInBackground(Object... params) {
			return this.requestAdvertising((String[]) params);
		}

		@Override
		protected void onPostExecute(Object object) {
			applyAdvertising((String) object);
		}

		protected String requestAdvertising(String... params) {

			try {
				JSONObject requestObject = new JSONObject();
				requestObject.put("addressAction", "get_advertising");// 网络请求动作
				requestObject.put("seller_id", userEntity.getSeller_id());
				// Position 3 selects which advert slot the server returns for this screen.
				requestObject.put("position_id", "3");
				String reqJsonStr = requestObject.toString();
				// 网络请求
				result = new HttpClient2().post(reqJsonStr,
						ApiConstants.ADDRESS_ACTION, ApiConstants.ADDRESS_HOST);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void applyAdvertising(String object) {
			try {
				parseAdvertising(object);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		private void parseAdvertising(final String object) {
			MyAdvertEntityResponse fromJson = JsonUtils.fromJson(object,
					MyAdvertEntityResponse.class);
			if (fromJson == null)
				return;
			// Any response code other than "0000", or an empty list, leaves the banner and its
			// dots unchanged.
			if (!fromJson.Code.equals("0000")) {
				return;
			}
			if (fromJson.Data.size() == 0)
				return;

			// The banner container is shown only once at least one advert has arrived.
			mPager_parent.setVisibility(View.VISIBLE);

			adsenseAdapter.getList().clear();
			adsenseAdapter.getList().addAll(fromJson.Data);
			adsenseAdapter.notifyDataSetChanged();

			addDotsView(fromJson.Data);
		}
	}

	private void enableSwipeRefresh(boolean enable) {
	}
}
