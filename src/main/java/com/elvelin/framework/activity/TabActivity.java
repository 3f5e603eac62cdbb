package com.elvelin.framework.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.activity.popup.ImgPopupWindow;
import com.elvelin.framework.activity.popup.ListPopupWindow;
import com.elvelin.framework.activity.popup.MsgPopupWindow;
import com.elvelin.framework.activity.popup.NewUserPopupWindow;
import com.elvelin.framework.activity.popup.UpdatePopupWindow;
import com.elvelin.framework.activity.popup.entity.PopupTypeEntity;
import com.elvelin.framework.activity.popup.entity.response.PopupResponse;
import com.elvelin.framework.activity.response.GetRoleInfoRes;
import com.elvelin.framework.base.IUserData;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bounty.response.ShareInfo;
import com.elvelin.framework.bounty.util.ShareDialog;
import com.elvelin.framework.cashier.v2.OrderListActivity;
import com.elvelin.framework.cashier.v2.response.entity.ShopsEntity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.co_user.index.TabItem;
import com.elvelin.framework.couponcenter.activity.CouponCenterActivity;
import com.elvelin.framework.db.AppDbManager;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.CacheManager;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.StartupReporter;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.UnScrollableViewPager;
import com.elvelin.framework.zxing.activity.CaptureActivity;
import com.google.common.base.Strings;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;
import com.selberix.asdsellerapk.role.RoleData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class TabActivity extends SuperActivity implements IUserData {
	private TabsAdapter mTabsAdapter;

	UserEntity userEntity;
	View msgTabView;

	public TabHost mTabHost;
	private UnScrollableViewPager mViewPager;

	public int lastIndex;
	public int currentIndex;
	
	private int shareType = 1;
	private boolean isResume;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		RoleData rd = ShopSession.getRoleData().getValue();
		// Tabs are built only from the role menu, so without role data there is nothing to show
		// and the activity closes before any view or receiver is set up.
		if(rd==null||rd.info==null||rd.info.role_menu==null){
			finish();
			return;
		}

		setContentView(R.layout.activity_main);

		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().hide();

		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		getSupportActionBar().setCustomView(view, layoutParams);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		((ImageView) findViewById(R.id.actionbar_back)).setImageResource(R.drawable.fragment_pickshopping_title_classify);
		((TextView) findViewById(R.id.actionbar_title)).setText("选货");
		findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.option_icon)).setImageResource(R.drawable.ico_search);

		((CheckBox) findViewById(R.id.actionbar_check)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				boolean isChecked = ((CheckBox) findViewById(R.id.actionbar_check)).isChecked();

				Intent intent = new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_SELECT_ALL");
				intent.putExtra("selectAll", isChecked);
				sendBroadcast(intent);
			}
		});

		// 版本检测
		int versionCode = AppInstallChecker.getVersionCode();
		// The cache refresh runs only when the installed version code is higher than the stored
		// one; the stored value is updated in VersionCheckTask only after a successful refresh, so
		// a failed refresh is retried on the next launch.
		if (PrefsManager.getInstance().getPrefs().getInt("last_versionCode", 0) < versionCode) {
			new VersionCheckTask().execute(versionCode);
		}

		userEntity = UserUtils.getUser();

		mViewPager = (UnScrollableViewPager) findViewById(R.id.pager);
		mViewPager.setOffscreenPageLimit(4);
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
		mTabHost.getTabWidget().setDividerDrawable(null);
		mViewPager.setCanScroll(false);
		mTabsAdapter = new TabsAdapter(this, mTabHost, mViewPager);

		// Menus that TabItemMapper cannot map are skipped, so a tab's index can be smaller than
		// its menu index i.
		for(int i=0;i<rd.info.role_menu.size();i++){
			GetRoleInfoRes.Menu menu = rd.info.role_menu.get(i);
			TabItem data = com.elvelin.framework.menu.TabItemMapper.map(menu);
			if(data == null){
				continue;
			}
			View indicatorView = getIndicatorView(getString(data.titleRes));
			if("消息".equals(menu.menu_name)){
				msgTabView = indicatorView;
			}else if("收银台".equals(menu.menu_name) || "服务".equals(menu.menu_name)){
				// currentIndex takes the tab index this menu's tab is about to get, not the menu
				// index i. The last matching menu wins.
				currentIndex = mTabsAdapter.getCount();
			}
			mTabsAdapter.addTab(mTabHost.newTabSpec(data.fragmentClass.getSimpleName()).setIndicator(indicatorView), data.fragmentClass, null);
		}

		PrefsManager.getInstance().put("userid", userEntity.getSeller_id());
		mViewPager.setCurrentItem(currentIndex);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN");
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_TAB_CURRENTITEM");
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_POPUP_CLOSE");
		// This literal must match the comparison in the receiver exactly, or share broadcasts are
		// delivered but never handled.
		intentFilter.addAction("com.selberix.asdsellerapk.ACTIO   N_POPUP_SHARE");
		ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver,new IntentFilter("TO_TAB_ACTIVITY"));

		intPushSet();

		StartupReporter.report(this);

		StartupReporter.reportSeller(this, userEntity.getSeller_id());

		AppDbManager.getInstance().open();

		final CommonTask task = new CommonTask(this);
		task.loadSellerBasicInfo();
		// his sale shop and shops, of which one is his current shop; its storage follows it
		task.loadSaleShops();
		ShopSession.getShop().observe(this, new Observer<ShopsEntity>() {
			@Override
			public void onChanged(ShopsEntity shop) {
				if (shop != null)
					task.loadShopStorage(shop.shopkeeperid);
			}
		});

		getPopupWindow();

		ShopSession.unreadCount.observe(this, new Observer<Integer>() {
			@Override
			public void onChanged(Integer integer) {
				setMsgUnread(integer==null?0:integer);
			}
		});
	}

	public static void startAndToOrderList(Context context,int item){
		context.startActivity(new Intent(context, TabActivity.class).putExtra("orderList", item).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		if(intent.hasExtra("tabNum")){
			int tabNum = intent.getIntExtra("tabNum", 0);
			// A tabNum of 36 opens the coupon center instead of switching tabs; any other value is
			// used as a page index directly.
			if(tabNum==36){
				Intent mIntent = new Intent(this, CouponCenterActivity.class);
				startActivity(mIntent);
			}else{
				// The default 4 is never used because the extra was checked with hasExtra above.
				mViewPager.setCurrentItem(intent.getIntExtra("tabNum", 4));
			}
		}
		if(intent.hasExtra("couponCenter")){
			Intent mIntent = new Intent(this, CouponCenterActivity.class);
			startActivity(mIntent);
		}
		// Only an index of zero or more opens the order list; -1 marks the extra as absent.
		int orderList = intent.getIntExtra("orderList",-1);
		if(orderList>=0){
			startActivity(new Intent(this, OrderListActivity.class).putExtra("item", orderList));
		}
	}

	public void setMsgUnread(int count){
		if(msgTabView!=null){
			TextView tv = (TextView)msgTabView.findViewById(R.id.unread_msg_label);
			tv.setVisibility(count==0?View.GONE:View.VISIBLE);
			// Counts over 99 show as "99+"; zero hides the badge. Nothing happens if no menu named
			// "消息" produced a tab.
			tv.setText(count>99?"99+":String.valueOf(count));
		}
	}

	private void intPushSet() {
		// Defaults are written only once; the push_init flag keeps later launches from overwriting
		// the user's choices.
		if (!PrefsManager.getInstance().getPrefs().getBoolean("push_init", false)) {
			PrefsManager.getInstance().put("push_init", true);
			PrefsManager.getInstance().put("push_switch", true);// 推送开关
			PrefsManager.getInstance().put("push_school", true); // 培训学院
			PrefsManager.getInstance().put("push_system", true); // 系统消息
			PrefsManager.getInstance().put("push_newproduct", true); // 新品提醒
			PrefsManager.getInstance().put("push_order", true); // 订单消息
			PrefsManager.getInstance().put("push_account", true); // 账户异动
			// 新消息提醒
			PrefsManager.getInstance().put("notification_sound", true);
			PrefsManager.getInstance().put("notification_vibrate", true);
			// 免打扰时段
			PrefsManager.getInstance().put("push_start_time", 8L * 60L * 60L * 1000L); // 开始时间，默认为8：00
			PrefsManager.getInstance().put("push_end_time", 22L * 60L * 60L * 1000L); // 结束时间，默认为22：00
		}
	}

	/**
	 * Picks the icon by comparing the label with each known string resource; a label matching none
	 * keeps the layout's default icon and gets no text.
	 */
	private View getIndicatorView(String label) {
		View view = LayoutInflater.from(this).inflate(R.layout.tabwidget, null);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_tab);
		TextView tv = (TextView) view.findViewById(R.id.tv_tab);
		if (label.equals(getString(R.string.main_info))) {
			iv.setImageResource(R.drawable.tabwidget_btn_chat_bg);
			tv.setText(R.string.main_info);
		} else if (label.equals(getString(R.string.main_task))) {
			iv.setImageResource(R.drawable.tabwidget_btn_task_bg);
			tv.setText(R.string.main_task);
		} else if (label.equals(getString(R.string.square_title))) {
			iv.setImageResource(R.drawable.tabwidget_btn_golbal_bg);
			tv.setText(R.string.square_title);
		} else if (label.equals(getString(R.string.shopping_trolley))) {
			iv.setImageResource(R.drawable.tabwidget_btn_cart_bg);
			tv.setText(R.string.shopping_trolley);
		} else if (label.equals(getString(R.string.main_pm))) {
			iv.setImageResource(R.drawable.tabwidget_btn_contact_bg);
			tv.setText(R.string.main_pm);
		} else if (label.equals(getString(R.string.main_bounty))) {
			iv.setImageResource(R.drawable.tabwidget_btn_discovery_bg);
			tv.setText(R.string.main_bounty);
		} else if (label.equals(getString(R.string.main_my))) {
			iv.setImageResource(R.drawable.tabwidget_btn_user_bg);
			tv.setText(R.string.main_my);
		} else if (label.equals(getString(R.string.myself_message))) {
			iv.setImageResource(R.drawable.tabwidget_btn_message_bg);
			tv.setText(R.string.myself_message);
		} else if (label.equals(getString(R.string.main_fl))) {
			iv.setImageResource(R.drawable.tabwidget_btn_fl_bg);
			tv.setText(R.string.main_fl);
		}else if (label.equals(getString(R.string.main_stage))) {
			iv.setImageResource(R.drawable.tabwidget_btn_stage_bg);
			tv.setText(R.string.main_stage);
		} else if (label.equals(getString(R.string.main_moments))) {
			iv.setImageResource(R.drawable.tabwidget_btn_moments_bg);
			tv.setText(R.string.main_moments);
		} else if (label.equals(getString(R.string.main_customer))) {
			iv.setImageResource(R.drawable.tabwidget_btn_customer_bg);
			tv.setText(R.string.main_customer);
		} else if (label.equals(getString(R.string.main_service))) {
			iv.setImageResource(R.drawable.tabwidget_btn_service_bg);
			tv.setText(R.string.main_service);
		} else if (label.equals(getString(R.string.main_checkout_counter))) {
			iv.setImageResource(R.drawable.tabwidget_btn_cashier_bg);
			tv.setText(R.string.main_checkout_counter);
		} else if (label.equals(getString(R.string.main_conversation))) {
			iv.setImageResource(R.drawable.tabwidget_btn_conversation_bg);
			tv.setText(R.string.main_conversation);
		}
		return view;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The user is saved before super so the entity is in the bundle when the framework stores
		// it.
		outState.putSerializable("userEntity", userEntity);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		userEntity = (UserEntity) savedInstanceState.getSerializable("userEntity");
	}

	@Override
	public UserEntity getUserData() {
		return userEntity;
	}

	/**
	 * Connects a TabHost with a ViewPager. Each tab gets an empty dummy view
	 * as its content; tab changes move the ViewPager and page changes select
	 * the matching tab.
	 */
	 class TabsAdapter extends FragmentPagerAdapter implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
		private final Context mContext;
		private final TabHost mTabHost;
		private final UnScrollableViewPager mViewPager;
		private final ArrayList<TabInfo> mTabs = new ArrayList<>();

		final class TabInfo {
			private final String tag;
			private final Class<?> fragmentClass;
			private final Bundle args;

			TabInfo(String _tag, Class<?> _class, Bundle _args) {
				tag = _tag;
				fragmentClass = _class;
				args = _args;
			}
		}

		class DummyTabFactory implements TabHost.TabContentFactory {
			private final Context mContext;

			public DummyTabFactory(Context context) {
				mContext = context;
			}

			@Override
			public View createTabContent(String tag) {
				View v = new View(mContext);
				v.setMinimumWidth(0);
				v.setMinimumHeight(0);
				return v;
			}
		}

		public TabsAdapter(FragmentActivity activity, TabHost tabHost, UnScrollableViewPager pager) {
			super(activity.getSupportFragmentManager());
			mContext = activity;
			mTabHost = tabHost;
			mViewPager = pager;
			mTabHost.setOnTabChangedListener(this);
			mViewPager.setAdapter(this);
			mViewPager.addOnPageChangeListener(this);
		}

		public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
			tabSpec.setContent(new DummyTabFactory(mContext));
			String tag = tabSpec.getTag();
			mTabs.add(new TabInfo(tag, clss, args));
			mTabHost.addTab(tabSpec);
			// Called after every addTab so getCount stays equal to the number of tabs added to the
			// TabHost.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mTabs.size();
		}

		@Override
		public Fragment getItem(int position) {
			TabInfo tabInfo = mTabs.get(position);
			// A new fragment is built from its class name; the adapter's fragment manager decides
			// whether an existing instance is reused.
			Fragment fragment = Fragment.instantiate(mContext, tabInfo.fragmentClass.getName(), tabInfo.args);
			return fragment;
		}

		@Override
		public void onTabChanged(String tabId) {
			int position = mTabHost.getCurrentTab();
			mViewPager.setCurrentItem(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {

			// Page 3 is excluded from the history, so lastIndex and currentIndex keep pointing at
			// the previous non-3 page while the header for page 3 is still drawn below.
			if (position != 3) {
				lastIndex = currentIndex;
				currentIndex = position;
			}
			// Cases go by pager position, not by menu name, so the header text set here only lines
			// up with the tabs when the role menu yields tabs in that order; positions above 4
			// leave the header unchanged.
			switch (position) {
			case 0:
				findViewById(R.id.actionbar_back).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.actionbar_title)).setText(R.string.main_info);
				findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
				findViewById(R.id.option_text).setVisibility(View.GONE);
				((TextView) findViewById(R.id.option_text)).setText("");
				((ImageView) findViewById(R.id.option_icon)).setImageResource(R.drawable.ico_search);
				// A non-empty checkbox label puts page 0 into selection mode, with select-all and
				// add/cancel options in place of search.
				if (!TextUtils.isEmpty(((CheckBox) findViewById(R.id.actionbar_check)).getText())) {
					findViewById(R.id.actionbar_back).setVisibility(View.GONE);
					findViewById(R.id.option_icon).setVisibility(View.GONE);
					findViewById(R.id.actionbar_check).setVisibility(View.VISIBLE);
					findViewById(R.id.actionbar_check_text).setVisibility(View.VISIBLE);
					findViewById(R.id.option_text).setVisibility(View.VISIBLE);
					findViewById(R.id.option_text_left).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.option_text)).setText(R.string.pickshopping_addshop);
					((TextView) findViewById(R.id.option_text_left)).setText(R.string.cancel);
				} else {
					findViewById(R.id.actionbar_check).setVisibility(View.GONE);
					findViewById(R.id.actionbar_check_text).setVisibility(View.GONE);
					findViewById(R.id.option_text).setVisibility(View.GONE);
					findViewById(R.id.option_text_left).setVisibility(View.GONE);
					findViewById(R.id.actionbar_back).setVisibility(View.VISIBLE);
					findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.option_text)).setText("");
					((TextView) findViewById(R.id.option_text_left)).setText("");
				}
				break;
			case 1:// 发现
				findViewById(R.id.actionbar_back).setVisibility(View.GONE);
				((TextView) findViewById(R.id.actionbar_title)).setText(R.string.main_found);
				findViewById(R.id.option_icon).setVisibility(View.GONE);
				findViewById(R.id.option_text).setVisibility(View.GONE);
				((TextView) findViewById(R.id.option_text)).setText("");
				findViewById(R.id.actionbar_check).setVisibility(View.GONE);
				findViewById(R.id.actionbar_check_text).setVisibility(View.GONE);
				findViewById(R.id.option_text).setVisibility(View.GONE);
				findViewById(R.id.option_text_left).setVisibility(View.GONE);
				break;
			case 2:// 赚赏金
				// the bounty page loads its wealth tasks when it is shown
				sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_BOUNTY_LOAD"));
				findViewById(R.id.actionbar_back).setVisibility(View.GONE);
				((TextView) findViewById(R.id.actionbar_title)).setText(R.string.main_bounty);
				findViewById(R.id.option_icon).setVisibility(View.GONE);
				findViewById(R.id.option_text).setVisibility(View.GONE);
				((TextView) findViewById(R.id.option_text)).setText("");
				findViewById(R.id.actionbar_check).setVisibility(View.GONE);
				findViewById(R.id.actionbar_check_text).setVisibility(View.GONE);
				findViewById(R.id.option_text).setVisibility(View.GONE);
				findViewById(R.id.option_text_left).setVisibility(View.GONE);
				break;
			case 3:// 我
				findViewById(R.id.actionbar_back).setVisibility(View.GONE);
				((TextView) findViewById(R.id.actionbar_title)).setText(R.string.main_my);
				findViewById(R.id.option_icon).setVisibility(View.GONE);
				findViewById(R.id.option_text).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.option_text)).setText(R.string.myself_mingxi);
				findViewById(R.id.actionbar_check).setVisibility(View.GONE);
				findViewById(R.id.actionbar_check_text).setVisibility(View.GONE);
				findViewById(R.id.option_text_left).setVisibility(View.GONE);
				break;
			case 4:// 消息
				findViewById(R.id.actionbar_back).setVisibility(View.GONE);
				((TextView) findViewById(R.id.actionbar_title)).setText(R.string.myself_message);
				findViewById(R.id.option_icon).setVisibility(View.GONE);
				findViewById(R.id.option_text).setVisibility(View.GONE);
				((TextView) findViewById(R.id.option_text)).setText("");
				findViewById(R.id.actionbar_check).setVisibility(View.GONE);
				findViewById(R.id.actionbar_check_text).setVisibility(View.GONE);
				findViewById(R.id.option_text).setVisibility(View.GONE);
				findViewById(R.id.option_text_left).setVisibility(View.GONE);
				break;
			}

			// Select the tab without letting the tab widget steal focus
			TabWidget widget = mTabHost.getTabWidget();
			int oldFocusability = widget.getDescendantFocusability();
			widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			mTabHost.setCurrentTab(position);
			widget.setDescendantFocusability(oldFocusability);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		isResume = true;
	}
	@Override
	public void onPause() {
		// isResume is cleared before super so popups started by a late response see the paused
		// state.
		isResume = false;
		super.onPause();
	}
	@Override
	public void onBackPressed() {
		// Back is swallowed while a popup is showing, so the user must dismiss it through the
		// popup itself; otherwise the task goes to the background rather than finishing this
		// activity.
		if (popupWindow != null && popupWindow.isShowing()) {
			return;
		}
		moveTaskToBack(true);
	}

	@Override
	public void onDestroy() {
		isResume = false;
		// Both unregisters share one try, so if the first throws, for example when onCreate
		// finished early and registered nothing, the local one is skipped.
		try {
			unregisterReceiver(receiver);
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}


	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			// This is not part of the else-if chain below, so a login broadcast refreshes the user
			// and then falls through the remaining checks.
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN")) {

				userEntity = UserUtils.getUser();
			}
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TAB_CURRENTITEM")) {
				if (intent.hasExtra("item"))
					mViewPager.setCurrentItem(intent.getIntExtra("item", 4), intent.getBooleanExtra("smoothScroll", false));
			} else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_POPUP_CLOSE")) {
				String window_type_id = intent.getStringExtra("window_type_id");
				String window_type = intent.getStringExtra("window_type");
				updateWindowState(window_type_id, window_type);
			} else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTIO   N_POPUP_SHARE")) {
				ShareInfo shareInfo = (ShareInfo)intent.getSerializableExtra("shareInfo");

				ShareDialog shareDialog=new ShareDialog(TabActivity.this, shareInfo.imgUrl,
						MaisidiApplication.getInstance().api,
						shareInfo.shareUrl, shareInfo.title, shareInfo.content,shareType,"2","0");
				shareDialog.show(findViewById(R.id.parent));
			} else if (intent.getAction().equals("TO_TAB_ACTIVITY")) {
				// Starting from the application context has no activity task, so the intent carries the new-task flag.
				getApplicationContext().startActivity(new Intent(getApplicationContext(),TabActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}
	};

	public void checkPermissions() {
		List<String> permissions = new ArrayList<String>();
		permissions.add(Manifest.permission.CAMERA);
		checkPermissions(permissions, false);
	}

	@Override
	public void onPermissionsGrant() {
		super.onPermissionsGrant();
		start();
	}

	private void start() {
		Intent intent = new Intent(TabActivity.this, CaptureActivity.class);
		intent.putExtra("from", TabActivity.class.getName());
		startActivity(intent);
	}

	private class VersionCheckTask extends AsyncTask<Integer, Void, Boolean> {

		private int versionCode;

		@Override
		protected Boolean doInBackground(Integer... params) {
			versionCode = params[0];
			return CacheManager.getInstance().refreshCache();
		}

		@Override
		protected void onPostExecute(Boolean cacheResult) {
			// The version is recorded only when refreshCache returns true, so the check repeats
			// until a refresh succeeds.
			if (cacheResult) {
				PrefsManager.getInstance().put("last_versionCode", versionCode);
			}
		}

	}

	private PopupWindow popupWindow;

	private void getPopupWindow() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("seller_id", userEntity.getSeller_id());
			jsonObject.put("key",AppInstallChecker.getVersionCode());
			jsonObject.put("versionName",AppInstallChecker.getVersionName());
			jsonObject.put("manufacturer", Build.MANUFACTURER);
			jsonObject.put("brand", Build.BRAND);
			jsonObject.put("model", Build.MODEL);
			jsonObject.put("cpu_abi", Build.CPU_ABI);
			jsonObject.put("release", Build.VERSION.RELEASE);
			jsonObject.put("sdk_int", Build.VERSION.SDK_INT);
			jsonObject.put("is_appstore", "0");

			new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.POPUP_WINDOW_ACTION, ApiConstants.SERVICE_URL,
					new AsyncHttpUtils.OnResponseListener() {

						@Override
						public void onResponse(int statusCode, String response, Throwable tx) {
							PopupResponse popupResponse = JsonUtils.fromJson(response, PopupResponse.class);

							// Popups are shown only when Code is "0000" and Data is non-empty;
							// other responses are ignored.
							if (popupResponse != null && !TextUtils.isEmpty(popupResponse.Code) && popupResponse.Code.equals("0000")) {
								if (popupResponse.Data != null && popupResponse.Data.size() != 0) {
									try {
										showPopupWindow(popupResponse.Data, 0);// 慢慢出
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

							} else if (popupResponse != null && !TextUtils.isEmpty(popupResponse.Message)) {

							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows the popups one at a time: each window's dismiss listener calls this again with index +
	 * 1, and the chain ends once index reaches the list size. Unknown types are skipped by
	 * recursing straight away, so a long run of them deepens the stack.
	 */
	private void showPopupWindow(final List<PopupTypeEntity> entities, final int index) throws Exception {

		if (index >= entities.size()) {
			return;
		}

		final PopupTypeEntity entity = entities.get(index);
		if (!TextUtils.isEmpty(entity.window_type) && entity.window_type.trim().equals("PW1")) {
			popupWindow = new ListPopupWindow(TabActivity.this, entity);
			((ListPopupWindow) popupWindow).setOnDismissListener(new ListPopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					try {
						showPopupWindow(entities, index + 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			popupWindow.showAtLocation((View) findViewById(R.id.parent), Gravity.CENTER, 0, 0);
		} else if (!TextUtils.isEmpty(entity.window_type) && entity.window_type.trim().equals("PW2_1")) {
			popupWindow = new UpdatePopupWindow(TabActivity.this, entity);
			((UpdatePopupWindow) popupWindow).setOnDismissListener(new UpdatePopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					try {
						showPopupWindow(entities, index + 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			((UpdatePopupWindow) popupWindow).setOnUpdateListener(new UpdatePopupWindow.OnUpdateListener() {

				@Override
				public void onUpdate(PopupTypeEntity entity) {
					// Nothing opens when the entity has no data or its first entry has no url.
					if (entity.Data == null || entity.Data.size() == 0 || Strings.isNullOrEmpty(entity.Data.get(0).url)) {
						return;
					}
					Intent data = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.Data.get(0).url));
					startActivity(data);
				}
			});
			popupWindow.showAtLocation((View) findViewById(R.id.parent), Gravity.CENTER, 0, 0);
		} else if (!TextUtils.isEmpty(entity.window_type) && entity.window_type.trim().equals("PW2_2")) {
			popupWindow = new MsgPopupWindow(TabActivity.this, entity);
			((MsgPopupWindow) popupWindow).setOnDismissListener(new MsgPopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					try {
						showPopupWindow(entities, index + 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			popupWindow.showAtLocation((View) findViewById(R.id.parent), Gravity.CENTER, 0, 0);
		} else if (!TextUtils.isEmpty(entity.window_type) && (entity.window_type.trim().equals("PW3_1") || entity.window_type.trim().equals("PW3_2") || entity.window_type.trim().equals("PW3_3") || entity.window_type.trim().equals("PW3_4") || entity.window_type.trim().equals("PW3_5") || entity.window_type.trim().equals("PW3_6") || entity.window_type.trim().equals("PW6"))) {
			// Image popups are dropped while the activity is paused, and since the dismiss
			// listener is never attached, the remaining entries in the chain are not shown either.
			if(!isResume){
				return;
			}
			popupWindow = new ImgPopupWindow(TabActivity.this, entity);
			((ImgPopupWindow) popupWindow).setOnDismissListener(new ImgPopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					try {
						showPopupWindow(entities, index + 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			popupWindow.showAtLocation((View) findViewById(R.id.parent), Gravity.CENTER, 0, 0);
		} else if(!TextUtils.isEmpty(entity.window_type) && entity.window_type.trim().equals("PW5")){
			popupWindow= new NewUserPopupWindow(TabActivity.this,entity);
			((NewUserPopupWindow)popupWindow).setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					try {
						showPopupWindow(entities, index + 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			popupWindow.showAtLocation((View) findViewById(R.id.parent), Gravity.CENTER, 0, 0);
		}else {
			showPopupWindow(entities, index + 1);
		}
	}

	private void updateWindowState(String window_type_id, String window_type) {

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("seller_id", userEntity.getSeller_id());
			jsonObject.put("window_type_id", window_type_id);
			jsonObject.put("window_type", window_type);
			// state is always sent as "0", whatever the popup reported.
			jsonObject.put("state", "0");// 默认传0

			new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.WINDOW_STATE_ACTION, ApiConstants.SERVICE_URL,
					new AsyncHttpUtils.OnResponseListener() {

						@Override
						public void onResponse(int statusCode, String response, Throwable tx) {
							BaseResponse response2 = JsonUtils.fromJson(response, BaseResponse.class);

							if (response2 != null && !TextUtils.isEmpty(response2.Code) && response2.Code.equals("0000")) {

							} else if (response2 != null && !TextUtils.isEmpty(response2.Message)) {

							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
