package com.elvelin.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.adapter.AdsenseAdapter;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.entry.AdvertEntity;
import com.elvelin.framework.lottery.activity.LotteryDrawActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.response.MyAdvertEntityResponse;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.scoreshop.activity.EarnScoreAcitivity;
import com.elvelin.framework.scoreshop.activity.ScoreShopActivity;
import com.elvelin.framework.scoreshop.activity.ScoreShopCouponListAcitivity;
import com.elvelin.framework.scoreshop.activity.ScoreShopSearchActivity;
import com.elvelin.framework.scoreshop.activity.ScoreShoppingActivity;
import com.elvelin.framework.scoreshop.adapter.ScoreShopGoodsAdapter;
import com.elvelin.framework.scoreshop.entry.ScoreShopButtonEntry;
import com.elvelin.framework.scoreshop.response.ScoreShopButtonEntityResponse;
import com.elvelin.framework.scoreshop.response.ScoreShopGoodsEntityResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.UnScrollViewPager;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 积分商城全部商品界面
public class ScoreShopAllFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener, UnScrollViewPager.OnViewPagerTouchListener {
	private PtrClassicFrameLayout refreshLayout;
	private RecyclerView recyclerView;
	private GridLayoutManager gridLayoutManager;
	private LinearLayoutManager linearLayoutManager;
	private ScoreShopGoodsAdapter goodsAdapter;
	GoodsLoadTask currentGoodsTask;

	private UserEntity user;
	private int pageSize = 10;
	private int firstVisiblePosition;
	private int lastVisiblePosition;

	private View headerView;
	private View footerView;

	private UnScrollViewPager pager; // 1.广告位选项卡控件
	private AdsenseAdapter advertAdapter; // 2.广告位数据列表
	private LinearLayout dotsLayout; // 3.广告位指示点
	private LinearLayout buttonLayout; // 4.入口
	private RelativeLayout pagerParent;
	private CountDownTimer advertTimer;

	ScoreshoppingFragment shoppingFragment;
	String categoryId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shoppingFragment = new ScoreshoppingFragment();
		categoryId = ScoreShoppingActivity.currentId();
		// The category id defaults to "0" when the activity has none; the same value goes into the
		// receiver's action name and into every goods request as parent_id.
		if(TextUtils.isEmpty(categoryId))categoryId = "0";

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selberix.asdsellerapk.ACTION_SCORE_SEARCH");
		// The switch action carries the category id, so each instance of this fragment hears only
		// the list/grid toggle sent for its own category.
		filter.addAction("com.selberix.asdsellerapk.ACTION_SCORE_SWITCH"+categoryId);
		getActivity().registerReceiver(actionReceiver, filter);
	}

    @Override
    public void onDestroyView() {
        if (advertTimer != null) {			advertTimer.cancel();			advertTimer = null;		}
        super.onDestroyView();    }

    @Override
    public void onDestroy() {
        try {		getActivity().unregisterReceiver(actionReceiver);        } catch (Exception e) {	e.printStackTrace();}
        super.onDestroy();    }


	private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent == null) return;
			if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SCORE_SEARCH"))
			{
				String producturl = PrefsManager.getInstance().getPreferences().getString("produbasecturl", null);
				getActivity().startActivity(new Intent(getActivity(),ScoreShopSearchActivity.class).putExtra("UserEntity", user).putExtra("producturl", producturl).putExtra("parentid",categoryId));
			}
			if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SCORE_SWITCH"+categoryId))
			{
				boolean b = intent.getBooleanExtra("isGrid",false);
				goodsAdapter.setGrid(b);
				// A RecyclerView holds one layout manager at a time, so switching views swaps the
				// manager and sets the adapter again; the adapter's grid flag is set first so the
				// rows it builds match the new layout.
				if (b) {					recyclerView.setLayoutManager(gridLayoutManager);				} else {					recyclerView.setLayoutManager(linearLayoutManager);				}
				recyclerView.setAdapter(goodsAdapter);
				// Restores roughly the same place in the list after the layout change, using the
				// first visible position recorded in onScrolled.
				recyclerView.scrollToPosition(firstVisiblePosition);
			}
		}
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_scoreshop, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		refreshLayout = view.findViewById(R.id.swipe_refresh_widget);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout ptrFrame) {
				loadGoods(1, categoryId);
				new AdvertLoadTask().execute(); // 滚动广告位
				new ButtonLoadTask().execute(); // 积分按钮
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		refreshLayout.disableWhenHorizontalMove(true);

		recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Loads the next page only once scrolling stops with the last item, the footer, on
				// screen; lastVisiblePosition is kept current by onScrolled below.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition + 1) == goodsAdapter.getItemCount()) {
					loadGoods(2, categoryId);
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (goodsAdapter.isGrid()) {
					firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
					lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
				} else {
					firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
					lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
				}
			}
		});
		setupLayoutManagers();
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setLayoutManager(linearLayoutManager);
		user = UserUtils.getUserEntity();

		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_scoreshop_header, null);
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
		goodsAdapter = new ScoreShopGoodsAdapter(getActivity(), user, headerView, footerView);
		goodsAdapter.setGrid(false);
		recyclerView.setAdapter(goodsAdapter);

		buttonLayout = headerView.findViewById(R.id.Scorebutton_Layout);

		pager = (UnScrollViewPager) headerView.findViewById(R.id.pager);
		dotsLayout = (LinearLayout) headerView.findViewById(R.id.llyt_dots);
		pagerParent = (RelativeLayout) headerView.findViewById(R.id.score_pager_parent);
		pager.addOnPageChangeListener(this);
		pager.setOnViewPagerTouchListener(this);
		int width = NetworkUtil.getScreenSize()[0];
		// The ad banner keeps a 720:290 width-to-height ratio at full screen width; a 1080 px wide
		// screen gives a height of 1080 * 290 / 720 = 435 px.
		pagerParent.setLayoutParams(new LinearLayout.LayoutParams(width, width * 290 / 720));
		advertAdapter = new AdsenseAdapter(getActivity());
		pager.setAdapter(advertAdapter);
		// Advances the ad pager one page every 5 seconds for as long as the timer runs; with
		// Long.MAX_VALUE as the length it in effect never reaches onFinish.
		advertTimer = new CountDownTimer(Long.MAX_VALUE, 5000) {
			@Override
			public void onTick(long l) {
				// The page index keeps growing; onPageSelected maps it back onto the ad list with
				// a modulo.
				pager.setCurrentItem(pager.getCurrentItem() + 1, true);
			}

			@Override
			public void onFinish() {
			}
		}.start();
		// pageType 0 is the first load and shows a progress dialog, 1 is pull-to-refresh, 2 is
		// load-more at the list end.
		loadGoods(0,categoryId);
		new AdvertLoadTask().execute(); // 滚动广告位
		new ButtonLoadTask().execute(); // 积分按钮
	}

	private void setupLayoutManagers() {
		linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		gridLayoutManager = new GridLayoutManager(getActivity(), 2);
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// In the two-column grid, position 0 (the header) and the last position (the
				// footer) span both columns; every goods item takes one.
				return position == 0 || (position + 1) == goodsAdapter.getItemCount() ? 2 : 1;
			}
		});
	}

	@Override
	public void onTouch(boolean down) {
		handleTouch(down);
	}

	private void handleTouch(boolean down) {
	}

	/**
	 * Fetches one page of goods in the background. The page type is kept in a field so
	 * onPostExecute knows whether to replace or append the list.
	 */
	public class GoodsLoadTask extends AsyncTask {
		private int pageType;
		private String tag = getClass().getSimpleName();

		@Override
		protected Object doInBackground(Object[] params) {
			return requestGoods(params);
		}

		@Override
		protected void onPostExecute(Object actualResult) {
			handleResult((String) actualResult);
		}

		/**
		 * Expects params as (pageType, offset, categoryId). With no network it returns null after
		 * posting a message, and onGoodsLoaded then clears or keeps the list as for a failed
		 * response.
		 */
		protected String requestGoods(Object... params) {
			pageType = (int) params[0];
			String parseResult = null;
			try {
				if(NetworkUtil.isNetworkAvailable()) {
					JSONObject jsonRoot = new JSONObject();
					jsonRoot.put("goodAction", "get_IntegralGoods");
					jsonRoot.put("seller_id", user.getSeller_id());
					jsonRoot.put("offset", params[1]);
					jsonRoot.put("rows","10");
					jsonRoot.put("parent_id",params[2]);
					String jsonString = jsonRoot.toString();
					parseResult = new HttpClient2().post(jsonString, ApiConstants.GOOD_ACTION, ApiConstants.GOOD_URL);
				}else
				{
					MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，没网络哦").sendToTarget();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return parseResult;
		}

		protected void handleResult(String result) {
			try {
				onGoodsLoaded(pageType, result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs on the main thread. Types 0 and 1 empty the list before adding, so a refresh replaces
	 * the goods; type 2 appends to what is shown.
	 */
	private void onGoodsLoaded(int pageType, String json) {
		hideProgressDialog();
		hideFooterProgress();
		if (pageType == 1) {			refreshLayout.refreshComplete();		}
		ScoreShopGoodsEntityResponse data = JsonUtils.fromJson(json, ScoreShopGoodsEntityResponse.class);
		// The list is cleared even when the response is an error, so a failed first load or
		// refresh leaves an empty list with the toast.
		if (pageType == 0 || pageType == 1) {			goodsAdapter.getList().clear();		}
		if (data == null || TextUtils.isEmpty(data.Code) || !data.Code.equals("0000")) {
			showToast(R.string.data_error);
		} else if (data.Data != null && data.Data != null) {
			goodsAdapter.getList().addAll(data.Data);
		}
		goodsAdapter.notifyDataSetChanged();
		updateFooterText();
		// An empty or missing page means the server has no more goods, so the footer shows its "no
		// more" text in place of the spinner.
		if (data == null || data.Data == null || data.Data.size() == 0) {
			footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			footerView.findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
			((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
		}
	}

	/**
	 * Fewer than 10 items in total means the first page came back short, so there is nothing left
	 * to load.
	 */
	private void updateFooterText() {
		if (goodsAdapter.getList().size() == 0) {
			footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
		} else if (goodsAdapter.getList().size() < 10) {
			footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
		}
	}

	private void hideFooterProgress() {
		footerView.findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
		footerView.findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
	}

	public void loadGoods(int pageType, String categoryId) {
		// Only one goods request runs at a time: a new load cancels the one in flight. The
		// pull-to-refresh spinner is closed here unless the new load is itself a refresh, which
		// closes it when its result arrives.
		if (currentGoodsTask != null) {			if (pageType != 1) {				refreshLayout.refreshComplete();			}
			currentGoodsTask.cancel(true);		}		hideFooterProgress();
		if (pageType == 0) {			showProgressDialog(R.string.loading);		}
		// Loads of type 0 and 1 always start again from page 1.
		int offset = 1;
		if (pageType == 2) {
			footerView.findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
			int allCount = goodsAdapter.getList().size();
			// Next page number for the server's 1-based "offset". Each page holds pageSize items:
			// 20 loaded gives 20/10+1 = 3; 25 loaded, a short last page, gives 25/10+2 = 4, so the
			// partial page is skipped rather than asked for again.
			offset = allCount % pageSize > 0 ? (allCount / pageSize + 2) : (allCount / pageSize + 1);
		}
		currentGoodsTask = new GoodsLoadTask();
		currentGoodsTask.execute(pageType, offset, categoryId);
	}

	@Override
	public void onRefresh() {
		loadGoods(1, categoryId);
		new AdvertLoadTask().execute(); // 滚动广告位
		new ButtonLoadTask().execute(); // 积分按钮
	}

	@Override
	public void onPageSelected(int positon) {
		try {
			if (advertAdapter.getList().size() == 0) return;
			// The pager index grows with the timer, so it is reduced modulo the ad count to pick
			// the dot; the selected dot is the only one disabled. Returns early with no ads to
			// avoid dividing by zero.
			int p = positon % advertAdapter.getList().size();
			for (int i = 0; i < dotsLayout.getChildCount(); i++) {
				((ImageView) dotsLayout.getChildAt(i)).setEnabled(true);
			}
			((ImageView) dotsLayout.getChildAt(p)).setEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	// 实现异步获取数据
	public class AdvertLoadTask extends AsyncTask {
		private String resultText = null;

		@Override
		protected Object doInBackground(Object[] params) {
			return requestAdverts(params);
		}

		@Override
		protected void onPostExecute(Object actualResult) {
			handleResult((String) actualResult);
		}

		protected String requestAdverts(Object... params) {
			try {				JSONObject jsonRoot = new JSONObject();				jsonRoot.put("addressAction", "get_advertising");
				jsonRoot.put("seller_id", user.getSeller_id());				jsonRoot.put("position_id", "2");
				resultText = new HttpClient2().post(jsonRoot.toString(), ApiConstants.ADDRESS_ACTION, ApiConstants.ADDRESS_URL);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return resultText;
		}

		protected void handleResult(String result) {
			try {				showAdverts(result);			} catch (Exception e) {				e.printStackTrace();			}
		}
	}

	private void showAdverts(String json) {
		MyAdvertEntityResponse data = JsonUtils.fromJson(json, MyAdvertEntityResponse.class);
		if (data == null) return;
		// Ads are shown only for a "0000" code with a non-empty list; otherwise the banner keeps
		// its current state and content.
		if (!data.Code.equals("0000")) return;
		if (data.Data.size() == 0) return;
		this.pagerParent.setVisibility(View.VISIBLE);
		advertAdapter.getList().clear();
		advertAdapter.getList().addAll(data.Data);
		advertAdapter.notifyDataSetChanged();
		showAdvertDots(data.Data);
	}

	/**
	 * One dot per ad, all enabled except the first, which marks the page shown first.
	 */
	private void showAdvertDots(List<AdvertEntity> adlist) {
		try {
			dotsLayout.removeAllViews();
			for (int i = 0; i < adlist.size(); i++) {
				ImageView dot = (ImageView) getActivity().getLayoutInflater().inflate(R.layout.adsense_dot_item, null);
				dot.setEnabled(true);
				dotsLayout.addView(dot);
			}
			((ImageView) dotsLayout.getChildAt(0)).setEnabled(false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 积分按钮
	public class ButtonLoadTask extends AsyncTask {
		private String resultText = null;

		@Override
		protected Object doInBackground(Object[] params) {
			return requestButtons(params);
		}

		@Override
		protected void onPostExecute(Object actualResult) {
			handleResult((String) actualResult);
		}

		protected String requestButtons(Object... params) {
			try {
				JSONObject jsonRoot = new JSONObject();
				jsonRoot.put("addressAction", "get_diy_button");
				jsonRoot.put("seller_id", user.getSeller_id());
				jsonRoot.put("location", "1");
				resultText = new HttpClient2().post(jsonRoot.toString(), ApiConstants.ADDRESS_ACTION, ApiConstants.ADDRESS_URL);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return resultText;
		}

		protected void handleResult(String result) {
			try {
				showButtons(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showButtons(String json) {
		// This also closes the dialog opened by the first goods load, so whichever of the two
		// answers first hides it.
		hideProgressDialog();
		ScoreShopButtonEntityResponse data = JsonUtils.fromJson(json, ScoreShopButtonEntityResponse.class);
		if (data == null || TextUtils.isEmpty(data.Code) || !data.Code.equals("0000")) {
			showToast(R.string.data_error);
		} else if (data.Data != null && data.Data != null) {		//type(1.去赚积分;2.积分商城;3.积分抽奖;4.优惠券)
			buttonLayout.removeAllViews();
			for (int i = 0; i < data.Data.size(); i++) {				final ScoreShopButtonEntry entry = data.Data.get(i);
				View item = getActivity().getLayoutInflater().inflate(R.layout.activity_scoreshop_button_guidview, null);
				// Zero width with weight 1 shares the row equally among however many buttons the
				// server sends.
				item.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
				ImageLoader2.display(getActivity(), entry.img, (ImageView) item.findViewById(R.id.scoreshop_but_img));
				((TextView) item.findViewById(R.id.scoreshop_but_text)).setText(entry.name);
				item.findViewById(R.id.scoreshop_but_linear).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only types 1 to 4 open a screen; a button of any other type does nothing
						// when tapped.
						switch (entry.type) {
						case 1: {
							Intent intent_qu = new Intent(getActivity(), EarnScoreAcitivity.class);							getActivity().startActivity(intent_qu);				}
							break;
						case 2: {
							Intent intent = new Intent(getActivity(), ScoreShopActivity.class);							intent.putExtra("UserEntity", user);							getActivity().startActivity(intent);						}
							break;
						case 3: {
							Intent intent_lot = new Intent(getActivity(), LotteryDrawActivity.class);							intent_lot.putExtra("UserEntity", user);							getActivity().startActivity(intent_lot);					}
							break;
						case 4: {
							Intent intent_coup = new Intent(getActivity(), ScoreShopCouponListAcitivity.class);							intent_coup.putExtra("UserEntity", user);							getActivity().startActivity(intent_coup);				}
							break;
						}
					}
				});

				buttonLayout.addView(item);
			}
		}
	}
}
