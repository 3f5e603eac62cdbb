package com.elvelin.framework.activity;

import android.annotation.SuppressLint;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.adapter.AdsenseAdapter;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.entry.AdvertEntity;
import com.elvelin.framework.entry.ComprehensiveComparator;
import com.elvelin.framework.entry.PriceHighToLowComparator;
import com.elvelin.framework.entry.ProfitHighToLowComparator;
import com.elvelin.framework.entry.SalesHighToLowComparator;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.response.MyAdvertEntityResponse;
import com.elvelin.framework.myshop.entity.MyShopEntity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pickshopping.adapter.PickShoppingAdapter;
import com.elvelin.framework.pickshopping.adapter.ShopsPickShoppingAdapter;
import com.elvelin.framework.pickshopping.response.ClassifyResponse;
import com.elvelin.framework.pickshopping.ui.PickShoppingPutawayDetailActivity;
import com.elvelin.framework.pickshopping.ui.PickshoppingSearchActivity;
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

public class SubPickshoppingFragment extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		ViewPager.OnPageChangeListener,UnScrollViewPager.OnViewPagerTouchListener{
	private String tag = getClass().getSimpleName();
	UserEntity userEntity;
	private PtrClassicFrameLayout mPtrFrame;
	private ListView mListView; 
	PickShoppingAdapter adapter;
	private ClassifyGoodsTask task;
	private int pageSize = 10;
	private int sort = 0;

	public int[] comid;// 类别 可多选
	private String price_min;//价格区间左值
	private String price_max;//价格区间右值
	private String price_profit;// 利润区间
	private View headerView;
	private UnScrollViewPager mViewPager;
	private RelativeLayout mPager_parent;
	private LinearLayout llyt_dots;
	private AdsenseAdapter adsenseAdapter;
	private CountDownTimer autoScrollTimer;
	
	private List<ClassifyResponse.ClassifyEntity> list; //类别列表
	PriceDialog priceDialog;
	PriceHighToLowComparator priceHighToLowComparator;//价格降序
	ProfitHighToLowComparator profitHightToLowComparator;//利润降序
	ComprehensiveComparator comprehensiveComparator;//综合降序
	SalesHighToLowComparator salesHightToLowComparator;//销售额降序
	TextView comprehensive_rankingTv,//综合排序
			 recommendTv;//热销排序
	MyShopEntity myShopEntity;
	NewPickshoppingFragment newPickshoppingFragment;
	String parentid ,seller_type;
	String percentageStr;
	String moneyStr;
	String profit_type;
	String profit_value;
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}

			// Actions with the parentid suffix are scoped to one category page, so only this
			// fragment's page reacts to them. The unsuffixed actions reach every registered page.
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN")) {
				userEntity = UserUtils.getUser();
				adapter.setUserEntity(userEntity);
			}

			// comid triggers a first-page reload once the price filters below are read from the
			// same intent. The request is built later on a background thread, where it reads those
			// fields.
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_FILTER"+parentid)) {// 筛选
				if (intent.hasExtra("comid")) {
					comid = intent.getIntArrayExtra("comid");

				}
				list = intent.hasExtra("list")?(List<ClassifyResponse.ClassifyEntity>)intent.getSerializableExtra("list"):null;
				price_min = intent.hasExtra("price_min")?intent.getStringExtra("price_min"):null;
				price_max = intent.hasExtra("price_max")?intent.getStringExtra("price_max"):null;
				price_profit = intent.hasExtra("price_profit")?intent.getStringExtra("price_profit"):null;
				if (intent.hasExtra("comid")) {
					loadListData(0,parentid);
				}
			}
		
			if (intent.getAction().equals(
					"com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE"+parentid)) {
				String per=intent.getStringExtra("parentid");	
				adapter.setSelectable(intent.getBooleanExtra("selectable", false));
				adapter.notifyDataSetChanged();
			
			}

			if (intent.getAction().equals(
					"com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECT_ALL"+parentid)) {
				boolean selectAll = intent.getBooleanExtra("selectAll", false);
				adapter.setSelectAll(selectAll);
				for (int i = 0; i < adapter.getList().size(); i++) {
					adapter.getList().get(i).checked = selectAll;
				}
				adapter.notifyDataSetChanged();
			}
			if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_GET_PRODUCTBASEURL")){//商品详情的地址
				if(adapter==null){
					return;
				}
				String producturl=PrefsManager.getInstance().getPreferences().getString("produbasecturl", null);
				if(TextUtils.isEmpty(producturl)){
					return;
				}
				((PickShoppingAdapter)adapter).producturl=producturl;
			}
			if (intent.getAction().equals(
					"com.selberix.asdsellerapk.ACTION_SHOPPING_ADDALLGOODS"+parentid)) {
				try {
					Map<String, Boolean> goodsIdMap = new HashMap<String, Boolean>();
					String goodsIds= intent.getStringExtra("goodsIds");
					JSONObject json=new JSONObject(goodsIds);
					Iterator it= json.keys();
				    while(it.hasNext()){
				    	String key=(String)it.next();
				    	boolean blt=json.getBoolean(key);
				    	goodsIdMap.put(key, blt);
				    }					
					// An empty map means every row was put on sale, which happens when the one-key
					// request was sent for all goods. Otherwise the keys are list positions, not
					// goods ids.
					if (goodsIdMap.size() == 0) {
						for (int i = 0; i < adapter.getList().size(); i++) {
							adapter.getList().get(i).setOnseller("true");
						}
					} else {
						for (int i = 0; i < adapter.getList().size(); i++) {
							// The keys were written by OneKeyTask as adapter positions, so they
							// only match if the list has not been reloaded in between.
							if (goodsIdMap.containsKey(String.valueOf(i))) {
								adapter.getList().get(i).setOnseller("true");
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				adapter.notifyDataSetChanged();
			} 
			if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE_MULTI")
					||intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE_MULTI")){//多个上架或下架刷新界面
				loadListData(1,parentid);
			}
			if (intent.getAction().equals(
					"com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS")) {
				if (!intent.hasExtra("entity"))
					return;
				GlobalEnty entity = (GlobalEnty) intent.getSerializableExtra("entity");
				String id = entity.getCopy_good_id();
				String bId=entity.getBGooods_id();
				// The third argument is the B goods id, which GoodsStateTask reads as params[2].
				new GoodsStateTask().execute(
						TextUtils.isEmpty(id) ? entity.getGoods_id() : id, "true",bId);
			}


			if (intent.getAction().equals(
					"com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE") || intent.getAction().equals(
					"com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE")) {
				if (!intent.hasExtra("entity"))
					return;
				GlobalEnty entity = (GlobalEnty) intent.getSerializableExtra("entity");
				String id = entity.getCopy_good_id();
				new GoodsStateTask().execute(
						TextUtils.isEmpty(id) ? entity.getGoods_id() : id, "false",entity.getBGooods_id());
			}

			// With no pricing strategy set (is_default empty or "0"), goods are listed straight
			// away. Otherwise the user first picks a price adjustment in the dialog.
			if (intent.getAction().equals(
					"com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECT_ADDGOODS"+parentid)) {
				String is_default ="";
				if(myShopEntity == null){
					is_default = "0";
				}else{
					is_default = myShopEntity.getIs_default();
				}
				if(TextUtils.isEmpty(is_default) || is_default.equals("0")){
					// A true isChecked value means all goods; false sends only the checked rows.
					profit_value=null;
					new OneKeyTask().execute(intent.getBooleanExtra("isChecked", intent.getBooleanExtra("isChecked", false)));
					getActivity().sendBroadcast(
							new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT_FALSE"+parentid));
					LoadingDialogUtil.show(getActivity(), "正在加载，请稍候...");
					getActivity().sendBroadcast(
							new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_RECOVERY"));
				}else{
					showDialog(intent.getBooleanExtra("isChecked",intent.getBooleanExtra("isChecked", false)));
				}
			
			}

			if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PRICING_STRATEGY_SUCCESS") ||
					intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOP_PRICING_STRATEGY_SUCCESS")){
				getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_GET_MY_SHOP_INFO"));
			}
			// These relay actions re-broadcast under another action so that the single receiver
			// handles the change in one place.
			if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE_MAIN"+parentid)){
				getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE"+parentid).putExtra("selectable", true));
			}
			if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SEARCH_MAIN"+parentid)){//搜索页面
				String producturl=PrefsManager.getInstance().getPreferences().getString("produbasecturl", null);
				if(TextUtils.isEmpty(producturl)){
					return ;
				}
				getActivity().startActivity(
						new Intent(getActivity(),PickshoppingSearchActivity.class)
						.putExtra("UserEntity", userEntity)
						.putExtra("producturl", producturl)
						.putExtra("list", (Serializable) list)
						.putExtra("price_min",price_min)
						.putExtra("price_max",price_max)
						.putExtra("price_profit",price_profit)
						);
			}
			// The selection is relayed as SELECT_ALL, which updates every row's checked flag.
			if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_ACTIONBAR_CHECK"+parentid)){//选着所有
				boolean blt=intent.getBooleanExtra("selectAll", false);
				getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECT_ALL"+parentid).putExtra("selectAll", blt));
			}
			// Confirming turns into SELECT_ADDGOODS, which either lists the goods at once or opens
			// the price dialog.
			if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT"+parentid)){//确定事件
				boolean l = intent.getBooleanExtra("isChecked", false);
				getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECT_ADDGOODS"+parentid)
						.putExtra("isChecked",l));
	  
			}
			if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT_LEFT"+parentid)){//关闭事件
				getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE"+parentid)
						.putExtra("selectable",false));
	  
			}
			// The new sort value is stored here, but the request reads "sort" from preferences.
			if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_CURRENT_SORT")){//当前商品排序
				sort = intent.getIntExtra("sort", 0);
				loadListData(1,parentid);
	  
			}
			if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_GET_MY_SHOP_INFO_SUCCESS")){
				myShopEntity = (MyShopEntity)intent.getSerializableExtra("entity");
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userEntity = UserUtils.getUser();
		newPickshoppingFragment=new NewPickshoppingFragment();

	}
	 /**
	  * mView is set in onCreateView. setUserVisibleHint waits for it to be non-null before
	  * registering the receiver or loading.
	  */
	 View mView = null;
	
	 
	 /**
		 * 确定提交到选货列表
		 */
		private void getData(String response, final JSONObject selectedGoods) {
			// Selection mode is closed before the result is checked, so it also ends when the
			// request fails.
			getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE"+parentid).putExtra("selectable",false));
			hideProgressDialog();
			BaseResponse result = JsonUtils.fromJson(response, BaseResponse.class);
			// Only code "0000" counts as success; any other result leaves the list unchanged.
			if (result == null || TextUtils.isEmpty(result.Code) || !result.Code.equals("0000")) {
				return;
			}
			showToast("上架成功");
			 percentageStr=null;
			 moneyStr=null;
			// The selected positions are passed on so that the receiver marks exactly those rows
			// as on sale.
			getActivity().sendBroadcast(
					new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDALLGOODS"+parentid).putExtra("goodsIds", selectedGoods.toString())
					.putExtra("selectable", false));
			//改变选货条件
		 getActivity().sendBroadcast(
					new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOP_PRICING_STRATEGY_SUCCESS")
					.putExtra("selectable", false));
		 
		 //解除筛选条件锁定
			getActivity().sendBroadcast(
								new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDALLGOODS_OTHER")
								.putExtra("goodsIds", selectedGoods.toString())
								.putExtra("selectable", false));
		}


		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			try {
				mView = inflater.inflate(
						R.layout.new_tab02, container, false);
				// Seller type defaults to "0" and decides the adapter class and which price field
				// is shown.
				seller_type = PrefsManager.getInstance().getPreferences().getString("dt_seller_type","0");
				initView(mView);// 初始化各个控件，
				initData();
			} catch (Exception e) {

				e.printStackTrace();

			}

			return mView;
		}

		
		/**
		 * Each time the page becomes visible, parentid is re-read and the receiver is registered
		 * with actions suffixed by it. The first page is then reloaded.
		 */
		@Override	
		public void setUserVisibleHint(boolean isVisibleToUser) {

			super.setUserVisibleHint(isVisibleToUser);
			if (isVisibleToUser) {
				if (mView == null)
					return;
				 parentid =newPickshoppingFragment. getCurrentParentId();
					PrefsManager.getInstance().putString(parentid, parentid);
				// 注册广播
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN");
				filter.addAction("com.selberix.asdsellerapk.ACTION_GET_PRODUCTBASEURL");
				filter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_FILTER"+parentid);//筛选
				filter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE"+parentid);
				filter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECT_ALL"+parentid);
				filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDALLGOODS"+parentid);
				filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS");
				filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE");
				filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE");
				filter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECT_ADDGOODS"+parentid);
	filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE_MULTI");
	filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE_MULTI");
	filter.addAction("com.selberix.asdsellerapk.ACTION_PRICING_STRATEGY_SUCCESS");
	filter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOP_PRICING_STRATEGY_SUCCESS");
	filter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECTABLE_MAIN"+parentid);
	filter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SEARCH_MAIN"+parentid);
	filter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_ACTIONBAR_CHECK"+parentid);//选着所有
	filter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT"+parentid);//确定事件
	filter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT_LEFT"+parentid);//关闭事件
	filter.addAction("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_CURRENT_SORT");//当前商品排序
	filter.addAction("com.selberix.asdsellerapk.ACTION_GET_MY_SHOP_INFO_SUCCESS");
			try {
				getActivity().unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				// not registered yet
			}
			// The receiver is not exported, so only broadcasts from inside this app reach it.
			ContextCompat.registerReceiver(getActivity(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
				
				loadListData(0,parentid);
				new AdvertTask().execute();
			}

		}

	@Override
	public void onDestroyView() {
		if (autoScrollTimer != null) {
			autoScrollTimer.cancel();
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		try {
			// Unregistering can throw if the page never became visible and the receiver was never
			// registered.
			getActivity().unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	@SuppressLint("InflateParams") 
	private void initView(View view) {
		// 获取控件实例
		comprehensive_rankingTv = (TextView)view.findViewById(R.id.fragment_pickshopping_comprehensive_ranking);
		recommendTv = (TextView)view.findViewById(R.id.fragment_pickshopping_comprehensive_shopping_recommend);
		mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadListData(1, parentid);
				new AdvertTask().execute();
			}
		});

		mPtrFrame.disableWhenHorizontalMove(true);
		
		mListView = (ListView) view.findViewById(R.id.gobal_list);
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_scoreshop_header, null);
		mViewPager = (UnScrollViewPager) headerView.findViewById(R.id.pager);
		llyt_dots = (LinearLayout) headerView.findViewById(R.id.llyt_dots);
		mPager_parent = (RelativeLayout) headerView.findViewById(R.id.score_pager_parent);
		mViewPager.addOnPageChangeListener(this);
		mViewPager.setOnViewPagerTouchListener(this);

		mListView = (ListView) view.findViewById(android.R.id.list);
		mListView.setOnScrollListener(this);
		mListView.setOnItemClickListener(this);
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_scoreshop_header, null);
		mViewPager = (UnScrollViewPager) headerView.findViewById(R.id.pager);
		llyt_dots = (LinearLayout) headerView.findViewById(R.id.llyt_dots);
		mPager_parent = (RelativeLayout) headerView.findViewById(R.id.score_pager_parent);
		mViewPager.addOnPageChangeListener(this);
		mViewPager.setOnViewPagerTouchListener(this);
		final int[] size = NetworkUtil.getScreenSize();
		// The ad banner keeps a 720:290 aspect ratio at full screen width. For example, a width of
		// 1080 gives a height of 1080*290/720 = 435.
		mPager_parent.setLayoutParams(new LinearLayout.LayoutParams(size[0], (size[0]*290/720)));
		adsenseAdapter = new AdsenseAdapter(getActivity());
		mViewPager.setAdapter(adsenseAdapter);
		// This timer in practice never finishes and advances the banner every 5 seconds. It is
		// cancelled with the view.
		autoScrollTimer = new CountDownTimer(Long.MAX_VALUE, 5000) {// 自动滚动处理者

			@Override
			public void onTick(long millisUntilFinished) {
				// onPageSelected wraps the index modulo the ad count, so the dots keep tracking it
				// as the index grows.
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
		// The header and footer are not selectable, and onItemClick adjusts for the header.
		mListView.addHeaderView(headerView, null, false);
		mListView.addFooterView(footerView, null, false);
	
	}
    /**
     * 初始化adapter
     */
	private void initData() {
		// Seller type "3" uses the shops adapter. Both adapters are cast to PickShoppingAdapter
		// elsewhere.
		if(seller_type.equals("3")){
			adapter = new ShopsPickShoppingAdapter(userEntity,getActivity());
		}else{
			adapter = new PickShoppingAdapter(userEntity,getActivity());
		}
	
		String producturl=PrefsManager.getInstance().getPreferences().getString("produbasecturl", null);
		if(!TextUtils.isEmpty(producturl)){
			((PickShoppingAdapter)adapter).producturl=producturl;
		}
		mListView.setAdapter(adapter);
	}

	private void resetView() {
		getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
		getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
		getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
	}

	/**
	 * 选货接口
	 * @param action 0首次加载 1下拉刷新 2加载更多
	 * @param parentid
	 */
	public void loadListData(int action,String parentid) {
		// Only one listing request runs at a time; a newer load cancels the older one. The
		// pull-to-refresh indicator is closed here except for a refresh, whose own result closes
		// it.
		if (task != null) {
			if (action != 1)
				mPtrFrame.refreshComplete();
			task.cancel(true);
		}
		resetView();
		if (action == 0) {
			getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
		}
		// Actions 0 and 1 always request page 1, which is why their results replace the list
		// rather than append to it.
		int offset = 1;
		if (action == 2) {
			getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
			int count = adapter.getList().size();
			// Page numbers are 1-based and a partial last page still counts as a fetched page. For
			// example, 25 rows with pageSize 10 give 25/10+2 = 4, and exactly 20 rows give 20/10+1
			// = 3.
			offset = count % pageSize > 0 ? count / pageSize + 2 : count / pageSize + 1;
		}
		task = new ClassifyGoodsTask();
		task.execute(action, offset,comid,parentid);
	}

	private void getData(int action, String entity) {
		resetView();

		if (action == 1)
			mPtrFrame.refreshComplete();
		List<GlobalEnty> list = new ArrayList<GlobalEnty>();
		try {
			JSONObject json = new JSONObject(entity);

			if (json.has("Message") && json.getString("Message").equals("成功")) {
				entity = json.getString("Data");
				// A "Data" value that is empty or the literal "null" shows the server message and
				// returns early, skipping the list update below.
				if (TextUtils.isEmpty(entity) || "".equals(entity) || "null".equals(entity)) {
					MaisidiApplication.getInstance().handler.obtainMessage(0, json.getString("Message")).sendToTarget();
					return;
				}
				JSONArray array = new JSONArray(entity);
				for (int i = 0; i < array.length(); i++) {
					JSONObject data = array.getJSONObject(i);
					GlobalEnty goods = new GlobalEnty();
					goods.setSeller_id(userEntity.getSeller_id());
					goods.setGoods_id(data.getString("good_id"));
					goods.setCommodity_code(data.getString("good_no"));
					goods.setPath(data.getString("img_url"));
					goods.setProfitMoney(data.getString("avg_profits"));// 平均利润
					goods.setMarketPrice(data.getString("market_price"));
                    goods.setIs_gold(data.getString("is_gold"));
                    //是否显示价格
					goods.setIsShowPrice(data.getInt("is_show_price"));
					// Seller type "1" shows the shop price as the selling price; other types use
					// sell_price.
					if(seller_type.equals("1")){
						goods.setSellingPrice(data.getString("shops_price"));
					}else{
						goods.setSellingPrice(data.getString("sell_price"));
					}
					goods.setShops_price(data.getString("shops_price"));
					if(data.has("cash_back"))
					{
						//卖出拿返佣
						goods.setCash_back(data.getString("cash_back"));					
					}
					goods.setShopTitle(data.getString("good_name"));
					goods.setStore(data.getString("good_store"));
					goods.setSku_nums((data.getString("sku_nums")));
					goods.setSell_person(data.getString("sell_num"));
					goods.setOnseller(data.getString("onseller"));
					goods.setBGooods_id(data.getString("goods_bid"));
					goods.setZis_special_price(data.getString("zis_special_price"));
					
					//1和2的时间段
					if(goods.getZis_special_price().equals("1") || goods.getZis_special_price().equals("2")){
						goods.setZbegin_date(data.getString("zbegin_date"));
						goods.setZend_date(data.getString("zend_date"));
					}
					if(data.has("is_xg")){
						String is_xg=data.getString("is_xg");
						goods.setIs_xg(is_xg);
						//限购商品
						if(is_xg.equals("1")){ 
							// The purchase-limit start date is read from the zbegin_date field,
							// not a xg-prefixed one.
							goods.setXg_begindate(data.getString("zbegin_date"));
							goods.setXg_enddate(data.getString("xg_enddate"));
						}
					}else{
						goods.setIs_xg("0");//非限购商品
					}
					//是否是虚拟商品
					goods.setIs_virtual(data.has("is_virtual") ?data.getString("is_virtual") : "");
					// New rows take the adapter's current select-all state, so rows loaded by
					// paging while all are selected arrive already checked.
					goods.checked = ((PickShoppingAdapter) adapter).selectAll;
					list.add(goods);
				}
			}else if(json.has("Message") && json.getString("Message").equals("数据错误")){
				showToast(json.getString("Message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			resetListView();
			return;
		}
		// First loads and refreshes replace the list; load-more (action 2) appends. An empty
		// response still clears the list for actions 0 and 1.
		if (action == 1 || action == 0)
			adapter.getList().clear();
		// An empty page switches the footer text to the "no
		// more" message, and a page with rows switches it back.
		if (list.size() == 0) {
			((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
		} else {
			((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_more);
		}
		adapter.getList().addAll(list);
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String producturl=PrefsManager.getInstance().getPreferences().getString("produbasecturl", null);
		if(TextUtils.isEmpty(producturl)){
			return ;
		} 
		// The position includes the header row at index 0, so the goods index is one less.
		GlobalEnty goods =adapter.getList().get(position - 1);
		if(!goods.isShowPrice()){
			Toast.makeText(getActivity(), "完成商户认证后可查看更多信息！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		Intent intent = new Intent(getActivity(), PickShoppingPutawayDetailActivity.class);
		intent.putExtra("UserEntity", userEntity);
		intent.putExtra("producturl", producturl);
		intent.putExtra("MerchandiseEntity", (Serializable) goods);
		//友盟商品详情事件
		MobclickAgent.onEvent(getActivity(), "GoodsDetail-PickShopping", goods.getGoods_id());
		//talkingData
		Map<String,String> map = new HashMap<String,String>();
		map.put("good_id",goods.getGoods_id());
		TCAgent.onEvent(getActivity(), "GoodsDetail-PickShopping", "PickShopping", map);
		startActivity(intent);
		
		
	} 
	 
	 
	 
	 

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The list has one header and one footer, so the footer is the last row when first+visible
		// equals the goods count plus 2. Loading more starts only when scrolling stops there.
		boolean isLastRow = lastVisibleItem == adapter.getList().size()+2;
		if (scrollState == SCROLL_STATE_IDLE && isLastRow) {
			loadListData(2,parentid);
		}
	}

	private int lastVisibleItem;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
	}

	
	/**
	 * 确认修改批发价
	 * @param selectAllflag
	 */
	@SuppressLint({ "ResourceAsColor", "InflateParams" })
	public void showDialog(final boolean selectAllflag) {

		View view = LayoutInflater.from(getActivity())
				.inflate(R.layout.new_pickshopping_dialog_modify_price, null);
		RadioGroup priceGroup = (RadioGroup) view.findViewById(R.id.new_pickshopping_dialog_modify_price_percentage_RadioGroup);
		final RadioButton percentageBtn = (RadioButton) view.findViewById(R.id.new_pickshopping_dialog_modify_price_percentage_RadioButton);
		final RadioButton moneyBtn = (RadioButton) view.findViewById(R.id.new_pickshopping_dialog_modify_price_money_RadioButton);
		
		final LinearLayout add_ll = (LinearLayout) view.findViewById(R.id.new_pickshopping_dialog_modify_price_opinion_addll);
		// This reads myShopEntity without a null check. It is reached only when is_default was
		// non-empty and not "0", which requires a loaded shop entity.
		String type=myShopEntity.getProfit_type();
		String typeValue=myShopEntity.getProfit_value();
		
		// Profit type "1" is an absolute amount and "2" is a percentage. An unknown or missing
		// type defaults to an empty absolute amount.
		if(!TextUtils.isEmpty(type)){
			if(type.equals("1")){
				profit_type=type;
				moneyStr=typeValue;
				moneyBtn.setTextColor(getResources().getColor(R.color.orange_red));
				moneyBtn.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
				percentageBtn.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
				percentageBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
				add_ll.removeAllViews();
				add_ll.addView(addMoneyView(selectAllflag,moneyStr));
			}else if(type.equals("2")){
				profit_type=type;
				percentageStr=typeValue;
				percentageBtn.setTextColor(getResources().getColor(R.color.orange_red));
				percentageBtn.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
				moneyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
				moneyBtn.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
				add_ll.removeAllViews();
				add_ll.addView(addpercentageView(selectAllflag,percentageStr));
			}else{
				profit_type="1";
				moneyStr="";
				moneyBtn.setTextColor(getResources().getColor(R.color.orange_red));
				moneyBtn.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
				percentageBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
				percentageBtn.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
				add_ll.removeAllViews();
				add_ll.addView(addMoneyView(selectAllflag,moneyStr));
			}
		}else{
			profit_type="1";
			moneyStr="";
			moneyBtn.setTextColor(getResources().getColor(R.color.orange_red));
			moneyBtn.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
			percentageBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
			percentageBtn.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
			add_ll.removeAllViews();
			add_ll.addView(addMoneyView(selectAllflag,moneyStr));
		}
		
		/**
		 *选择百分比和绝对值 
		 */
		priceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == percentageBtn.getId()){
					profit_type="2";
					percentageBtn.setTextColor(getResources().getColor(R.color.orange_red));
					percentageBtn.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
					moneyBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
					moneyBtn.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
					add_ll.removeAllViews();
					add_ll.addView(addpercentageView(selectAllflag,percentageStr));
				}else{
					profit_type="1";
					moneyBtn.setTextColor(getResources().getColor(R.color.orange_red));
					moneyBtn.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg_red);
					percentageBtn.setTextColor(getResources().getColor(R.color.order_item_textSize));
					percentageBtn.setBackgroundResource(R.drawable.pickshopping_detail_popupwindow_bg);
					add_ll.removeAllViews();
					add_ll.addView(addMoneyView(selectAllflag,moneyStr));
				}
				
			}
		});
	
		priceDialog = new PriceDialog(getActivity(), R.style.dialog);
		priceDialog.addContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		priceDialog.setCanceledOnTouchOutside(true);
		priceDialog.show();		
	}
	/**
	 * 按百分比设置
	 */
	@SuppressLint("InflateParams") 
	private View addpercentageView(final boolean selectAllflag, String profitPercentage){
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.pickshopping_dialog_modify_price_percentage, null);
		final EditText mPercentageEv = (EditText) view.findViewById(R.id.pickshopping_dialog_modify_price_opinion_percentageEv);	
		Button okBtn = (Button) view
				.findViewById(R.id.pickshopping_dialog_modify_price_opinion_percentage_sureBtn);
		Button cancelBtn = (Button) view
				.findViewById(R.id.pickshopping_dialog_modify_price_opinion_percentage_cancelBtn);
		
		mPercentageEv.setText(profitPercentage);
		/**
		 * 按百分比确认
		 */
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String percentageEv=mPercentageEv.getText().toString();
				// Empty input, the literal "null" and a lone "." are rejected; any other text is
				// sent as profit_value unchecked.
				if (!TextUtils.isEmpty(percentageEv) && !"".equals(percentageEv) && !"null".equals(percentageEv) && !".".equals(percentageEv)) {
					profit_value=percentageEv;
					showProgressDialog(R.string.loading);
					new OneKeyTask().execute(selectAllflag);
					getActivity().sendBroadcast(
							new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT_FALSE"+parentid).putExtra("selectable", false));
					priceDialog.dismiss();
					priceDialog.setCanceledOnTouchOutside(true);
					getActivity().sendBroadcast(
							new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_RECOVERY"));
				} else {
			MaisidiApplication.getInstance().handler.obtainMessage(0, "请输入一个大于或等于零的数").sendToTarget();
				}
			}
		});
		/**
		 * 按百分比取消
		 */
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				priceDialog.dismiss();
				priceDialog.setCanceledOnTouchOutside(true);
			}
		});
	return view;
	}

	
	/**
	 * 绝对值设置
	 */
	@SuppressLint("InflateParams") 
	private View addMoneyView(final boolean selectAllflag, String profitMoney){
		View view=LayoutInflater.from(getActivity()).inflate(R.layout.pickshopping_dialog_modify_price_money, null);
		final EditText mMoneyEv = (EditText) view.findViewById(R.id.pickshopping_dialog_modify_price_opinion_moneyEv);	
		Button okBtn = (Button) view
				.findViewById(R.id.pickshopping_dialog_modify_price_opinion_money_sureBtn);
		Button cancelBtn = (Button) view
				.findViewById(R.id.pickshopping_dialog_modify_price_opinion_money_cancelBtn);
		
		mMoneyEv.setText(profitMoney);
		/**
		 * 按绝对值确认
		 */
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String moneyEv=mMoneyEv.getText().toString();
				if (!TextUtils.isEmpty(moneyEv) && !"".equals(moneyEv) && !"null".equals(moneyEv) && !".".equals(moneyEv)) {
					profit_value=moneyEv;
					showProgressDialog(R.string.loading);
					new OneKeyTask().execute(selectAllflag);
					getActivity().sendBroadcast(
							new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT_FALSE"+parentid).putExtra("selectable", false));
					priceDialog.dismiss();
					priceDialog.setCanceledOnTouchOutside(true);
					LoadingDialogUtil.show(getActivity(), "正在加载，请稍候...");
					getActivity().sendBroadcast(
							new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_RECOVERY"));
				} else {
			MaisidiApplication.getInstance().handler.obtainMessage(0, "请输入一个大于或等于零的数").sendToTarget();
				}
			}
		});
		/**
		 * 按绝对值取消
		 */
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				priceDialog.dismiss();
				priceDialog.setCanceledOnTouchOutside(true);
			}
		});
	return view;
	}

	/**
	 * 获取商铺信息
	 */
	private void getShopData(String response){
		try {
			LoadingDialogUtil.dismiss();
			JSONObject json = new JSONObject(response);
			if (json.has("Message") && json.getString("Message").equals("成功")) {
				response = json.getString("Data");
				JSONArray array = new JSONArray(response);
				JSONObject object = array.getJSONObject(0);
				myShopEntity = new MyShopEntity();
				myShopEntity.setSeller_id(userEntity.getSeller_id());
				myShopEntity.setShopImgUrl(object.getString("zshoplogo"));
				myShopEntity.setShopName(object.getString("zshop_name"));                                  
				myShopEntity.setSignboardUrl(object.getString("paper_img"));                                
				myShopEntity.setAnnouncement(object.getString("zannouncement"));                           
				myShopEntity.setVisitorNum(object.getString("visitors"));                            //访客数
				myShopEntity.setTotalSalesNum(object.getString("salenum"));                             //累计销售数
				myShopEntity.setAddSellingNum(object.getString("goodsnum"));                         //在售商品数
				myShopEntity.setCustome_num(object.getString("clientnum"));                          //我的客户
				myShopEntity.setAccomplishorder(object.getString("accomplishorder"));                //已完成
				myShopEntity.setAllorder(object.getString("allorder"));                              //全部
				myShopEntity.setCloseOrder(object.getString("closeOrder"));                          //已关闭
				myShopEntity.setConsignmentOrder(object.getString("consignmentOrder"));              //待收货
				myShopEntity.setObligationOrder(object.getString("obligationOrder"));                //待付款
				myShopEntity.setSendgoodsOrder(object.getString("SendgoodsOrder"));
				if(object.has("is_default")){//获取定价策略
					myShopEntity.setIs_default(object.getString("is_default"));//是否设置了一键推广定价策略
					myShopEntity.setProfit_type(object.getString("profit_type"));//定价策略 1绝对值2百分比
					myShopEntity.setProfit_value(object.getString("profit_value"));//定价策略值
					myShopEntity.setPricing_strategy(object.getString("pricing_strategy"));
				}
				
			} else if(json.has("Message") && json.getString("Message").equals("数据错误")) {
				showToast(json.getString("Message"));
			} else {
				showToast(json.getString("Message"));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class ClassifyGoodsTask extends AsyncTask<Object, Void, String> {

		private int page;

		@Override
		protected String doInBackground(Object... params) {
			return requestClassGoods(params);
		}

		@Override
		protected void onPostExecute(String entity) {
			handleClassGoods(entity);
		}

		// 上拉加载网络请求
		protected String requestClassGoods(Object... params) {
			page = (Integer) params[0];
			String path = null;
			try {
				if (NetworkUtil.isNetworkAvailable()) {
					JSONObject json = new JSONObject();
					json.put("goodAction", "get_classgoods");
					json.put("seller_id", userEntity.getSeller_id());
					json.put("offset", params[1]);
					json.put("rows", String.valueOf(pageSize));
					json.put("sort",PrefsManager.getInstance().getPreferences().getInt("sort", 0));//排序字段
					json.put("parentid",params[3]);
					int[] array =(int[]) params[2];
					if (array == null){
						array = new int[0];
					}
					JSONArray comidArray = new JSONArray();
					for(int i = 0 ;i<array.length ;i++){
						comidArray.put(array[i]);
					}
					json.put("comid",comidArray);	
					if (!TextUtils.isEmpty(price_profit)) {
						json.put("profits", price_profit);
					}
					if (!TextUtils.isEmpty(price_min)) {
						json.put("minprice",price_min);
					}
					if (!TextUtils.isEmpty(price_max)) {
						json.put("maxprice",price_max);
					}
					String s = json.toString();
				
					HttpClient2 httpClient = new HttpClient2();
					path = httpClient.post(s, ApiConstants.GOODS_PATH, ApiConstants.GOODS_HOST);
				} else {
					MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，没网络哦").sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return path;
		}

		//加载上拉结果
		protected void handleClassGoods(String entity) {
			try {
				getData(page, entity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
////一键推广////////
	public class OneKeyTask extends AsyncTask<Boolean,Void,String> {

		private String tag = getClass().getSimpleName();
		JSONObject selectedGoods=new JSONObject();

		@Override
		protected String doInBackground(Boolean... params) {
			return requestOneKey(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleOneKey(result);
		}

		protected String requestOneKey(Boolean... params) {
			String path = null;
			try {
				if (NetworkUtil.isNetworkAvailable()) {
					JSONArray goodsIdArray = new JSONArray();
					// When not sending all goods, the checked rows' positions are recorded for the
					// later on-sale marking. Sending nothing is refused with a message.
					if (!params[0]) {
						for (int i = 0; i < adapter.getList().size(); i++) {

							if (adapter.getList().get(i).checked) {
								selectedGoods.put(String.valueOf(i), true);
								// Goods ids must parse as longs; a non-numeric id throws, and the
								// catch below makes the task return null.
								goodsIdArray.put(Long.parseLong(adapter.getList().get(i).getGoods_id()));
							}
						

						}
						if (goodsIdArray.length() == 0) {
							MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.select_none).sendToTarget();
							return null;
						}
					}
					JSONObject json = new JSONObject();
					json.put("goodAction", "one_key");
					json.put("seller_id", userEntity.getSeller_id());
					json.put("goods", goodsIdArray);
					json.put("state", 0);
					json.put("parentid", parentid);
					// The pricing fields are sent only after a value has been entered in the
					// dialog.
					if(!TextUtils.isEmpty(profit_value)){
						json.put("profit_type",profit_type);
						json.put("profit_value",profit_value );
					}
					String s = json.toString();
					HttpClient2 httpClient = new HttpClient2();
					path = httpClient.post(s, ApiConstants.GOODS_PATH, ApiConstants.GOODS_HOST);
				} else {
					MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，没网络哦").sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return path;
		}

		protected void handleOneKey(String result) {
			LoadingDialogUtil.dismiss();
			getActivity().sendBroadcast(
					new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_OPTION_TEXT_TRUE"+parentid).putExtra("selectable", false));
			getData(result,selectedGoods);
			
		}
	}

//商品上下架///
	class GoodsStateTask extends AsyncTask<String, Void, String> {
		private String[] stateParams;
		@Override
		protected String doInBackground(String... params) {
			stateParams = params;
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			requestGoodsState(stateParams);
			refreshList(result);
	
		}
		protected String requestGoodsState(String... params) {
			try {
				// This runs from onPostExecute on the main thread, before the view is
				// refreshed.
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
		protected void refreshList(String result) {
			adapter.notifyDataSetChanged();
			resetListView();
		}
	}
	//////广告加载处理///
	public class AdvertTask extends AsyncTask<String, Void, String> {
		private  String result=null;
		
		@Override
		protected String doInBackground(String... params) {
			return requestAdvertising(params);
		}
		@Override
		protected void onPostExecute(String result) {
			applyAdvertising(result);

		}
		protected String requestAdvertising(String... params) {
		      try {
				JSONObject json=new JSONObject();
				json.put("addressAction","get_advertising"); 
				json.put("seller_id", userEntity.getSeller_id());
				json.put("position_id", "3");
				String s=json.toString();
				HttpClient2 h=new HttpClient2();
				result=h.post(s, ApiConstants.ADVERT_PATH, ApiConstants.ADVERT_HOST);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		 return result;
		}
		protected void applyAdvertising(String result) {
			try {
				parseAdvertising(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		private void parseAdvertising(String entity) {
			MyAdvertEntityResponse response = JsonUtils.fromJson(entity, MyAdvertEntityResponse.class);
			if (response == null) {
				return;
			}

			// Any non-"0000" code or empty ad list leaves the banner and dots as they were.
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
	private void enableSwipeRefresh(boolean enable) {
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int position) {
		try{
			if (adsenseAdapter.getList().size() == 0)
				return;
			// The pager index can run past the ad count, so it is reduced to a dot index, for
			// example page 7 with 3 ads gives dot 1.
			position %= adsenseAdapter.getList().size();
			for (int i = 0; i < llyt_dots.getChildCount(); i++)
				((ImageView) llyt_dots.getChildAt(i)).setEnabled(true);
			((ImageView) llyt_dots.getChildAt(position)).setEnabled(false);
		}catch(Exception e){e.printStackTrace();}
	}

	@Override
	public void onTouch(boolean onTouch) {
		enableSwipeRefresh(onTouch);
		
	}
	/**
	 * One dot per ad, with the first dot disabled to mark the current page.
	 */
	private void addDotsView(List<AdvertEntity> list) {
		try{
			llyt_dots.removeAllViews();
			for (int i = 0; i < list.size(); i++) {
				ImageView view = (ImageView) getActivity().getLayoutInflater().inflate(R.layout.adsense_dot_item, null);
				view.setEnabled(true);
				llyt_dots.addView(view);
			}
			((ImageView) llyt_dots.getChildAt(0)).setEnabled(false);
		}catch(Exception e){e.printStackTrace();}
	}


}
