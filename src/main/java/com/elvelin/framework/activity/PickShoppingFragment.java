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
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.db.AppDbManager;
import com.elvelin.framework.entry.ComprehensiveComparator;
import com.elvelin.framework.entry.PriceHighToLowComparator;
import com.elvelin.framework.entry.ProfitHighToLowComparator;
import com.elvelin.framework.entry.SalesHighToLowComparator;
import com.elvelin.framework.guide.GuideUtil;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.entity.MyShopEntity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pickshopping.adapter.NewPickShoppingAdapter;
import com.elvelin.framework.pickshopping.response.ClassifyResponse;
import com.elvelin.framework.pickshopping.ui.NewPutawayFirstActivity;
import com.elvelin.framework.pickshopping.ui.NewPutawayMoreActivity;
import com.elvelin.framework.pickshopping.ui.PickShoppingPutawayDetailActivity;
import com.elvelin.framework.pickshopping.ui.PickshoppingSearchActivity2;
import com.elvelin.framework.pickshopping.util.PriceDialog;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.umeng.analytics.MobclickAgent;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickShoppingFragment extends BaseFragment implements View.OnClickListener,AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener{
	  public int[] comid;
	  UserEntity userEntity;
	  NewPickShoppingAdapter adapter;
	  TextView comprehensive_rankingTv,recommendTv;
	  SalesHighToLowComparator salesHightToLowComparator;
	  PriceHighToLowComparator priceHighToLowComparator;
	  ProfitHighToLowComparator profitHightToLowComparator;
	  ComprehensiveComparator comprehensiveComparator;
	  private String tag = getClass().getSimpleName();
	  private List<ClassifyResponse.ClassifyEntity> list;
	  MyShopEntity myShopEntity;
	private ClassifyGoodsTask task;
	private int pageSize = 10;
	private int sort = 0;
	private SwipeRefreshLayout mSwipeRefreshWidget;
	private ListView mListView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userEntity = UserUtils.getUserEntity();
	}
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_FILTER")) {
				// Each filter broadcast replaces all filter values. Any extra it leaves out clears
				// that filter to null instead of keeping the previous value.
				list = intent.hasExtra("list") ? (List<ClassifyResponse.ClassifyEntity>) intent.getSerializableExtra("list") : null;
				price_min = intent.hasExtra("price_min") ? intent.getStringExtra("price_min") : null;
				price_max = intent.hasExtra("price_max") ? intent.getStringExtra("price_max"):null;
				price_profit = intent.hasExtra("price_profit") ? intent.getStringExtra("price_profit"):null;
				if (intent.hasExtra("comid")) {
					comid =  (int[]) intent.getIntArrayExtra("comid");
					// A new category selection reloads from the first page with the progress bar.
					loadListData(0);
				}
			}
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE")) {
				showAdd(intent.getBooleanExtra("selectable", false));
				// The selection mode flag drives both the action bar layout (showAdd) and the
				// per-row checkboxes in the adapter.
				adapter.setSelectable(intent.getBooleanExtra("selectable",false));
				adapter.notifyDataSetChanged();
			}
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECT_ALL")) {
				boolean selectAll = intent.getBooleanExtra("selectAll", false);
				adapter.setSelectAll(selectAll);
				// Select all sets every loaded row's flag. Rows loaded later pick up the same
				// state from adapter.selectAll in getData.
				for (int i = 0; i < adapter.getList().size(); i++) {
					adapter.getList().get(i).checked = selectAll;
				}
				adapter.notifyDataSetChanged();
			}
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_GET_PRODUCTBASEURL")) {
				if (adapter == null) {
					return;
				}
				// The product base URL is read from preferences rather than from the intent; an
				// empty value leaves the adapter unchanged.
				String produbasecturl = PrefsManager.getInstance().getPreferences().getString("produbasecturl", null);
				if (TextUtils.isEmpty(produbasecturl)) {
					return;
				}
				adapter.producturl = produbasecturl;
			}
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDALLGOODS")) {// 上传之后将所有上传过的商品的表示该为true，标示之前已经上传过
				try {
					Map<String,Boolean> selectedList = new HashMap<String, Boolean>();
					String goodsIds = intent.getStringExtra("goodsIds");
					JSONObject select = new JSONObject(goodsIds);
					Iterator<String> sIterator = select.keys();
					while (sIterator.hasNext()) {
						String key = sIterator.next();
						Boolean value = select.getBoolean(key);
						selectedList.put(key, value);
					}
					// An empty map means OneKeyTask ran in select-all mode. In that mode it
					// records no positions, so every loaded row is marked as on sale.
					if (selectedList.size() == 0) {//表示全选
						for (int i = 0; i < adapter.getList().size(); i++) {
							adapter.getList().get(i).setOnseller("true");
						}
					} else {
						for (int i = 0; i < adapter.getList().size(); i++) {
							// The keys are list positions written as strings by OneKeyTask, not
							// goods ids. They are only correct while the list keeps the order it
							// had when the request was sent.
							if (selectedList.containsKey(String.valueOf(i))) {
								adapter.getList().get(i).setOnseller("true");
							}
						}
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				adapter.notifyDataSetChanged();
			}
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE_MULTI")||intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE_MULTI")) {
				// Deleting or delisting several goods triggers a pull-to-refresh style reload of
				// the first page.
				loadListData(1);
			}
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS")) {//单个商品的上传将该商品标为true
				if (!intent.hasExtra("entity")) {
					return;
				}
				GlobalEnty entity =  (GlobalEnty) intent.getSerializableExtra("entity");
				String copy_good_id = entity.getCopy_good_id();
				// A copied good is identified by its copy id; goods_id is used only when no copy
				// id is present. OnsellerUpdateTask matches this value against each row's goods
				// id.
				new OnsellerUpdateTask().execute(new String[]{TextUtils.isEmpty(copy_good_id)?entity.getGoods_id():copy_good_id,"true"});
			}
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE")||intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE")) {//单个商品下架
				if (!intent.hasExtra("entity")) {
					return;
				}
				GlobalEnty entity =  (GlobalEnty) intent.getSerializableExtra("entity");
				String copy_good_id = entity.getCopy_good_id();
				new OnsellerUpdateTask().execute(new String[]{TextUtils.isEmpty(copy_good_id)?entity.getGoods_id():copy_good_id,"false"});
			}
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECT_ADDGOODS")) {
				String is_default = null;
				if (myShopEntity == null) {
					is_default = "0";
				} else {
					is_default = myShopEntity.getIs_default();
				}
				// Without a shop entity, or when the shop has no uniform markup ("0" or empty),
				// goods are added straight away with no pricing. Otherwise the price dialog asks
				// for a profit first. This keeps showDialog from being reached while myShopEntity
				// is null.
				if (TextUtils.isEmpty(is_default) || is_default.equals("0")) {
					profit_value = null;
					new OneKeyTask().execute(new Boolean[]{intent.getBooleanExtra("isChecked", intent.getBooleanExtra("isChecked", false))});
					// The add button stays disabled until OneKeyTask finishes, which blocks
					// repeated submissions.
					mView.findViewById(R.id.option_text).setEnabled(false);
					LoadingDialogUtil.show(getActivity(), "正在加载，请稍候...");
				} else {
					showDialog(intent.getBooleanExtra("isChecked", intent.getBooleanExtra("isChecked", false)));
				}
			}
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PRICING_STRATEGY_SUCCESS")||intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOP_PRICING_STRATEGY_SUCCESS")) {
				// A pricing change sends a request for fresh shop info. The
				// ACTION_GET_MY_SHOP_INFO_SUCCESS reply then replaces myShopEntity below.
				getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_GET_MY_SHOP_INFO"));
			}
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_GET_MY_SHOP_INFO_SUCCESS")) {
				myShopEntity = (MyShopEntity) intent.getSerializableExtra("entity");
			}
		}
	};
	View mView = null;
	private AlertDialog rankDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
		// View setup errors are swallowed so that the receiver still gets registered. Later code
		// assumes mView, the adapter and mListView exist.
		try {
			mView = inflater.inflate(R.layout.tab02, container, false);
			initView(mView);
			addListener();
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selberix.asdsellerapk.ACTION_GET_PRODUCTBASEURL");
		filter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_FILTER");
		filter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE");
		filter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECT_ALL");
		filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDALLGOODS");
		filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS");
		filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE");
		filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE");
		filter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECT_ADDGOODS");
		filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE_MULTI");
		filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE_MULTI");
		filter.addAction("com.selberix.asdsellerapk.ACTION_PRICING_STRATEGY_SUCCESS");
		filter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOP_PRICING_STRATEGY_SUCCESS");
		filter.addAction("com.selberix.asdsellerapk.ACTION_GET_MY_SHOP_INFO_SUCCESS");
		// The receiver is not exported, so only broadcasts from this app reach it. Every action
		// the fragment sends to itself goes through sendBroadcast and back into this receiver.
		ContextCompat.registerReceiver(getActivity(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		return mView;
	}

	private void getData(String pageJsonStr, JSONObject jsonObject) {//上传接口返回数据
		// Selection mode is turned off before the response is checked, so it ends whether the
		// upload succeeds or fails.
		getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE").putExtra("selectable", false));
		hideProgressDialog();
		BaseResponse baseResponse = JsonUtils.fromJson(pageJsonStr, BaseResponse.class);
		// Only Code "0000" counts as success; any other code or an unparsable body leaves the list
		// flags unchanged.
		if (baseResponse == null || TextUtils.isEmpty(baseResponse.Code) || !baseResponse.Code.equals("0000")) {
			return;
		}
		showToast("上架成功");
		// Clears the profit inputs, so the next price dialog is filled from the refreshed shop
		// settings instead of the last values typed.
		percentageStr = null;
		moneyStr = null;
		// jsonObject holds the uploaded positions (or is empty for select all). The ADDALLGOODS
		// handler uses it to flip the on-sale flags.
		getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDALLGOODS").putExtra("goodsIds", jsonObject.toString()));
		// Triggers a shop info reload so that myShopEntity reflects the pricing just applied.
		getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOP_PRICING_STRATEGY_SUCCESS"));
	}
	/**
	 * Switches the action bar between normal mode (back and search icons) and selection mode
	 * (select all, add and cancel). Both sets are always toggled together.
	 */
	private void showAdd(boolean showAdd){
		getView().findViewById(R.id.actionbar_back).setVisibility(showAdd?View.GONE:View.VISIBLE);
		getView().findViewById(R.id.option_icon).setVisibility(showAdd ? View.GONE : View.VISIBLE);
		getView().findViewById(R.id.actionbar_check).setVisibility(showAdd?View.VISIBLE:View.GONE);
		getView().findViewById(R.id.actionbar_check_text).setVisibility(showAdd ? View.VISIBLE : View.GONE);
		getView().findViewById(R.id.option_text).setVisibility(showAdd ? View.VISIBLE : View.GONE);
		getView().findViewById(R.id.option_text_left).setVisibility(showAdd?View.VISIBLE:View.GONE);
		((TextView)getView().findViewById(R.id.actionbar_check_text)).setText(showAdd?getString(R.string.selectall):"");
		((TextView)getView().findViewById(R.id.option_text)).setText(showAdd?getString(R.string.pickshopping_addshop):"");
		((TextView)getView().findViewById(R.id.option_text_left)).setText(showAdd?getString(R.string.cancel):"");
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (menuVisible) {
		    // The guide is only considered once the fragment becomes visible, after a one second
		    // delay that lets the list lay out its first row.
		    handler.sendEmptyMessageDelayed(0, 1000);
		}
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			handler.post(new Runnable() {
				public void run() {
					// Step (1, 2) of the guide is shown only while its stored state is 0. Skipping
					// stores -1 and completing it stores 1, so either one stops the guide from
					// showing again.
					if (GuideUtil.isGuideClosed() || AppDbManager.getInstance().getGuideState(1, 2) != 0)return;
					try {
						showPopupGuide(getView());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	};
	private void showPopupGuide(View parent){
		View contentView = getActivity().getLayoutInflater().inflate(R.layout.popup_guide, null);
		// The popup covers the whole screen; true makes it focusable.
		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		ListView listView = mListView;
		// child 0 is the row for the first visible adapter position
		NewPickShoppingAdapter.ViewHolder viewHolder = (NewPickShoppingAdapter.ViewHolder) listView.getChildAt(0).getTag();
		View onseller = viewHolder.onseller;
		int location[] = new int[2];
		onseller.getLocationOnScreen(location);
		int w = onseller.getWidth(), h = onseller.getHeight();
		// getLocationOnScreen includes the status bar while the full-screen popup lays out below
		// it. The status bar height is subtracted so the highlight lands on the button. Before API
		// 22 nothing is subtracted.
		int statusHeight = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			Rect rect= new Rect();
			getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			statusHeight = rect.top;
		}
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		RelativeLayout.LayoutParams tipLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tipLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Keeps the tip text 100dp above the bottom of the screen, converted to pixels through
		// density.
		tipLp.setMargins(0, 0, 0, (int) (metrics.density * 100));
		contentView.findViewById(R.id.tip).setLayoutParams(tipLp);
		// The highlight is a square whose side is the button's shorter edge plus 10dp.
		int size = Math.min(w, h);
		int pad = (int) (metrics.density * 10);
		int size_ = size + pad;
		RelativeLayout.LayoutParams pressLp = new RelativeLayout.LayoutParams(size_, size_);
		// Centers the square on the button. Take a button at x 300, y 500, 100x60 px, density 2,
		// and status height 50. Then size_ = 60+20 = 80, the left margin is 300+(100-80)/2 = 310,
		// and the top margin is 500-50+(60-80)/2 = 440.
		pressLp.setMargins(location[0] + (w-size_)/2, (location[1] - statusHeight) + (h-size_)/2, 0, 0);
		contentView.findViewById(R.id.press).setLayoutParams(pressLp);
		((TextView)contentView.findViewById(R.id.guide_text)).setText(R.string.guide_1_2_text);
		contentView.findViewById(R.id.btn_break).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(getActivity()).setCancelable(false)
					.setMessage(R.string.guide_dialog_msg).setPositiveButton(R.string.guide_btn1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						popupWindow.dismiss();
						AppDbManager.getInstance().saveState(1, 2, -1);
					}
				}).setNegativeButton(R.string.cancel, null).show();
			}
		});
		contentView.findViewById(R.id.press).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				AppDbManager.getInstance().saveState(1, 2, 1);
				// Completing this step makes guide step (2, 1) eligible by setting it to 0.
				AppDbManager.getInstance().saveState(2, 1, 0);
				// The first visible position matches child 0, the row whose on-sale button was
				// highlighted.
				GlobalEnty entity = adapter.getList().get(mListView.getFirstVisiblePosition());
				String stock = entity.getSku_nums();
				Intent intent = new Intent();
				intent.putExtra("MerchandiseEntity", entity);
				intent.putExtra("UserEntity", userEntity);
				String produbasecturl = PrefsManager.getInstance().getPreferences().getString("produbasecturl", null);
				if (TextUtils.isEmpty(produbasecturl)) {
					return;
				}
				intent.putExtra("producturl", produbasecturl);
				// The stock text containing "无" means the good cannot be listed.
				if (entity.getStore().contains("无")){
					MaisidiApplication.getInstance().handler.obtainMessage(0,"亲，该商品没有库存，换一个试试呗").sendToTarget();
					return;
				}
				if ("true".equals(entity.getOnseller())) {
					MaisidiApplication.getInstance().handler.obtainMessage(0,"该商品已上架，换一个试试呗").sendToTarget();
					return;
				}else if ("false".equals(entity.getOnseller())) {
					// A good with more than one SKU opens the multi-SKU listing screen, and
					// exactly one opens the single-SKU screen; 0 or less starts nothing. The
					// stock string must parse as an integer or this click throws.
					if (Integer.parseInt(stock)>1) {
						intent.setClass(getActivity(), NewPutawayMoreActivity.class);
					}else if (Integer.parseInt(stock)==1){
						intent.setClass(getActivity(), NewPutawayFirstActivity.class);
					}
					if (intent.getComponent() != null) {
						getActivity().startActivity(intent);
					}
				}
			}
		});
		popupWindow.showAtLocation((View) parent.findViewById(R.id.parent), Gravity.CENTER, 0, 0);
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The first load is started once the view exists, because loadListData reads views through
		// getView().
		loadListData(0);
	}
	@Override
	public void onDestroyView() {
		try {
			// Pairs with the registration in onCreateView. Failures are ignored, for example when
			// the receiver was never registered.
			getActivity().unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroyView();
	}
	
	@SuppressLint("InflateParams") 
	private void initView(final View view){
		 // actionbar
		view.findViewById(R.id.actionbar_view).setBackgroundColor(getResources().getColor(R.color.material_deep_orange_A400));
		view.findViewById(R.id.actionbar_back).setVisibility(View.VISIBLE);
		((ImageView)view.findViewById(R.id.actionbar_back)).setImageResource(R.drawable.multi_select20150714);
		((TextView)view.findViewById(R.id.actionbar_title)).setText(R.string.main_info);
		
		view.findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
		view.findViewById(R.id.option_text).setVisibility(View.GONE);
		((TextView)view.findViewById(R.id.option_text)).setText("");
		((ImageView)view.findViewById(R.id.option_icon)).setImageResource(R.drawable.ico_search);
		
		view.findViewById(R.id.actionbar_check).setVisibility(View.GONE);
		view.findViewById(R.id.actionbar_check_text).setVisibility(View.GONE);
		view.findViewById(R.id.option_text).setVisibility(View.GONE);
		view.findViewById(R.id.option_text_left).setVisibility(View.GONE);
		view.findViewById(R.id.actionbar_back).setVisibility(View.VISIBLE);
		view.findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
		((TextView)view.findViewById(R.id.option_text)).setText("");
		((TextView)view.findViewById(R.id.option_text_left)).setText("");
		
		view.findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Entering selection mode goes through a broadcast so that the receiver updates
				// the action bar and the adapter in one place.
				getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE").putExtra("selectable", true));
			}
		});
		
		((CheckBox)view.findViewById(R.id.actionbar_check)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean selectAll = ((CheckBox) view.findViewById(R.id.actionbar_check)).isChecked();
				getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECT_ALL").putExtra("selectAll", selectAll));
			}
		});
		
		view.findViewById(R.id.option_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String produbasecturl = PrefsManager.getInstance().getPreferences().getString("produbasecturl", null);
				if (TextUtils.isEmpty(produbasecturl)) {
					return;
				}
				getActivity().startActivity(new Intent(getActivity(), PickshoppingSearchActivity2.class)
						.putExtra("UserEntity", userEntity).putExtra("producturl", produbasecturl).putExtra("list", (Serializable)list)
						.putExtra("price_min", price_min).putExtra("price_max", price_max).putExtra("price_profit", price_profit));
			}
		});
		view.findViewById(R.id.option_text).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isChecked = ((CheckBox) view.findViewById(R.id.actionbar_check)).isChecked();
				getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECT_ADDGOODS").putExtra("isChecked", isChecked));
			}
		});
		view.findViewById(R.id.option_text_left).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE").putExtra("selectable", false));
			}
		});

		comprehensive_rankingTv = (TextView) view.findViewById(R.id.fragment_pickshopping_comprehensive_ranking);
		recommendTv = (TextView) view.findViewById(R.id.fragment_pickshopping_comprehensive_shopping_recommend);
		mSwipeRefreshWidget = (SwipeRefreshLayout) view
				.findViewById(R.id.swipe_refresh_widget);
		mSwipeRefreshWidget.setColorScheme(R.color.color1,
				R.color.color2, R.color.color3, R.color.color4);
		mSwipeRefreshWidget.setOnRefreshListener(this);
		mListView = (ListView) view.findViewById(android.R.id.list);
		mListView.setOnScrollListener(this);
		mListView.setOnItemClickListener(this);
		View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);//加载布局
		footerView.findViewById(R.id.more_text).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadListData(2);
			}
		});
		mListView.setFooterDividersEnabled(false);	    
		// The footer is not selectable and adds one to the ListView item count. The paging check
		// in onScrollStateChanged depends on this.
		mListView.addFooterView(footerView, null, false);//设置列表底部视图

	}

	private void addListener() {
		comprehensive_rankingTv.setOnClickListener(this);
	}

	PriceDialog aBuilder;

	private void initData() {
		 adapter =  new NewPickShoppingAdapter(userEntity,getActivity());
		 String produbasecturl = PrefsManager.getInstance().getPreferences().getString("produbasecturl", null);
			if (!TextUtils.isEmpty(produbasecturl)) {
				adapter.producturl  = produbasecturl;
			}
		 mListView.setAdapter(adapter);
	}
	private int lastVisibleItem;
	
	private void resetView(){
		 getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
		 getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
		 getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
	}
	/**
	 * type 0 is the initial or filter load with the center progress bar, type 1 is a refresh with
	 * the swipe spinner, and type 2 loads the next page with the footer progress bar. Types 0 and
	 * 1 always request page 1.
	 */
	public void loadListData(int type){
		// Only one list request runs at a time, and a new one cancels the old. A refresh keeps its
		// spinner running because it is turned on again right below.
		if (task != null) {
			if (type != 1) {
				mSwipeRefreshWidget.setRefreshing(false);
			}
			task.cancel(true);
		}
		resetView();
		if (type==0) {
			 getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
		}
		if (type==1) {
			mSwipeRefreshWidget.setRefreshing(true);
		}
		int pageIndex = 1;
		if (type==2) {
			getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
			// Works out the next page number from how many rows are already loaded, and sends it
			// as "offset". A partial last page counts as a full one. With pageSize 10, 20 rows
			// give 20/10+1 = page 3, and 25 rows give 25/10+2 = page 4.
			int count = adapter.getList().size()%pageSize>0?adapter.getList().size()/pageSize+2:adapter.getList().size()/pageSize+1;
			pageIndex = count;
		}
		task = new ClassifyGoodsTask();
		// comid may be null. The task then sends an empty category array.
		task.execute(type,pageIndex,comid);
	}

	/**
	 * Parses one page of goods. Types 0 and 1 replace the list and type 2 appends to it. A parse
	 * error keeps the list and the footer as they were.
	 */
	private void getData(int type, String jsonString) {
		resetView();
		if (type==1) {
			mSwipeRefreshWidget.setRefreshing(false);
		}
		List<GlobalEnty> list = new ArrayList<GlobalEnty>();
		JSONObject rootObject;
		try {
			rootObject = new JSONObject(jsonString);
			// Rows are accepted only when Message is exactly "成功". Any other message leaves the
			// page empty.
			if (rootObject.has("Message") && rootObject.getString("Message").equals("成功")) {

				String arrayString = rootObject.getString("Data");
				// A missing or "null" Data field shows the message and returns without touching
				// the list or the footer.
				if (TextUtils.isEmpty(arrayString) || "".equals(arrayString) || "null".equals(arrayString)) {
					MaisidiApplication.getInstance().handler.obtainMessage(0,rootObject.getString("Message")).sendToTarget();
					return;
				}
				JSONArray jsonArray = new JSONArray(arrayString);//存放商品信息
				GlobalEnty entity = null;
				JSONObject jsonObject;
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject = null;
					entity = null;
					jsonObject = jsonArray.getJSONObject(i);
					entity = new GlobalEnty();
					entity.setSeller_id(userEntity.getSeller_id());//商家id
					entity.setGoods_id(jsonObject.getString("good_id"));
					entity.setCommodity_code(jsonObject.getString("good_no"));//货号
					entity.setPath(jsonObject.getString("img_url"));//图片链接

					entity.setProfitMoney(jsonObject.getString("avg_profits"));//利润
					entity.setMarketPrice(jsonObject.getString("market_price"));//市场价
					entity.setIs_gold(jsonObject.getString("is_gold").toString());//是否是金币商品
					entity.setSellingPrice(jsonObject.getString("sell_price"));//零售价
					entity.setShopTitle(jsonObject.getString("good_name"));//商品名称
					entity.setStore(jsonObject.getString("good_store"));//库存
					entity.setSku_nums(jsonObject.getString("sku_nums"));
					entity.setSell_person(jsonObject.getString("sell_num"));//销量
					entity.setOnseller(jsonObject.getString("onseller"));//是否上架
					entity.setBGooods_id(jsonObject.getString("goods_bid"));

					entity.setIsShowPrice(jsonObject.getInt("is_show_price"));//是否显示市场价
					entity.setZis_special_price(jsonObject.getString("zis_special_price"));//是否是特价商品
					// Special price dates are read only for special-price goods, where "1" marks
					// the special price.
					if (jsonObject.getString("zis_special_price").equals("1")) {
						entity.setZbegin_date(jsonObject.getString("zbegin_date"));
						entity.setZend_date(jsonObject.getString("zend_date"));
					}
					entity.setIs_virtual(jsonObject.has("is_virtual") ? jsonObject.getString("is_virtual"):"");
					// New rows follow the current select-all state, so paging while everything is
					// selected keeps the new rows checked.
					entity.checked = adapter.selectAll;
					list.add(entity);
				}
			} else if (rootObject.has("Message") && rootObject.getString("Message").equals("数据错误")) {
				showToast(rootObject.getString("Message"));
			}

		} catch (Exception e) {
			e.printStackTrace();
			resetListView();
			return;
		}

		if (type==1||type==0) {
			adapter.getList().clear();
		}
		// An empty page switches the footer text to "no more", and a page with rows switches it
		// back. Loading is still allowed; the text is only a label.
		if (list.size()==0) {
			((TextView)getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
		}else{
			((TextView)getView().findViewById(R.id.more_text)).setText(R.string.footerview_more);
		}
		adapter.getList().addAll(list);
		adapter.notifyDataSetChanged();
		resetListView();
	}
	/**
	 * Shows the empty view and hides the footer text when no rows are loaded, and does the
	 * opposite otherwise.
	 */
	private void resetListView(){
		if (adapter.getList().size()==0) {
			getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
			getView().findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
		}else{
			getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.emptyview).setVisibility(View.INVISIBLE);
		}
	}
	 /**
	  * Fetches one page of goods in the background, then hands the JSON, or null when offline or
	  * on error, to getData on the UI thread. The load type is kept for onPostExecute.
	  */
	 public class ClassifyGoodsTask extends AsyncTask<Object, Void, String> {
		 private int pageType;
		@Override
		protected String doInBackground(Object... params) {
			return fetchClassGoods(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onGoodsLoaded(result);
		}

		protected String fetchClassGoods(Object... params) {
			pageType = (int) params[0];
			String jsonString = null;
			try {
				if (NetworkUtil.isNetworkConnected()) {
					JSONObject postObject = new JSONObject();
					postObject.put("goodAction", "get_classgoods");
					postObject.put("seller_id", userEntity.getSeller_id());
					// params[1] is the page number worked out in loadListData, not a row offset.
					postObject.put("offset", params[1]);
					postObject.put("rows", String.valueOf(pageSize));
					postObject.put("sort", sort);	// 排序类型.0综合;1：销量从高到低;2:销量从低到高;3:价格从高到低;4:价格从低到高;5:利润从高到低;6:利润从低到高

					int[] ids = (int[]) params[2];
					// With no category filter an empty array is sent.
					if (ids == null) {
						ids = new int[0];
					}
					JSONArray comidArray = new JSONArray();
					for (int i = 0; i < ids.length; i++) {
						comidArray.put(ids[i]);
					}
					postObject.put("comid", comidArray);
					// Price and profit filters are sent only when set; empty strings are left out
					// like null ones.
					if (!TextUtils.isEmpty(price_profit)) {
						postObject.put("profits", price_profit);
					}
					if (!TextUtils.isEmpty(price_min)) {
						postObject.put("minprice", price_min);
					}
					if (!TextUtils.isEmpty(price_max)) {
						postObject.put("maxprice", price_max);
					}
					String postString = postObject.toString();
					HttpClient2 httpClient = new HttpClient2();
					jsonString = httpClient.post(postString,ApiConstants.GOODS_API, ApiConstants.SERVER_ROOT);
				} else {
					MaisidiApplication.getInstance().handler.obtainMessage(0,"亲，没网络哦").sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonString;
		}

		protected void onGoodsLoaded(String result) {
			try {
				getData(pageType, result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	 /**
	  * Sets the on-sale flag ("true" or "false") of every row whose goods id matches params[0],
	  * then refreshes the list.
	  */
	 class OnsellerUpdateTask extends AsyncTask<String, Void, String> {
		private String[] flagParams;

		@Override
		protected String doInBackground(String... params) {
			flagParams = params;
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			updateOnsellerFlag(flagParams);
			onFlagUpdated(result);
		}

		protected String updateOnsellerFlag(String... params) {
			// Every matching row is updated, not just the first.
			for (int i = 0; i < adapter.getList().size(); i++) {
				if (params[0].equals(adapter.getList().get(i).getGoods_id())) {
					adapter.getList().get(i).setOnseller(params[1]);
				}
			}
			return null;
		}

		protected void onFlagUpdated(String result) {
			adapter.notifyDataSetChanged();
			resetListView();
		}
	}
	 @SuppressLint({ "InflateParams", "ResourceAsColor" })
	 @Override
	public void onClick(View v) {
		// Sort codes sent to the server: 0 is comprehensive, 1 and 2 are sales high to low and low
		// to high, 3 and 4 are price, 5 and 6 are profit. Each choice reloads from page 1.
		switch (v.getId()) {
		case R.id.fragment_pickshopping_comprehensive_ranking:
			comprehensive_rankingTv.setTextColor(getResources().getColor(R.color.order_label));
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_pickshopping, null);
			dialogView.findViewById(R.id.fragment_pickshopping_title).setOnClickListener(this);
			dialogView.findViewById(R.id.pickshopping_sales_from_high_to_low).setOnClickListener(this);
			dialogView.findViewById(R.id.pickshopping_sales_from_low_to_high).setOnClickListener(this);
			dialogView.findViewById(R.id.pickshopping_price_from_high_to_low).setOnClickListener(this);
			dialogView.findViewById(R.id.pickshopping_price_from_low_to_high).setOnClickListener(this);
			dialogView.findViewById(R.id.pickshopping_profit_from_high_to_low).setOnClickListener(this);
			dialogView.findViewById(R.id.pickshopping_profit_from_low_to_high).setOnClickListener(this);
			builder.setView(dialogView);
			rankDialog = builder.create();
			rankDialog.show();

			break;
		case R.id.fragment_pickshopping_title:
			rankDialog.dismiss();
			comprehensive_rankingTv.setText(getResources().getString(R.string.pickshopping_comprehensive_ranking));
			comprehensive_rankingTv.setTextColor(getResources().getColor(R.color.order_item_textSize));
			sort  = 0;
			loadListData(1);
			break;
		case R.id.pickshopping_sales_from_high_to_low:
			rankDialog.dismiss();
			comprehensive_rankingTv.setText(getResources().getString(R.string.pickshopping_sales_from_high_to_low));
			comprehensive_rankingTv.setTextColor(getResources().getColor(R.color.order_label));
			sort = 1;
			loadListData(1);
			break;
		case R.id.pickshopping_sales_from_low_to_high:
			rankDialog.dismiss();
			comprehensive_rankingTv.setText(getResources().getString(R.string.pickshopping_sales_from_low_to_high));
			comprehensive_rankingTv.setTextColor(getResources().getColor(R.color.order_label));
			sort = 2;
			loadListData(1);
			break;
		case R.id.pickshopping_price_from_high_to_low:
			rankDialog.dismiss();
			comprehensive_rankingTv.setText(getResources().getString(R.string.pickshopping_price_from_high_to_low));
			comprehensive_rankingTv.setTextColor(getResources().getColor(R.color.order_label));
			sort = 3;
			loadListData(1);
			break;
		case R.id.pickshopping_price_from_low_to_high:
			rankDialog.dismiss();
			comprehensive_rankingTv.setText(getResources().getString(R.string.pickshopping_price_from_low_to_high));
			comprehensive_rankingTv.setTextColor(getResources().getColor(R.color.order_label));
			sort = 4;
			loadListData(1);

			break;
		case R.id.pickshopping_profit_from_low_to_high:
			rankDialog.dismiss();
			comprehensive_rankingTv.setText(getResources().getString(R.string.pickshopping_profit_from_low_to_high));
			comprehensive_rankingTv.setTextColor(getResources().getColor(R.color.order_label));
			sort = 6;
			loadListData(1);
			break;
		case R.id.pickshopping_profit_from_high_to_low:
			rankDialog.dismiss();
			comprehensive_rankingTv.setText(getResources().getString(R.string.pickshopping_profit_from_high_to_low));
			comprehensive_rankingTv.setTextColor(getResources().getColor(R.color.order_label));
			sort = 5;
			loadListData(1);
			break;
		case R.id.more_text:
			loadListData(2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Detail and guide flows need the product base URL, so taps are ignored until it has been
		// stored.
		String produbasecturl = PrefsManager.getInstance().getPreferences().getString("produbasecturl", null);
		if (TextUtils.isEmpty(produbasecturl)) {
			return;
		}
		// position is used directly as the adapter index. The footer is not clickable, so a click
		// on it never gets here.
		GlobalEnty entity = adapter.getList().get(position);
		Intent intent = new Intent(getActivity(), PickShoppingPutawayDetailActivity.class);
		intent.putExtra("UserEntity", userEntity);
		intent.putExtra("producturl", produbasecturl);
		intent.putExtra("MerchandiseEntity", entity);
		MobclickAgent.onEvent(getActivity(), "GoodsDetail-PickShopping", entity.getGoods_id());
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("good_id", entity.getGoods_id());
		com.tendcloud.tenddata.TCAgent.onEvent(getActivity(), "GoodsDetail-PickShopping", "PickShopping", map);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		loadListData(1);
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// lastVisibleItem counts the footer view as one extra item, so it equals the row count
		// plus one only when the footer has scrolled into view. With 20 rows, the next page loads
		// once 21 is reached and scrolling has stopped.
		if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem == adapter.getList().size()+1) {
			loadListData(2);
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Index one past the last visible item, footer included. onScrollStateChanged compares
		// this against the list size.
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}
	
	String profit_type;
	String profit_value;
	String percentageStr = null;//利润百分比
	String moneyStr = null;//金额

	/**
	 * Only reached when myShopEntity is non-null (see the receiver). The dialog opens on the
	 * shop's stored profit type: "1" is a fixed amount and "2" is a percentage. Any other value
	 * falls back to the fixed amount with an empty field.
	 */
	@SuppressLint( { "ResourceAsColor", "InflateParams" }) public void showDialog(final boolean isChecked) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.new_pickshopping_dialog_modify_price, null);
		RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.new_pickshopping_dialog_modify_price_percentage_RadioGroup);
		final RadioButton percentageButton = (RadioButton) view.findViewById(R.id.new_pickshopping_dialog_modify_price_percentage_RadioButton);
		final RadioButton moneyButton = (RadioButton) view.findViewById(R.id.new_pickshopping_dialog_modify_price_money_RadioButton);
		final LinearLayout add_ll = (LinearLayout) view.findViewById(R.id.new_pickshopping_dialog_modify_price_opinion_addll);

		String profit_type = myShopEntity.getProfit_type();
		String profit_value = myShopEntity.getProfit_value();
		if (!TextUtils.isEmpty(profit_type)) {
			if(profit_type.equals("1")){
				this.profit_type = profit_type;//利润类型是金额
				moneyStr = profit_value;
				moneyButton.setTextColor(getResources().getColor(R.color.orange_red));
				moneyButton.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
				percentageButton.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
				percentageButton.setTextColor(getResources().getColor(R.color.order_item_textSize));
				add_ll.removeAllViews();
				add_ll.addView(addMoneyView(isChecked,moneyStr));
			}else if(profit_type.equals("2")){
				this.profit_type = profit_type;//利润类型是百分比
				this.percentageStr = profit_value;
				percentageButton.setTextColor(getResources().getColor(R.color.orange_red));
				percentageButton.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
				moneyButton.setTextColor(getResources().getColor(R.color.order_item_textSize));
				moneyButton.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
				add_ll.removeAllViews();
				add_ll.addView(addpercentageView(isChecked,percentageStr));
			}else{
				this.profit_type = "1";
				moneyStr = "";
				moneyButton.setTextColor(getResources().getColor(R.color.orange_red));
				moneyButton.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
				percentageButton.setTextColor(getResources().getColor(R.color.order_item_textSize));
				percentageButton.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
				add_ll.removeAllViews();
				add_ll.addView(addMoneyView(isChecked,moneyStr));
			}
		}else{
			this.profit_type = "1";
			moneyStr = "";
			moneyButton.setTextColor(getResources().getColor(R.color.orange_red));
			moneyButton.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
			percentageButton.setTextColor(getResources().getColor(R.color.order_item_textSize));
			percentageButton.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
			add_ll.removeAllViews();
			add_ll.addView(addMoneyView(isChecked,moneyStr));
		}

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Switching tabs keeps the other tab's remembered value; only profit_type
					// changes here.
					if(checkedId == percentageButton.getId()){//百分比按钮
						PickShoppingFragment.this.profit_type = "2";
						percentageButton.setTextColor(getResources().getColor(R.color.orange_red));
						percentageButton.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
						moneyButton.setTextColor(getResources().getColor(R.color.order_item_textSize));
						moneyButton.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
						add_ll.removeAllViews();
						add_ll.addView(addpercentageView(isChecked,percentageStr));
					}else{//固定利润按钮
						PickShoppingFragment.this.profit_type = "1";
						moneyButton.setTextColor(getResources().getColor(R.color.orange_red));
						moneyButton.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
						percentageButton.setTextColor(getResources().getColor(R.color.order_item_textSize));
						percentageButton.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
						add_ll.removeAllViews();
						add_ll.addView(addMoneyView(isChecked,moneyStr));
					}
			}
		});
		aBuilder = new PriceDialog(getActivity(), R.style.dialog);
		aBuilder.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		aBuilder.setCanceledOnTouchOutside(true);
		aBuilder.show();
	}
	@SuppressLint("InflateParams") 
	private View addpercentageView(final boolean isChecked,final String percentageStr){
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.pickshopping_dialog_modify_price_percentage, null);
		final EditText editText = (EditText) view.findViewById(R.id.pickshopping_dialog_modify_price_opinion_percentageEv);
		Button sureButton = (Button) view.findViewById(R.id.pickshopping_dialog_modify_price_opinion_percentage_sureBtn);
		Button cancelButton = (Button) view.findViewById(R.id.pickshopping_dialog_modify_price_opinion_percentage_cancelBtn);
		editText.setText(percentageStr);
		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			String content = editText.getText().toString();
			// Only empty, "null" and "." inputs are rejected here. Any other text is sent as
			// typed.
			if(!TextUtils.isEmpty(content) && !"".equals(content) && !"null".equals(content) && !".".equals(content)){
				profit_value = content;
				showProgressDialog(R.string.loading);
				new OneKeyTask().execute(new Boolean[]{isChecked});
				mView.findViewById(R.id.option_text).setEnabled(false);
				aBuilder.dismiss();
				aBuilder.setCanceledOnTouchOutside(true);
			}else{
				MaisidiApplication.getInstance().handler.obtainMessage(0,"请输入一个大于或等于零的数").sendToTarget();
				return;
			}
		}
	});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				aBuilder.dismiss();
				aBuilder.setCanceledOnTouchOutside(true);
			}
		});
		return view;
	}
	 
	 @SuppressLint("InflateParams") 
	private View addMoneyView(final boolean isChecked,final String moneyStr){
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.pickshopping_dialog_modify_price_money, null);
		final EditText editText = (EditText) view.findViewById(R.id.pickshopping_dialog_modify_price_opinion_moneyEv);
		Button sureButton = (Button) view.findViewById(R.id.pickshopping_dialog_modify_price_opinion_money_sureBtn);
		Button cancelButton = (Button) view.findViewById(R.id.pickshopping_dialog_modify_price_opinion_money_cancelBtn);
		editText.setText(moneyStr);
		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = editText.getText().toString();
				if(!TextUtils.isEmpty(content) && !"".equals(content) && !"null".equals(content) && !".".equals(content)){
					profit_value = content;//文本输入框内的值
					showProgressDialog(R.string.loading);
					new OneKeyTask().execute(new Boolean[]{isChecked});
					mView.findViewById(R.id.option_text).setEnabled(false);
					aBuilder.dismiss();
					aBuilder.setCanceledOnTouchOutside(true);
				}else{
					MaisidiApplication.getInstance().handler.obtainMessage(0,"请输入一个大于或等于零的数").sendToTarget();
					return;
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				aBuilder.dismiss();
				aBuilder.setCanceledOnTouchOutside(true);
			}
		});
		return view;
	}
	 
	private String price_profit=null;
	private String price_min=null;
	private String price_max=null;
	/*****一键加入******/
	 public class OneKeyTask extends AsyncTask<Boolean, Void, String> {

		 private String className = getClass().getSimpleName();
		 /**
		  * Positions (as string keys) of the rows sent for listing. This stays empty when all
		  * goods are added, which the ADDALLGOODS handler reads as "all".
		  */
		 JSONObject selectedGoodsJson = new JSONObject();
		@Override
		protected String doInBackground(Boolean... params) {
			return sendOneKeyRequest(params);
		}
		@Override
		protected void onPostExecute(String result) {
			onOneKeyResult(result);
		}
		protected String sendOneKeyRequest(Boolean... params) {
			String response = null;
			try {
				if (NetworkUtil.isNetworkConnected()) {
					JSONArray array = new JSONArray();
					// When isChecked is true the goods array is left empty and the request covers
					// all goods. Otherwise only checked rows are sent, and sending none is
					// refused.
					if (!params[0]) {//不是选择全部
						for (int i = 0; i < adapter.getList().size(); i++) {
							if (adapter.getList().get(i).checked) {
								selectedGoodsJson.put(String.valueOf(i), true);
								// Goods ids must be numeric; a non-numeric id aborts the request
								// through the catch and returns null.
								array.put(Long.parseLong(adapter.getList().get(i).getGoods_id()));
							}
						}
						if (array.length() == 0) {
							MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.select_none).sendToTarget();
							return null;
						}
					}

					JSONObject postObj = new JSONObject();
					postObj.put("goodAction", "one_key");
					postObj.put("seller_id", userEntity.getSeller_id());
					postObj.put("goods", array);
					postObj.put("state", 0);
					// Profit settings go out only after the price dialog supplied a value; the
					// direct path sends none.
					if (!TextUtils.isEmpty(profit_value)) {
						postObj.put("profit_type", profit_type);//利润类型
						postObj.put("profit_value", profit_value);//利润值
					}

						String postString = postObj.toString();
						HttpClient2 httpClient = new HttpClient2();
						response = httpClient.post(postString,ApiConstants.GOODS_API, ApiConstants.SERVER_ROOT);
				}else{
					MaisidiApplication.getInstance().handler.obtainMessage(0,"亲，没网络哦").sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		/**
		 * Always hides the loading dialog and re-enables the add button, even when the request
		 * failed or returned null.
		 */
		protected void onOneKeyResult(String response) {
			LoadingDialogUtil.dismiss();
			mView.findViewById(R.id. option_text).setEnabled(true);
			getData(response, selectedGoodsJson);
		}
	}
	 
	/**
	 * Builds myShopEntity from the first shop in Data. Pricing fields are filled only when the
	 * response carries is_default.
	 */
	private void getShopData(String pageJsonStr){
		try {
			LoadingDialogUtil.dismiss();
			JSONObject result = new JSONObject(pageJsonStr);
			if (result.has("Message") && result.getString("Message").equals("成功")) {
				String shopJson = result.getString("Data");

				JSONArray jsonArray = new JSONArray(shopJson);
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				//店铺信息
				myShopEntity = new MyShopEntity();
				myShopEntity.setSeller_id(userEntity.getSeller_id());
				myShopEntity.setShopImgUrl(jsonObject.getString("zshoplogo"));
				myShopEntity.setShopName(jsonObject.getString("zshop_name"));
				myShopEntity.setSignboardUrl(jsonObject.getString("paper_img"));
				myShopEntity.setAnnouncement(jsonObject.getString("zannouncement"));//店铺公告
				myShopEntity.setVisitorNum(jsonObject.getString("visitors"));
				myShopEntity.setTotalSalesNum(jsonObject.getString("salenum"));
				myShopEntity.setAddSellingNum(jsonObject.getString("goodsnum"));
				myShopEntity.setCustome_num(jsonObject.getString("clientnum"));
				myShopEntity.setAccomplishorder(jsonObject.getString("accomplishorder"));
				myShopEntity.setAllorder(jsonObject.getString("allorder"));
				myShopEntity.setCloseOrder(jsonObject.getString("closeOrder"));
				myShopEntity.setConsignmentOrder(jsonObject.getString("consignmentOrder"));
				myShopEntity.setObligationOrder(jsonObject.getString("obligationOrder"));
				myShopEntity.setSendgoodsOrder(jsonObject.getString("SendgoodsOrder"));
				if (jsonObject.has("is_default")) {//是不是全店统一
					myShopEntity.setIs_default(jsonObject.getString("is_default"));//是不是统一代加价
					// profit_type "1" means a fixed amount and "2" means a percentage, as
					// showDialog expects.
					myShopEntity.setProfit_type(jsonObject.getString("profit_type"));//利润类型  1=固定金额，2=百分比
					myShopEntity.setProfit_value(jsonObject.getString("profit_value"));//利润值
					myShopEntity.setPricing_strategy(jsonObject.getString("pricing_strategy"));
				}
			} else if (result.has("Message") && result.getString("Message").equals("数据错误")) {
				showToast(result.getString("Message"));
			}else{
				showToast(result.getString("Message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
