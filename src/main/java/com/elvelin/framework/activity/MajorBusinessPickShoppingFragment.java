package com.elvelin.framework.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.adapter.AdsenseAdapter;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.db.AppDbManager;
import com.elvelin.framework.entry.AdvertEntity;
import com.elvelin.framework.entry.ComprehensiveComparator;
import com.elvelin.framework.entry.PriceHighToLowComparator;
import com.elvelin.framework.entry.ProfitHighToLowComparator;
import com.elvelin.framework.entry.SalesHighToLowComparator;
import com.elvelin.framework.guide.GuideUtil;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.response.MyAdvertEntityResponse;
import com.elvelin.framework.myshop.entity.MyShopEntity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pickshopping.adapter.PickShoppingAdapter;
import com.elvelin.framework.pickshopping.adapter.ShopsPickShoppingAdapter;
import com.elvelin.framework.pickshopping.response.ClassifyResponse;
import com.elvelin.framework.pickshopping.ui.NewPutawayFirstActivity;
import com.elvelin.framework.pickshopping.ui.NewPutawayMoreActivity;
import com.elvelin.framework.pickshopping.ui.PickShoppingPutawayDetailActivity;
import com.elvelin.framework.pickshopping.ui.PickshoppingSearchActivity;
import com.elvelin.framework.pickshopping.ui.PickshoppingSearchActivity2;
import com.elvelin.framework.pickshopping.ui.SearchActivity;
import com.elvelin.framework.pickshopping.util.PriceDialog;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主营商品抢货
 *
 */
public class MajorBusinessPickShoppingFragment extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener, UnScrollViewPager.OnViewPagerTouchListener {

	private String tag = getClass().getSimpleName();
	UserEntity userEntity;
	private int pageSize = 10;
	private int sort = 0;
	private PtrClassicFrameLayout mPtrFrame;
	PickShoppingAdapter adapter;
	private ListView mListView;
	private int lastVisibleItem;
	private String price_profit;
	private String price_min;
	private String price_max;
	private List<ClassifyResponse.ClassifyEntity> list;
	public int[] comid;

	boolean is_all_select = true;

	String seller_type;

	View mView = null;

	NewPickshoppingFragment newPickshoppingFragment;
	String parentid;
	/********************* 排序 ************************/
	TextView comprehensive_rankingTv;
	TextView recommendTv;

	//==========排序比较器=============
	SalesHighToLowComparator salesHightToLowComparator;
	ProfitHighToLowComparator profitHightToLowComparator;
	PriceHighToLowComparator priceHighToLowComparator;
	ComprehensiveComparator comprehensiveComparator;

	/**
	 * 广播监听器
	 */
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
			// Most actions carry parentid as a suffix so that only the fragment for the current
			// category reacts. They are registered with the parentid read in onCreate, and
			// each instance keeps its own parentid.
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_FILTER" + parentid)) {
				list = intent.hasExtra("list") ? (List<ClassifyResponse.ClassifyEntity>) intent.getSerializableExtra("list") : null;
				price_min = intent.hasExtra("price_min") ? intent.getStringExtra("price_min") : null;
				price_max = intent.hasExtra("price_max") ? intent.getStringExtra("price_max") : null;
				price_profit = intent.hasExtra("price_profit") ? intent.getStringExtra("price_profit") : null;
				if (intent.hasExtra("comid")) {
					// A new category filter reloads from the first page at once. The price fields
					// above are stored before that call, so the request sees the new values.
					comid = intent.getIntArrayExtra("comid");
					loadListData(0, parentid);
				}
			}
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE" + parentid)) {
				adapter.setSelectable(intent.getBooleanExtra("selectable", false));
				adapter.notifyDataSetChanged();
			}
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECT_ALL" + parentid)) {
				boolean selectAll = intent.getBooleanExtra("selectAll", false);
				adapter.setSelectAll(selectAll);
				for (int i = 0; i < adapter.getList().size(); i++) {
					adapter.getList().get(i).checked = selectAll;
				}
				adapter.notifyDataSetChanged();
			}

			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_GET_PRODUCTBASEURL")) {
				if (adapter == null) {
					return;
				}

				String produbasecturl = PrefsManager.getInstance().getSharedPreferences().getString("produbasecturl", null);
				if (TextUtils.isEmpty(produbasecturl)) {
					return;
				}
				((PickShoppingAdapter) adapter).producturl = produbasecturl;
			}

			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDALLGOODS" + parentid)) {

				boolean goodsId;
				try {
					Map<String, Boolean> map = new HashMap<String, Boolean>();
					String goodsIds = intent.getStringExtra("goodsIds");
					JSONObject jsonObject = new JSONObject(goodsIds);
					Iterator child = jsonObject.keys();
					while (child.hasNext()) //遍历JSONObject
					{
						String key = (String) child.next();
						goodsId = jsonObject.getBoolean(key);
						map.put(key, goodsId);
					}
					// The keys are list indexes written by ProfitUpdateTask. An empty map means
					// the whole list was put on sale, so every row is marked as on sale.
					if (map.size() == 0) {
						for (int i = 0; i < adapter.getList().size(); i++) {
							adapter.getList().get(i).setOnseller("true");
						}
					} else {
						for (int i = 0; i < adapter.getList().size(); i++) {
							// The index keys refer to row positions at submit time. They only
							// match if the list has not been reloaded in between.
							if (map.containsKey(String.valueOf(i))) {
								adapter.getList().get(i).setOnseller("true");
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				adapter.notifyDataSetChanged();
			}

			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE_MULTI")
					|| intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE_MULTI")) {
				loadListData(1, parentid);
			}

			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS")) {
				if (!intent.hasExtra("entity")) {
					return;
				}
				GlobalEnty mEntity = (GlobalEnty) intent.getSerializableExtra("entity");
				String copy_good_id = mEntity.getCopy_good_id();
				String bgoodid = mEntity.getBGooods_id();
				// A copied good is matched by its copy id, so the list row for the copy is the one
				// that gets updated.
				String goodsId = TextUtils.isEmpty(copy_good_id) ? mEntity.getGoods_id() : copy_good_id;
				new GoodsStatusTask().execute(new String[]{goodsId, "true", bgoodid});
			}

			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE")
					|| intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE")) {
				if (!intent.hasExtra("entity")) {
					return;
				}
				GlobalEnty mEntity = (GlobalEnty) intent.getSerializableExtra("entity");
				String copy_good_id = mEntity.getCopy_good_id();
				String goodsId = TextUtils.isEmpty(copy_good_id) ? mEntity.getGoods_id() : copy_good_id;
				// Taking goods off sale passes the same three parameters that updateLocalGoods
				// reads.
				new GoodsStatusTask().execute(new String[]{goodsId, "false", mEntity.getBGooods_id()});
			}

			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECT_ADDGOODS" + parentid)) {
				String profit_type = "0";
				if (myShopEntity == null) {
					profit_type = "0";
				} else {
					profit_type = myShopEntity.getIs_default();
				}
				// Profit type "0" or no shop info means the shop uses default pricing, so the
				// goods are submitted with no price dialog. Any other value opens the dialog so a
				// fixed or percentage profit can be entered.
				if (TextUtils.isEmpty(profit_type) || profit_type.equals("0")) {

					profit_value = null;
					// The extra is read with itself as the fallback, which gives the same result
					// as a plain default of false.
					new ProfitUpdateTask().execute(new Boolean[]{intent.getBooleanExtra("isChecked", intent.getBooleanExtra("isChecked", false))});

					getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT_FALSE" + parentid));
					// 显示加载提示框
					LoadingDialogUtil.show(getActivity(), "正在加载，请稍候...");
					// 恢复"选择"按钮状态
					getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_RECOVERY"));

				} else {
					showDialog(intent.getBooleanExtra("isChecked", intent.getBooleanExtra("isChecked", false)));
				}
			}
			// 更改价格策略成功后-更新我的店铺数据
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PRICING_STRATEGY_SUCCESS")
					|| intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOP_PRICING_STRATEGY_SUCCESS")
					) {
				getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_GET_MY_SHOP_INFO"));
			}

			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE_MAIN" + parentid)) {
				// The actions ending in _MAIN, ACTIONBAR_CHECK and OPTION_TEXT are forwarded as
				// the action names that this same receiver handles, so the host screen only has to
				// send one broadcast.
				getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE" + parentid).putExtra("selectable", true));
			}

			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SEARCH_MAIN" + parentid)) {
				String produbasecturl = PrefsManager.getInstance().getSharedPreferences().getString("produbasecturl", null);
				if (TextUtils.isEmpty(produbasecturl)) {
					return;
				}

				getActivity().startActivity(
						new Intent(getActivity(), PickshoppingSearchActivity.class)
								.putExtra("UserEntity", userEntity)
								.putExtra("producturl", produbasecturl)
								.putExtra("list", (Serializable) list)
								.putExtra("price_min", price_min)
								.putExtra("price_max", price_max)
								.putExtra("price_profit", price_profit));
			}

			//搜索
			if (intent.getAction().equals("com.selberix.asdsellerapk.SEARCH_ACTIVITY")) {
				String produbasecturl = PrefsManager.getInstance().getSharedPreferences().getString("produbasecturl", null);
				if (TextUtils.isEmpty(produbasecturl)) {
					return;
				}
				getActivity().startActivity(
						new Intent(getActivity(), SearchActivity.class)
								.putExtra("UserEntity", userEntity)
								.putExtra("producturl", produbasecturl)
								.putExtra("list", (Serializable) list)
								.putExtra("price_min", price_min)
								.putExtra("price_max", price_max)
								.putExtra("price_profit", price_profit));
			}
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_skip_classify_MAIN")) {
				String produbasecturl = PrefsManager.getInstance().getSharedPreferences().getString("produbasecturl", null);
				if (TextUtils.isEmpty(produbasecturl)) {
					return;
				}
				getActivity().startActivity(
						new Intent(getActivity(), PickshoppingSearchActivity2.class)
								.putExtra("UserEntity", userEntity)
								.putExtra("producturl", produbasecturl)
								.putExtra("list", (Serializable) list)
								.putExtra("price_min", price_min)
								.putExtra("price_max", price_max)
								.putExtra("price_profit", price_profit));
			}

			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_ACTIONBAR_CHECK" + parentid)) {
				boolean selectAll = intent.getBooleanExtra("selectAll", false);
				getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECT_ALL" + parentid).putExtra("selectAll", selectAll));
			}

			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT" + parentid)) {
				boolean isChecked = intent.getBooleanExtra("isChecked", false);
				getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECT_ADDGOODS" + parentid)
						.putExtra("isChecked", isChecked)
						.putExtra("parentid", parentid));
			}

			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT_LEFT" + parentid)) {
				getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE" + parentid)
						.putExtra("selectable", false)
						.putExtra("parentid", parentid));
			}
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_CURRENT_SORT")) {
				// The sort value stored here is not what the request sends. requestGoods reads
				// "sort" from preferences instead.
				sort = intent.getIntExtra("sort", 0);
				loadListData(1, parentid);

			}

			// 获取店铺信息广播
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_GET_MY_SHOP_INFO_SUCCESS")) {
				myShopEntity = (MyShopEntity) intent.getSerializableExtra("entity");
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		userEntity = UserUtils.getUserEntity();
		newPickshoppingFragment = new NewPickshoppingFragment();
		// The category id is read once at creation and defaults to "0". Every broadcast action
		// with a suffix is bound to this value.
		parentid = NewPickshoppingFragment.getCurrentParentId();
		if (TextUtils.isEmpty(parentid)) {
			parentid = "0";
		}
		PrefsManager.getInstance().putString(parentid, parentid);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN");
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_GET_PRODUCTBASEURL");

		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_FILTER" + parentid);
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE" + parentid);
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECT_ALL" + parentid);
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDALLGOODS" + parentid);
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS");
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE");
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE");
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECT_ADDGOODS" + parentid);
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE_MULTI");
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE_MULTI");
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_PRICING_STRATEGY_SUCCESS");
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOP_PRICING_STRATEGY_SUCCESS");
		intentFilter.addAction("com.selberix.asdsellerapk.SEARCH_ACTIVITY");
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_skip_classify_MAIN");

		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE_MAIN" + parentid);
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SEARCH_MAIN" + parentid);
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_ACTIONBAR_CHECK" + parentid);
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT" + parentid);
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT_LEFT" + parentid);
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_CURRENT_SORT");
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_GET_MY_SHOP_INFO_SUCCESS");

		// Not exported, so only broadcasts from this app reach the receiver.
		ContextCompat.registerReceiver(getActivity(), receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	String profit_type;
	String profit_value;
	MyShopEntity myShopEntity;
	@SuppressLint("InflateParams")
	PriceDialog aBuilder;

	private void getData(String result, JSONObject selectGoods) {

		getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE" + parentid).putExtra("selectable", false));
		hideProgressDialog();
		BaseResponse response = JsonUtils.fromJson(result, BaseResponse.class);

		// Any Code other than "0000", or a missing or unparsable response, counts as a failed
		// listing. In either case selection mode has already been turned off by the broadcast
		// above.
		if (response == null || TextUtils.isEmpty(response.Code) || !response.Code.equals("0000")) {
			showToast("上架失败");
			return;
		}
		showToast("上架成功");
		// The stored profit inputs are cleared after a success so that the next dialog does not
		// show the old values.
		percentageStr = null;
		moneyStr = null;
		// The same selected-index JSON is sent to this list and to the other list, so both mark
		// the submitted rows as on sale.
		getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDALLGOODS" + parentid).putExtra("goodsIds", selectGoods.toString()).putExtra("selectable", false));
		getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOP_PRICING_STRATEGY_SUCCESS").putExtra("selectable", false));
		getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDALLGOODS_OTHER").putExtra("goodsIds", selectGoods.toString()).putExtra("selectable", false));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

		try {
			mView = inflater.inflate(R.layout.new_tab02, container, false);
			seller_type = PrefsManager.getInstance().getSharedPreferences().getString("dt_seller_type", "0");
			initView(mView);
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mView;
	}


	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (menuVisible) {
			// The guide waits one second after the page becomes visible so that the list rows are
			// laid out before a row's position is measured.
			handler.sendEmptyMessageDelayed(0, 1000);
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Guide step (1,2) is shown only while guides are not closed and its stored
					// state is 0. Skipping the guide stores -1 and completing it stores 1.
					if (!GuideUtil.isGuideClosed() && AppDbManager.getInstance().getGuideState(1, 2) == 0) {
						try {
							showPopupGuide(getView());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	};

	private void showPopupGuide(View parentView) {
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		View guideView = layoutInflater.inflate(R.layout.popup_guide, null);
		final PopupWindow popupWindow = new PopupWindow(guideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// This reads the visible child for the adapter row at the first visible position, which
		// has to be a product row holding a ViewHolder. If there is no row, the exception is
		// caught by the caller.
		PickShoppingAdapter.ViewHolder viewHolder = (PickShoppingAdapter.ViewHolder) mListView
				.getChildAt(mListView.getHeaderViewsCount()).getTag();
		View view = viewHolder.onseller;
		int[] tmp = new int[2];
		view.getLocationOnScreen(tmp);
		int x = tmp[0];
		int y = tmp[1];
		int width = view.getWidth();
		int height = view.getHeight();
		int statusBarHeight = 0;
		// The status bar height is subtracted only on API 22 and later, because the popup places
		// the highlight relative to the window content rather than the screen.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			Rect rectgle = new Rect();
			Window window = getActivity().getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
			statusBarHeight = rectgle.top;
		}
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.setMargins(0, 0, 0, (int) (100 * metrics.density));
		View imageViewPressView = guideView.findViewById(R.id.tip);
		imageViewPressView.setLayoutParams(layoutParams);

		// The highlight square is the shorter side of the button plus 10dp, centred on it. For
		// example, a 60x30px button at density 2 gets a 50px square offset (5,-10) from its top
		// left.
		int size = Math.min(width, height) + (int) (10 * metrics.density);
		layoutParams = new RelativeLayout.LayoutParams(size, size);
		layoutParams.setMargins(x + (width - size) / 2, y - statusBarHeight + (height - size) / 2, 0, 0);
		imageViewPressView = guideView.findViewById(R.id.press);
		imageViewPressView.setLayoutParams(layoutParams);

		TextView viewText = (TextView) guideView.findViewById(R.id.guide_text);
		viewText.setText(R.string.guide_1_2_text);
		guideView.findViewById(R.id.btn_break).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AlertDialog dialog = new AlertDialog.Builder(getActivity())
						.setCancelable(false)
						.setMessage(R.string.guide_dialog_msg)
						.setPositiveButton(R.string.guide_btn1, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								popupWindow.dismiss();
								AppDbManager.getInstance().saveState(1, 2, -1);
							}
						})
						.setNegativeButton(R.string.cancel, null)
						.show();
			}
		});

		guideView.findViewById(R.id.press).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
				// Finishing this step unlocks guide step (2,1).
				AppDbManager.getInstance().saveState(1, 2, 1);
				AppDbManager.getInstance().saveState(2, 1, 0);

				GlobalEnty entity = adapter.getList().get(mListView.getFirstVisiblePosition());
				String store = entity.getSku_nums();
				Intent intent = new Intent();
				intent.putExtra("MerchandiseEntity", entity);
				intent.putExtra("UserEntity", userEntity);
				String produbasecturl = PrefsManager.getInstance().getSharedPreferences().getString("produbasecturl", null);
				if (TextUtils.isEmpty(produbasecturl)) {
					return;
				}

				intent.putExtra("producturl", produbasecturl);
				if (entity.getStore().contains("无")) {
					MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，该商品没有库存，换一个试试呗").sendToTarget();
				} else {
					if ("true".equals(entity.getOnseller())) {
						MaisidiApplication.getInstance().handler.obtainMessage(0, "该商品已上架，换一个试试呗").sendToTarget();
					} else if (("false").equals(entity.getOnseller())) {
						// A stock count above 1 opens the multi-SKU listing screen, and exactly 1
						// opens the single-SKU screen. A count of 0 or less starts nothing.
						if (Integer.parseInt(store) > 1) {
							intent.setClass(getActivity(), NewPutawayMoreActivity.class);
						} else if (Integer.parseInt(store) == 1) {
							intent.setClass(getActivity(), NewPutawayFirstActivity.class);
						}
						if (intent.getComponent() != null) {
							getActivity().startActivity(intent);
						}
					}
				}
			}
		});
		popupWindow.showAtLocation((View) parentView.findViewById(R.id.parent), Gravity.CENTER, 0, 0);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadListData(0, parentid);//刚进页面设置默认为0
		new AdvertTask().execute(new String[0]);

	}

	@Override
	public void onDestroyView() {
		if (bannerTimer != null) {
			bannerTimer.cancel();
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		try {
			getActivity().unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@SuppressLint("InflateParams")
	private void initView(View rootView) {

		comprehensive_rankingTv = (TextView) rootView.findViewById(R.id.fragment_pickshopping_comprehensive_ranking);
		recommendTv = (TextView) rootView.findViewById(R.id.fragment_pickshopping_comprehensive_shopping_recommend);

		mPtrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.swipe_refresh_widget);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadListData(1, parentid);
				new AdvertTask().execute(new String[0]);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		mPtrFrame.disableWhenHorizontalMove(true);

		mListView = (ListView) rootView.findViewById(android.R.id.list);
		mListView.setOnScrollListener(this);
		mListView.setOnItemClickListener(this);

		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_scoreshop_header, null);
		mViewPager = (UnScrollViewPager) headerView.findViewById(R.id.pager);
		llyt_dots = (LinearLayout) headerView.findViewById(R.id.llyt_dots);
		mPager_parent = (RelativeLayout) headerView.findViewById(R.id.score_pager_parent);
		mViewPager.addOnPageChangeListener(this);
		mViewPager.setOnViewPagerTouchListener(this);

		final int screenWidth = NetworkUtil.getScreenSize()[0];
		// The advert banner keeps a 720:290 ratio to the screen width. For example, a 1080px wide
		// screen gives a 435px tall banner.
		mPager_parent.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth * 290 / 720));
		adsenseAdapter = new AdsenseAdapter(getActivity());
		mViewPager.setAdapter(adsenseAdapter);

		// This timer advances the banner every 5 seconds until the view is destroyed. The page
		// index keeps growing, and onPageSelected maps it back onto the real
		// adverts with a modulo.
		bannerTimer = new CountDownTimer(Long.MAX_VALUE, 5000) {
			@Override
			public void onTick(long millisUntilFinished) {
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
			}

			@Override
			public void onFinish() {

			}
		}.start();

		View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
		footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadListData(2, parentid);
			}
		});

		mListView.setFooterDividersEnabled(false);
		// The header and footer are added as non-selectable. That is why list positions are
		// shifted by one relative to adapter rows.
		mListView.addHeaderView(headerView, null, false);
		mListView.addFooterView(footerView, null, false);

	}

	private void initData() {
		// Seller type "3" uses the shop variant of the adapter. Both variants are treated as
		// PickShoppingAdapter everywhere else in this class.
		if (seller_type.equals("3")) {
			adapter = new ShopsPickShoppingAdapter(userEntity, getActivity());
		} else {
			adapter = new PickShoppingAdapter(userEntity, getActivity());
		}
		String produbasecturl = PrefsManager.getInstance().getSharedPreferences().getString("produbasecturl", null);
		if (!TextUtils.isEmpty(produbasecturl)) {
			((PickShoppingAdapter) adapter).producturl = produbasecturl;
		}

		mListView.setAdapter(adapter);
	}

	private void resetView() {
		getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
		getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
		getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
	}

	private GoodsListTask task;
	private CountDownTimer bannerTimer;

	public void loadListData(int type, String parentid) {
		// A new load always cancels the task still running so that only the latest response fills
		// the list. The pull-to-refresh header is closed here for types 0 and 2, because a type 1
		// load closes it itself once its response arrives.
		if (task != null) {
			if (type != 1) {
				mPtrFrame.refreshComplete();
			}
			task.cancel(true);
		}

		resetView();
		// Type 0 is the first load with the full-page spinner, 1 is a pull-to-refresh that reloads
		// from the first page, and 2 appends the next page from the footer or from scrolling to
		// the end.
		if (type == 0) {
			getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
		}
		int offset = 1;
		if (type == 2) {
			getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
			int size = adapter.getList().size();
			// Pages are numbered from 1. With pageSize 10, 20 loaded rows ask for page 3, and 23
			// rows (a partial last page) ask for page 4.
			offset = size % pageSize > 0 ? size / pageSize + 2 : size / pageSize + 1;
		}
		task = new GoodsListTask();
		task.execute(type, offset, comid, parentid);
	}

	public class GoodsListTask extends AsyncTask {

		private int requestType;

		@Override
		protected Object doInBackground(Object[] params) {
			return this.requestGoods(params);
		}

		@Override
		protected void onPostExecute(Object o) {
			this.handleResult((String) o);
		}

		protected String requestGoods(Object... params) {
			this.requestType = (Integer) params[0];
			String responseText = null;
			try {

				if (NetworkUtil.isNetworkAvailable()) {

					JSONObject param = new JSONObject();
					param.put("goodAction", "get_classgoods");
					param.put("seller_id", userEntity.getSeller_id());
					// params follows the order used in loadListData: type, page offset, category
					// id array, parentid. A null id array is sent as an empty JSON array.
					param.put("offset", params[1]);
					param.put("rows", String.valueOf(pageSize));
					param.put("sort", PrefsManager.getInstance().getSharedPreferences().getInt("sort", 0));
					param.put("parentid", params[3]);
					int[] ids = (int[]) params[2];
					if (ids == null) {
						ids = new int[0];
					}
					JSONArray comid = new JSONArray();
					for (int id : ids) {
						comid.put(id);
					}
					param.put("comid", comid);
					// Price and profit filters are only sent when they are set, so empty values
					// mean no filter.
					if (!TextUtils.isEmpty(price_profit)) {
						param.put("profits", price_profit);
					}
					if (!TextUtils.isEmpty(price_min)) {
						param.put("minprice", price_min);
					}
					if (!TextUtils.isEmpty(price_max)) {
						param.put("maxprice", price_max);
					}
					responseText = new HttpClient2().post(param.toString(), ApiConstants.GOOD_ACTION_PATH, ApiConstants.GOOD_HOST);
				} else {
					MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，没网络哦").sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responseText;
		}

		protected void handleResult(String responseText) {
			try {
				getData(this.requestType, responseText);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void getData(int requestType, String responseText) {
		resetView();
		if (requestType == 1) {
			mPtrFrame.refreshComplete();
		}

		List<GlobalEnty> goods = new ArrayList<GlobalEnty>();
		try {
			JSONObject responseJson = new JSONObject(responseText);
			// Only the Message "成功" counts as success. An empty Data field, or the literal string
			// "null", shows the message and returns before the list is cleared, so the current
			// rows stay on screen.
			if (responseJson.has("Message") && responseJson.getString("Message").equals("成功")) {
				String data = responseJson.getString("Data");
				if (TextUtils.isEmpty(data) || "".equals(data) || "null".equals(data)) {
					MaisidiApplication.getInstance().handler.obtainMessage(0, responseJson.getString("Message")).sendToTarget();
					return;
				}
				JSONArray responseJsonArray = new JSONArray(data);
				for (int i = 0; i < responseJsonArray.length(); i++) {
					JSONObject map = responseJsonArray.getJSONObject(i);
					GlobalEnty MerchandiseEntity = new GlobalEnty();
					MerchandiseEntity.setSeller_id(userEntity.getSeller_id());
					MerchandiseEntity.setGoods_id(map.getString("good_id"));
					MerchandiseEntity.setCommodity_code(map.getString("good_no"));//编号
					MerchandiseEntity.setPath(map.getString("img_url"));
					MerchandiseEntity.setProfitMoney(map.getString("avg_profits"));//利润
					MerchandiseEntity.setMarketPrice(map.getString("market_price"));//市场价
					MerchandiseEntity.setIs_gold(map.getString("is_gold"));//是否是金币产品
					MerchandiseEntity.setIsShowPrice(map.getInt("is_show_price"));//是否有展示价格权限
					if (seller_type.equals("1")) {
						MerchandiseEntity.setSellingPrice(map.getString("shops_price"));
					} else {
						MerchandiseEntity.setSellingPrice(map.getString("sell_price"));//销售价格
					}
					MerchandiseEntity.setShops_price(map.getString("shops_price"));//供货价格
					if (map.has("cash_back")) {
						MerchandiseEntity.setCash_back(map.getString("cash_back"));//返现
					}
					MerchandiseEntity.setShopTitle(map.getString("good_name"));//商品名称
					MerchandiseEntity.setStore(map.getString("good_store"));
					MerchandiseEntity.setSku_nums(map.getString("sku_nums"));
					MerchandiseEntity.setSell_person(map.getString("sell_num"));
					MerchandiseEntity.setOnseller(map.getString("onseller"));//商品是否已上架
					MerchandiseEntity.setBGooods_id(map.getString("goods_bid"));
					MerchandiseEntity.setZis_special_price(map.getString("zis_special_price"));//首发特惠标识
					// Promotion dates are only read for special price flags "1" or "2". For other
					// flags the date fields are left unset.
					if (MerchandiseEntity.getZis_special_price().equals("1") || MerchandiseEntity.getZis_special_price().equals("2")) {
						MerchandiseEntity.setZbegin_date(map.getString("zbegin_date"));//首发开始时间
						MerchandiseEntity.setZend_date(map.getString("zend_date"));//首发结束时间
					}
					if (map.has("is_xg")) {
						String is_xg = map.getString("is_xg");
						MerchandiseEntity.setIs_xg(is_xg);
						if ("1".equals(is_xg)) {
							// The purchase-limit start date is taken from the same zbegin_date
							// field that the promotion uses.
							MerchandiseEntity.setXg_begindate(map.getString("zbegin_date"));//限购时间
							MerchandiseEntity.setXg_enddate(map.getString("xg_enddate"));
						}
					} else {
						MerchandiseEntity.setIs_xg("0");
					}
					MerchandiseEntity.setIs_virtual(map.has("is_virtual") ? map.getString("is_virtual") : "");//是否是虚拟商品
					// New rows take the adapter's select-all state, so rows paged in while
					// select-all is on arrive already checked.
					MerchandiseEntity.checked = ((PickShoppingAdapter) adapter).selectAll;
					goods.add(MerchandiseEntity);
				}
			} else if (responseJson.has("Message") && responseJson.getString("Message").equals("数据错误")) {
				showToast(responseJson.getString("Message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			resetListView();
			return;
		}
		// Refresh and first load replace the list. Paging appends to it. An empty page still
		// clears the list for types 0 and 1.
		if (requestType == 0 || requestType == 1) {
			adapter.getList().clear();
		}
		if (goods.size() == 0) {
			((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
		} else {
			((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_more);
		}
		adapter.getList().addAll(goods);
		adapter.notifyDataSetChanged();
		resetListView();
	}

	private void resetListView() {
		if (adapter.getList().size() == 0) {
			getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
			getView().findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
		} else {
			getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.emptyview).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String produbasecturl = PrefsManager.getInstance().getSharedPreferences().getString("produbasecturl", null);
		if (TextUtils.isEmpty(produbasecturl)) {
			return;
		}
		// Position 0 is the advert header, so the adapter row is one less than the list position.
		GlobalEnty entity = adapter.getList().get(position - 1);
		if (!entity.isShowPrice()) {
			Toast.makeText(getActivity(), "完成商户认证后可查看更多信息！", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(getActivity(), PickShoppingPutawayDetailActivity.class);
		intent.putExtra("UserEntity", userEntity);
		intent.putExtra("producturl", produbasecturl);
		intent.putExtra("MerchandiseEntity", entity);
		intent.putExtra("parentid",parentid);
		MobclickAgent.onEvent(getActivity(), "GoodsDetail-PickShopping", entity.getGoods_id());
		Map map = new HashMap<String, String>();
		map.put("good_id", entity.getGoods_id());
		TCAgent.onEvent(getActivity(), "GoodsDetail-PickShopping", "PickShopping", map);
		startActivity(intent);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The list has one header and one footer, so when the last visible position equals the row
		// count plus 2 the footer is on screen and the next page is requested.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getList().size() + 2) {
			loadListData(2, parentid);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}

	String percentageStr = null;
	String moneyStr = null;

	// 上架时设置价格策略的dialog
	@SuppressLint({"ResourceAsColor", "InflateParams"})
	public void showDialog(final boolean selectGoods) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.new_pickshopping_dialog_modify_price, null);
		final RadioGroup percentage_RadioGroup = (RadioGroup) view.findViewById(R.id.new_pickshopping_dialog_modify_price_percentage_RadioGroup);
		final RadioButton percentage_RadioButton = (RadioButton) view.findViewById(R.id.new_pickshopping_dialog_modify_price_percentage_RadioButton);
		final RadioButton money_RadioButton = (RadioButton) view.findViewById(R.id.new_pickshopping_dialog_modify_price_money_RadioButton);
		final LinearLayout opinion_addll = (LinearLayout) view.findViewById(R.id.new_pickshopping_dialog_modify_price_opinion_addll);
		// The caller only reaches this point when myShopEntity is not null. Type "1" is a fixed
		// amount and "2" is a percentage. Any other value, or an empty one, falls back to a blank
		// fixed-amount form.
		String profit_type = myShopEntity.getProfit_type();
		String profit_value = myShopEntity.getProfit_value();
		if (!TextUtils.isEmpty(profit_type)) {

			if (profit_type.equals("1")) {// 利润类型1，即固定金额
				this.profit_type = profit_type;
				moneyStr = profit_value;
				money_RadioButton.setTextColor(getResources().getColor(R.color.orange_red));
				money_RadioButton.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
				percentage_RadioButton.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
				percentage_RadioButton.setTextColor(getResources().getColor(R.color.order_item_textSize));
				opinion_addll.removeAllViews();
				opinion_addll.addView(addMoneyView(selectGoods, moneyStr));
			} else if (profit_type.equals("2")) {// 利润类型2，即百分比
				this.profit_type = profit_type;
				percentageStr = profit_value;
				percentage_RadioButton.setTextColor(getResources().getColor(R.color.orange_red));
				percentage_RadioButton.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
				money_RadioButton.setTextColor(getResources().getColor(R.color.order_item_textSize));
				money_RadioButton.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
				opinion_addll.removeAllViews();
				opinion_addll.addView(addpercentageView(selectGoods, percentageStr));
			} else {
				this.profit_type = "1";
				moneyStr = "";
				money_RadioButton.setTextColor(getResources().getColor(R.color.orange_red));
				money_RadioButton.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
				percentage_RadioButton.setTextColor(getResources().getColor(R.color.order_item_textSize));
				percentage_RadioButton.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
				opinion_addll.removeAllViews();
				opinion_addll.addView(addMoneyView(selectGoods, moneyStr));
			}

		} else {
			this.profit_type = "1";
			moneyStr = "";
			money_RadioButton.setTextColor(getResources().getColor(R.color.orange_red));
			money_RadioButton.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
			percentage_RadioButton.setTextColor(getResources().getColor(R.color.order_item_textSize));
			percentage_RadioButton.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
			opinion_addll.removeAllViews();
			opinion_addll.addView(addMoneyView(selectGoods, moneyStr));
		}

		percentage_RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			@SuppressLint({"ResourceAsColor", "ResourceAsColor"})
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == percentage_RadioButton.getId()) {
					MajorBusinessPickShoppingFragment.this.profit_type = "2";
					percentage_RadioButton.setTextColor(getResources().getColor(R.color.orange_red));
					percentage_RadioButton.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
					money_RadioButton.setTextColor(getResources().getColor(R.color.order_item_textSize));
					money_RadioButton.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
					opinion_addll.removeAllViews();
					opinion_addll.addView(addpercentageView(selectGoods, percentageStr));
				} else {
					MajorBusinessPickShoppingFragment.this.profit_type = "1";
					money_RadioButton.setTextColor(getResources().getColor(R.color.orange_red));
					money_RadioButton.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
					percentage_RadioButton.setTextColor(getResources().getColor(R.color.order_item_textSize));
					percentage_RadioButton.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
					opinion_addll.removeAllViews();
					opinion_addll.addView(addMoneyView(selectGoods, moneyStr));
				}
			}
		});

		aBuilder = new PriceDialog(getActivity(), R.style.dialog);
		aBuilder.addContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		aBuilder.setCanceledOnTouchOutside(true);
		aBuilder.show();
	}

	@SuppressLint("InflateParams")
	private View addpercentageView(final boolean selectGoods, String str) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.pickshopping_dialog_modify_price_percentage, null);
		final EditText percentageEv = (EditText) view.findViewById(R.id.pickshopping_dialog_modify_price_opinion_percentageEv);
		Button percentage_sureBtn = (Button) view.findViewById(R.id.pickshopping_dialog_modify_price_opinion_percentage_sureBtn);
		Button percentage_cancelBtn = (Button) view.findViewById(R.id.pickshopping_dialog_modify_price_opinion_percentage_cancelBtn);
		percentageEv.setText(str);
		percentage_sureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = percentageEv.getText().toString();
				// Only empty, "null" and "." are rejected. Other input is sent to the server as
				// typed.
				if (TextUtils.isEmpty(str) || "".equals(str) || ("null").equals(str) || (".").equals(str)) {
					MaisidiApplication.getInstance().handler.obtainMessage(0, "请输入一个大于或等于零的数").sendToTarget();
					return;
				}
				profit_value = str;
				showProgressDialog(R.string.loading);
				new ProfitUpdateTask().execute(new Boolean[]{selectGoods});
				getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT_FALSE" + parentid).putExtra("selectable", false));

				aBuilder.dismiss();
				aBuilder.setCanceledOnTouchOutside(true);

				// 恢复"选择"按钮状态
				getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_RECOVERY"));
			}
		});
		percentage_cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				aBuilder.dismiss();
				aBuilder.setCanceledOnTouchOutside(true);
			}
		});
		return view;
	}

	@SuppressLint("InflateParams")
	private View addMoneyView(final boolean selectGoods, String str) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.pickshopping_dialog_modify_price_money, null);
		final EditText moneyEv = (EditText) view.findViewById(R.id.pickshopping_dialog_modify_price_opinion_moneyEv);
		Button sureBtn = (Button) view.findViewById(R.id.pickshopping_dialog_modify_price_opinion_money_sureBtn);
		Button cancelBtn = (Button) view.findViewById(R.id.pickshopping_dialog_modify_price_opinion_money_cancelBtn);
		moneyEv.setText(str);
		sureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = moneyEv.getText().toString();

				if (TextUtils.isEmpty(str) || "".equals(str) || ("null").equals(str) || (".").equals(str)) {
					MaisidiApplication.getInstance().handler.obtainMessage(0, "请输入一个大于或等于零的数").sendToTarget();
					return;
				}
				profit_value = str;
				showProgressDialog(R.string.loading);
				new ProfitUpdateTask().execute(new Boolean[]{selectGoods});
				getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT_FALSE" + parentid).putExtra("selectable", false));

				aBuilder.dismiss();
				aBuilder.setCanceledOnTouchOutside(true);

				// 恢复"选择"按钮状态
				getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_RECOVERY"));
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				aBuilder.dismiss();
				aBuilder.setCanceledOnTouchOutside(true);
			}
		});
		return view;
	}

	private void getShopData(String result) {
		try {
			LoadingDialogUtil.dismiss();
			JSONObject job = new JSONObject(result);
			if (job.has("Message") && job.getString("Message").equals("成功")) {
				String data = job.getString("Data");
				JSONArray jar = new JSONArray(data);
				JSONObject map = jar.getJSONObject(0);
				// 获取店铺信息类
				myShopEntity = new MyShopEntity();
				myShopEntity.setSeller_id(userEntity.getSeller_id());
				myShopEntity.setShopImgUrl(map.getString("zshoplogo"));
				myShopEntity.setShopName(map.getString("zshop_name"));
				myShopEntity.setSignboardUrl(map.getString("paper_img"));
				myShopEntity.setAnnouncement(map.getString("zannouncement"));
				myShopEntity.setVisitorNum(map.getString("visitors"));

				myShopEntity.setTotalSalesNum(map.getString("salenum"));
				myShopEntity.setAddSellingNum(map.getString("goodsnum"));
				myShopEntity.setCustome_num(map.getString("clientnum"));
				myShopEntity.setAccomplishorder(map.getString("accomplishorder"));
				myShopEntity.setAllorder(map.getString("allorder"));
				myShopEntity.setCloseOrder(map.getString("closeOrder"));
				myShopEntity.setConsignmentOrder(map.getString("consignmentOrder"));

				myShopEntity.setObligationOrder(map.getString("obligationOrder"));
				myShopEntity.setSendgoodsOrder(map.getString("SendgoodsOrder"));

				if (map.has("is_default")) {
					myShopEntity.setIs_default(map.getString("is_default"));
					myShopEntity.setProfit_type(map.getString("profit_type"));
					myShopEntity.setProfit_value(map.getString("profit_value"));
					myShopEntity.setPricing_strategy(map.getString("pricing_strategy"));
				}

			} else {
				if (job.has("Message") && job.getString("Message").equals("数据错误")) {
					showToast(job.getString("Message"));
					return;
				}
				showToast(job.getString("Message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public class ProfitUpdateTask extends AsyncTask {

		private String tag = getClass().getSimpleName();
		JSONObject selectGoods = new JSONObject();

		@Override
		protected Object doInBackground(Object[] params) {
			return this.submitProfit((Boolean[]) params);
		}

		@Override
		protected void onPostExecute(Object o) {
			this.onSubmitted((String) o);
		}

		protected String submitProfit(Boolean... params) {

			String responseText = null;
			try {
				if (NetworkUtil.isNetworkAvailable()) {

					JSONArray goods = new JSONArray();
					// false means only the checked rows are submitted. Their list indexes go into
					// selectGoods for marking them afterwards, and nothing is sent if no row is
					// checked. true sends an empty goods array, which getData treats as the whole
					// list.
					if (!params[0]) {
						for (int i = 0; i < adapter.getList().size(); i++) {
							if (adapter.getList().get(i).checked) {
								selectGoods.put(String.valueOf(i), true);
								goods.put(Long.parseLong(adapter.getList().get(i).getGoods_id()));
							}
						}
						if (goods.length() == 0) {
							MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.select_none).sendToTarget();
							return null;
						}
					}
					JSONObject param = new JSONObject();
					param.put("goodAction", "one_key");
					param.put("seller_id", userEntity.getSeller_id());
					param.put("goods", goods);
					param.put("state", 0);
					param.put("parentid", parentid);
					// The profit type and value are only sent when a value was entered in the
					// dialog. The default-pricing path clears profit_value before submitting.
					if (!TextUtils.isEmpty(profit_value)) {
						param.put("profit_type", profit_type);
						param.put("profit_value", profit_value);
					}
					responseText = new HttpClient2().post(param.toString(), ApiConstants.GOOD_ACTION_PATH, ApiConstants.GOOD_HOST);
				} else {
					MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，没网络哦").sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responseText;
		}

		protected void onSubmitted(String responseText) {
			LoadingDialogUtil.dismiss();
			// This runs even when the submit returned null because of no network or no selection,
			// so the loading state is always cleared.
			getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT_TRUE" + parentid).putExtra("selectable", false));
			getData(responseText, selectGoods);
		}
	}

	class GoodsStatusTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] params) {
			return params;
		}

		@Override
		protected void onPostExecute(Object o) {
			this.refreshList(this.updateLocalGoods((String[]) o));
		}

		/**
		 * This runs on the main thread from onPostExecute and only walks the in-memory list.
		 * Nothing is fetched from the network.
		 */
		protected String updateLocalGoods(String... params) {
			try {
				for (int i = 0; i < adapter.getList().size(); i++) {
					if (params[0].equals(adapter.getList().get(i).getGoods_id())) {
						adapter.getList().get(i).setOnseller(params[1]);
						adapter.getList().get(i).setBGooods_id(params[2]);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void refreshList(String responseText) {
			adapter.notifyDataSetChanged();
			resetListView();
		}
	}

	//==========轮播==============
	private View headerView;
	private AdsenseAdapter adsenseAdapter;
	private UnScrollViewPager mViewPager;
	//图片轮播点
	private LinearLayout llyt_dots;
	private RelativeLayout mPager_parent;

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageSelected(int position) {
		try {
			if (adsenseAdapter.getList().size() == 0) {
				return;
			}
			// The pager index can grow without limit, so it is taken modulo the advert count to
			// find the dot. For example, page 7 with 3 adverts lights dot 1.
			int pos = position % adsenseAdapter.getList().size();
			for (int i = 0; i < llyt_dots.getChildCount(); i++) {
				ImageView image = (ImageView) llyt_dots.getChildAt(i);
				image.setEnabled(true);
			}
			ImageView image = (ImageView) llyt_dots.getChildAt(pos);
			image.setEnabled(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	@Override
	public void onTouch(boolean isTouch) {
		enableSwipeRefresh(isTouch);
	}

	private void enableSwipeRefresh(boolean enable) {

	}

	public class AdvertTask extends AsyncTask {
		private String responseText = null;

		@Override
		protected Object doInBackground(Object[] params) {
			return this.requestAdverts((String[]) params);
		}

		@Override
		protected void onPostExecute(Object o) {
			this.handleResponse((String) o);
		}

		protected String requestAdverts(String... params) {
			try {
				JSONObject param = new JSONObject();
				param.put("addressAction", "get_advertising");
				param.put("seller_id", userEntity.getSeller_id());
				param.put("position_id", "3");//轮播Position为3
				responseText = new HttpClient2().post(param.toString(), ApiConstants.ADDRESS_ACTION_PATH, ApiConstants.ADDRESS_HOST);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return responseText;
		}

		protected void handleResponse(String responseText) {
			try {
				this.showAdverts(responseText);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void showAdverts(String responseText) {
			MyAdvertEntityResponse response = JsonUtils.fromJson(responseText, MyAdvertEntityResponse.class);
			if (response == null) {
				return;
			}
			// An empty or non-"0000" result leaves the banner and dots as they were.
			if (!response.Code.equals("0000")) {
				return;
			}
			if (response.Data.size() == 0) {
				return;
			}
			mPager_parent.setVisibility(View.VISIBLE);
			adsenseAdapter.getList().clear();
			adsenseAdapter.getList().addAll(response.Data);
			adsenseAdapter.notifyDataSetChanged();
			addDotsView(response.Data);
		}
	}

	private void addDotsView(List<AdvertEntity> advertList) {
		try {
			llyt_dots.removeAllViews();
			for (int i = 0; i < advertList.size(); i++) {
				ImageView image = (ImageView) getActivity().getLayoutInflater().inflate(R.layout.adsense_dot_item, null);
				image.setEnabled(true);
				llyt_dots.addView(image);
			}

			// The first dot starts out disabled, which marks it as the current advert.
			ImageView image = (ImageView) llyt_dots.getChildAt(0);
			image.setEnabled(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


}
