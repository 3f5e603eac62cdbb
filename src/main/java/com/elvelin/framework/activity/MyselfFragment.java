package com.elvelin.framework.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.adapter.AdsenseAdapter;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.chat.ChatMyShopActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.db.AppDbManager;
import com.elvelin.framework.goldticket.activity.GoldTicketActivity;
import com.elvelin.framework.guide.GuideUtil;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.income.activity.MySelfInComeActivity;
import com.elvelin.framework.message.MessageNewActivity;
import com.elvelin.framework.message.SchoolMessageListActivity;
import com.elvelin.framework.mycoupon.activity.MyCouPonActivity;
import com.elvelin.framework.mycoupon.activity.MyDuanHuanActivity;
import com.elvelin.framework.myred.activity.MyRedFirstActivity;
import com.elvelin.framework.myself.activity.MyFriendsActivity;
import com.elvelin.framework.myself.activity.MyFriendsErrorShowActivity;
import com.elvelin.framework.myself.activity.MySelfDetailActivity;
import com.elvelin.framework.myself.activity.MySetActivity;
import com.elvelin.framework.myself.activity.MyUserActivity;
import com.elvelin.framework.myself.activity.ToMakeMoneyActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.commission.activity.MySelfCommissionActivity;
import com.elvelin.framework.myself.guide.activity.MySelfGuideActivity;
import com.elvelin.framework.myself.wallet.activity.MySelfWalletActivity;
import com.elvelin.framework.myself.wallet.activity.MySelfWalletYuEActivity;
import com.elvelin.framework.myshop.customer.management.ui.CustomerMangaerFragmentActivity;
import com.elvelin.framework.myshop.entity.MyShopEntity;
import com.elvelin.framework.myshop.order.management.ui.OrderManagementFragmentActivity;
import com.elvelin.framework.myshop.shopping.manage.ui.ShoppingManageActivity;
import com.elvelin.framework.pickshopping.ui.v2.AddressManagerActivity;
import com.elvelin.framework.pickshopping.ui.v2.TrolleyActivity;
import com.elvelin.framework.pickshopping.util.ImageLoader3;
import com.elvelin.framework.pickshopping.util.ShareHelper;
import com.elvelin.framework.privatemonery.activity.MyPrivateMoneryDetalActivity;
import com.elvelin.framework.privatemonery.activity.PrivateMoneyActivity;
import com.elvelin.framework.scoreshop.activity.MyGiftFragmentActivity;
import com.elvelin.framework.shake.activity.MyShakeActivity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PhotoUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.ToastUtils;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.AlwaysMarqueeTextView;
import com.elvelin.framework.widget.UnScrollViewPager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class MyselfFragment extends BaseFragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener, UnScrollViewPager.OnViewPagerTouchListener {
	private String className = this.getClass().getSimpleName();
	private PtrClassicFrameLayout refreshLayout;
	private ImageView userIconImage, rankImage, vipImage;
	LinearLayout commissionLayout;
	private UnScrollViewPager bannerPager;
	private LinearLayout dotsLayout, levelLayout, settingLayout,
			friendsLayout, moreMoneyLayout, guideLayout, subsidiesLayout,
			revenueLayout, redLayout, couponLayout, detailLayout, userLayout,
			privateMoneyLayout, giftLayout, scoreLayout, shakeLayout, shopLayout,
			shopInfoLayout, chatLayout, walletLayout, shopShakeLayout,
			myStoreLayout, orderLayout, shoppingCartLayout, payOrderLayout,
			sendOrderLayout, receiveOrderLayout, shopSetLayout,
			shopShareLayout, scoreShopLayout, shopManageLayout, schoolLayout,
			addressLayout, bottomRedLayout, orderShippedLayout, messageLayout,
			noSignLayout, contactLayout, balanceLayout;
	private AdsenseAdapter bannerAdapter;
	private RelativeLayout bannerParentLayout, visitorLayout;
	private TextView signScoreText, scoreText, receivableText, redBagText,
			commissionText, couponText, rankText, prestigeText, redNumText,
			privateNumText;
	private TextView balanceText, unsettledText, payNumText, sendNumText,
			shippedNumText;
	private AlwaysMarqueeTextView nameText;
	// 延时检查并显示新手引导
	private Handler guideHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			guideHandler.post(new Runnable() {
				@Override
				public void run() {
					// While guide (1,1) is still 0, neither later guide is shown. The (1,1) step
					// must be cleared first, which the seller-info broadcast does by setting it to
					// -1.
					if (!GuideUtil.isGuideClosed()
							&& AppDbManager.getInstance().getGuideState(1, 1) == 0) {
						return;
					}
					// The shop guide (2,6) takes priority over the more-money guide (2,7). Only
					// one is started from here. The shop guide's press handler chains into (2,7)
					// itself.
					if (!GuideUtil.isGuideClosed()
							&& AppDbManager.getInstance().getGuideState(2, 6) == 0) {
						// The guides look up views by id and lay out against getView(). If the
						// layout for this seller type lacks those views, or the view is gone, the
						// exception is logged and no guide is shown.
						try {
							showShopGuide(getView());
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						if (!GuideUtil.isGuideClosed()
								&& AppDbManager.getInstance().getGuideState(2, 7) == 0) {
							try {
								showMoreMoneyGuide(getView());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		}
	};
	private TextView shopStatusText, levelText, levelTypeText, userIdText;
	UserEntity userEntity = new UserEntity();
	private boolean dataLoaded;
	private CountDownTimer bannerTimer;
	private String redJson;
	private String sellerType;

	private String passStatus;
	private MyShopEntity shopEntity = null;
	private int shareScene = 1; // 分享场景
	IUiListener qqListener = new IUiListener() {
		@Override
		public void onCancel() {
			int scene = shareScene;
		}

		@Override
		public void onComplete(Object response) {
		}

		@Override
		public void onError(UiError e) {
		}
	};
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			// getAction() is called without a null check, so a broadcast with no action throws
			// here. This receiver only registers the actions added in onCreateView.
			if (intent.getAction().equals(
					"com.selberix.asdsellerapk.ACTION_SELLER_BASIC_INFO")) {
				try {
					hideProgressDialog();
					// Getting the seller info marks guide (1,1) as -1, which lets the delayed
					// guide checks go on to the later guides.
					AppDbManager.getInstance().saveState(1, 1, -1);
					refreshLayout.refreshComplete();

					// The broadcast only uses "entity" as a success flag. The data shown is
					// re-read from UserUtils, so whatever stored it there must do so before this
					// broadcast is sent.
					UserEntity entity = (intent.hasExtra("entity") ? (UserEntity) intent
							.getSerializableExtra("entity") : null);
					if (entity == null) {
						// When no entity arrives, the sender is expected to put an error text
						// under "Message". That text is shown as is.
						String errMsg = intent.getStringExtra("Message");
						showToast(errMsg);
					} else {
						userEntity = UserUtils.getUserEntity();
						refreshUi();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (intent.getAction().equals(
					"com.selberix.asdsellerapk.ACTION_CHAT_MESSAGE")
					|| intent
							.getAction()
							.equals("com.selberix.asdsellerapk.ACTION_SYSTEM_MESSAGE")
					|| intent
							.getAction()
							.equals("com.selberix.asdsellerapk.ACTION_MESSAGE_REFRESH")) {
				new UnreadCountTask().execute();
			} else if (intent
					.getAction()
					.equals("com.selberix.asdsellerapk.ACTION_MESSAGE_DOT_SHOW")) {
				// The dot state is saved to preferences so that onViewCreated can restore it when
				// the view is rebuilt.
				PrefsManager.getInstance().putBoolean("messageDot", true);
				getView().findViewById(R.id.unread_msg_label).setVisibility(
						View.VISIBLE);
			} else if (intent
					.getAction()
					.equals("com.selberix.asdsellerapk.ACTION_MESSAGE_DOT_HIDE")) {
				PrefsManager.getInstance().putBoolean("messageDot", false);
				getView().findViewById(R.id.unread_msg_label).setVisibility(
						View.GONE);
			}
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The seller type picks both the layout and which branches run later. "0" is the default
		// when the key is missing, and any unknown or empty value falls back to the "0" layout.
		// Only type "0" binds the wallet and balance views, so code that touches them must keep
		// the same "0" check.
		sellerType = PrefsManager.getInstance().getPreferences().getString("dt_seller_type", "0");
		passStatus = PrefsManager.getInstance().getPreferences().getString("is_pass", null);
		View rootView = null;
		if (!TextUtils.isEmpty(sellerType)) {
			if (sellerType.equals("0")) {
				rootView = inflater.inflate(
						R.layout.dt_activity_myself_xb, container, false);
			} else if (sellerType.equals("1")) {
				rootView = inflater.inflate(
						R.layout.dt_activity_myself_sh, container, false);
			} else if (sellerType.equals("3")) {
				rootView = inflater.inflate(
						R.layout.dt_activity_myself_tg, container, false);
			} else if (sellerType.equals("4")) {
				rootView = inflater.inflate(
						R.layout.dt_activity_myself_xs, container, false);
			} else {
				rootView = inflater.inflate(
						R.layout.dt_activity_myself_xb, container, false);
			}
		} else {
			rootView = inflater.inflate(R.layout.dt_activity_myself_xb,
					container, false);
		}
		initViews(rootView);
		bindClickListeners();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selberix.asdsellerapk.ACTION_SELLER_BASIC_INFO");
		filter.addAction("com.selberix.asdsellerapk.ACTION_CHAT_MESSAGE");
		filter.addAction("com.selberix.asdsellerapk.ACTION_SYSTEM_MESSAGE");
		filter.addAction("com.selberix.asdsellerapk.ACTION_MESSAGE_REFRESH");
		filter.addAction("com.selberix.asdsellerapk.ACTION_MESSAGE_DOT_SHOW");
		filter.addAction("com.selberix.asdsellerapk.ACTION_MESSAGE_DOT_HIDE");
		// The receiver is registered on every onCreateView and unregistered in onDestroyView. The
		// unregister is wrapped in try/catch because it throws if the receiver is not registered.
		ContextCompat.registerReceiver(getActivity(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		return rootView;
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (menuVisible) {
			// Each time the fragment becomes visible, a guide check is scheduled 1 s later. This
			// gives the views time to lay out, so their screen positions and sizes are non-zero.
			guideHandler.sendEmptyMessageDelayed(0, 1000);
			// The first load runs only once per fragment instance. Later reloads come from
			// pull-to-refresh or activity results. The progress dialog is hidden by whichever
			// response arrives first.
			if (!dataLoaded) {
				dataLoaded = true;
				showProgressDialog(R.string.loading);
				loadRedCount();
				new ShopDetailsTask().execute();
				new SellerShopTask().execute();
				new OrderNumTask().execute();
			}
		}
	}

	private void showShopGuide(final View parentView) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View innerView = inflater.inflate(R.layout.popup_guide, null);
		final PopupWindow popup = new PopupWindow(innerView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		int[] location = new int[2];
		View layScore = parentView.findViewById(R.id.myself_score);
		layScore.getLocationOnScreen(location);
		int width = layScore.getWidth();
		int height = layScore.getHeight();
		int statusBarHeight = 0;
		// The status bar height is read from the visible display frame only on API 22 and above.
		// On older versions it stays 0, so the highlight is not shifted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			Rect frame = new Rect();
			getActivity().getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			statusBarHeight = frame.top;
		}
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.setMargins(0,
				(int) (metrics.density * 200.0F), 0, 0);
		innerView.findViewById(R.id.tip).setLayoutParams(lp);
		// The highlight is the shorter side of the target plus 20 dp, so it covers the whole view
		// with a margin. For example, a 120x80 px view at density 2 gives 80 + 40 = 120 px.
		int imgSize = Math.min(width, height)
				+ (int) (metrics.density * 20.0F);
		lp = new RelativeLayout.LayoutParams(imgSize, imgSize);
		// This centres a square of imgSize over the target view. The x offset is half the width
		// difference. The y offset is also moved up by the status bar height, because the popup's
		// coordinates start below it. For example, with a 100x60 view at (40, 300), density 2 and
		// a 50 px status bar: imgSize = 60 + 40 = 100, left = 40 + 0 = 40, top = 300 - 50 + (60 -
		// 100) / 2 = 230.
		lp.setMargins(location[0] + (width - imgSize) / 2,
				location[1] - statusBarHeight + (height - imgSize) / 2, 0, 0);
		innerView.findViewById(R.id.press).setLayoutParams(lp);
		((TextView) innerView.findViewById(R.id.guide_text))
				.setText(R.string.guide_3_2_text);
		innerView.findViewById(R.id.btn_break).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new AlertDialog.Builder(getActivity())
								.setCancelable(false)
								.setMessage(
										R.string.guide_dialog_msg)
								.setPositiveButton(
										R.string.guide_btn1,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												popup.dismiss();
												AppDbManager
														.getInstance()
														.saveState(2, 6, -1);
											}
										})
								.setNegativeButton(R.string.cancel, null)
								.show();
					}
				});
		innerView.findViewById(R.id.press).setOnClickListener(

				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popup.dismiss();
						// Tapping the highlight marks the step as 2 and signs in. It then goes
						// straight on to the more-money guide if that step is still 0, whether or
						// not guides were closed.
						AppDbManager.getInstance().saveState(2, 6, 2);
						signIn();
						if (AppDbManager
								.getInstance()
								.getGuideState(2, 7) == 0) {
							try {
								showMoreMoneyGuide(getView());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});

		popup.showAtLocation((View) parentView.findViewById(R.id.parent),
				Gravity.CENTER, 0, 0);
	}

	private void showMoreMoneyGuide(final View parentView) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View innerView = inflater.inflate(R.layout.popup_guide, null);
		final PopupWindow popup = new PopupWindow(innerView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		int[] location = new int[2];
		View layMoreMoney = parentView
				.findViewById(R.id.llyt_myself_moremoney_icon);
		layMoreMoney.getLocationOnScreen(location);
		int width = layMoreMoney.getWidth();
		int height = layMoreMoney.getHeight();
		int statusBarHeight = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			Rect frame = new Rect();
			getActivity().getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			statusBarHeight = frame.top;
		}
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// A top margin of density times 0 is always 0, so the tip sits flush at the top of this
		// popup.
		lp.setMargins(0, (int) (metrics.density * 0.0F), 0, 0);
		innerView.findViewById(R.id.tip).setLayoutParams(lp);
		// This uses the same centring as the shop guide, with a 10 dp margin instead of 20 dp.
		int imgSize = Math.min(width, height)
				+ (int) (metrics.density * 10.0F);
		lp = new RelativeLayout.LayoutParams(imgSize, imgSize);
		lp.setMargins(location[0] + (width - imgSize) / 2,
				location[1] - statusBarHeight + (height - imgSize) / 2, 0, 0);
		innerView.findViewById(R.id.press).setLayoutParams(lp);
		((TextView) innerView.findViewById(R.id.guide_text))
				.setText(R.string.guide_3_3_text);
		innerView.findViewById(R.id.btn_break).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new AlertDialog.Builder(getActivity())
								.setCancelable(false)
								.setMessage(
										R.string.guide_dialog_msg)
								.setPositiveButton(
										R.string.guide_btn1,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												popup.dismiss();
												AppDbManager
														.getInstance()
														.saveState(2, 7, -1);
											}
										})
								.setNegativeButton(R.string.cancel, null)
								.show();
					}
				});
		innerView.findViewById(R.id.press).setOnClickListener(

				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popup.dismiss();
						// Tapping the highlight records step (2,7) as 2 and opens the money screen
						// with the current user.
						AppDbManager.getInstance().saveState(2, 7, 2);
						startActivity(new Intent(getActivity(),
								ToMakeMoneyActivity.class).putExtra(
								"UserEntity", userEntity));
					}
				});

		popup.showAtLocation((View) parentView.findViewById(R.id.parent),
				Gravity.CENTER, 0, 0);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// This restores the unread dot from the flag saved by the DOT_SHOW and DOT_HIDE
		// broadcasts, because a rebuilt view starts with the layout's default visibility.
		boolean bunread=PrefsManager.getInstance().getPreferences().getBoolean("messageDot", false);
		view.findViewById(R.id.unread_msg_label).setVisibility(bunread?View.VISIBLE : View.GONE);

	}

	@Override
	public void onDestroyView() {
		bannerTimer.cancel();
		try {
			getActivity().unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	private void runCommonTask() {
		// The request result comes back as the ACTION_SELLER_BASIC_INFO broadcast, which ends the
		// refresh and redraws the UI.
		CommonTask task = new CommonTask(MaisidiApplication.getContext());
		task.loadSellerBasicInfo();
	}


	private void bindClickListeners() {
		noSignLayout.setOnClickListener(this);// 签到
		settingLayout.setOnClickListener(this);// 设置
		friendsLayout.setOnClickListener(this);// 我的朋友
		moreMoneyLayout.setOnClickListener(this);// 更多赚钱
		guideLayout.setOnClickListener(this);// 新手向导
		subsidiesLayout.setOnClickListener(this);// 津贴
		revenueLayout.setOnClickListener(this);// 收入
		redLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		userIconImage.setOnClickListener(this);// 个人头像
		shakeLayout.setOnClickListener(this);// 摇一摇
		detailLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		userIconImage.setOnClickListener(this);
		giftLayout.setOnClickListener(this);
		privateMoneyLayout.setOnClickListener(this);
		shopLayout.setOnClickListener(this);
		shopInfoLayout.setOnClickListener(this);
		commissionLayout.setOnClickListener(this);
		shopShakeLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
		chatLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);// 店主消息
		myStoreLayout.setOnClickListener(this);// 我的店铺
		orderLayout.setOnClickListener(this);// 全部订单
		visitorLayout.setOnClickListener(this);
		shoppingCartLayout.setOnClickListener(this);// 购物车
		payOrderLayout.setOnClickListener(this);// 待付款
		sendOrderLayout.setOnClickListener(this);// 待发货
		receiveOrderLayout.setOnClickListener(this);// 待收货
		shopSetLayout.setOnClickListener(this);// 店铺设置
		shopShareLayout.setOnClickListener(this);// 店铺分享
		shopManageLayout.setOnClickListener(this);
		schoolLayout.setOnClickListener(this);// 院校消息
		addressLayout.setOnClickListener(this);// 收货地址
		bottomRedLayout.setOnClickListener(this);// 底部红包
		scoreShopLayout.setOnClickListener(this);// 积分兑换
		orderShippedLayout.setOnClickListener(this);

		// The wallet and balance views are only looked up for seller type "0", so their listeners
		// must be bound under the same condition.
		if (sellerType.equals("0")) {
			walletLayout.setOnClickListener(this);
			balanceLayout.setOnClickListener(this);

		}

	}

	private void initViews(View view) {
		view.findViewById(R.id.actionbar_view).setBackgroundColor(
				getResources().getColor(
						R.color.material_deep_orange_A400));
		view.findViewById(R.id.actionbar_back).setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.actionbar_title))
				.setText(R.string.main_my);

		view.findViewById(R.id.option_text).setVisibility(View.VISIBLE);

		refreshLayout = (PtrClassicFrameLayout) view
				.findViewById(R.id.myself_swipe_refresh_widget);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				runCommonTask();
				loadRedCount();
				new ShopDetailsTask().execute();
				new SellerShopTask().execute();
				new OrderNumTask().execute();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});
		refreshLayout.disableWhenHorizontalMove(true);
		bannerPager = (UnScrollViewPager) view.findViewById(R.id.pager);
		dotsLayout = (LinearLayout) view.findViewById(R.id.llyt_dots);
		bannerPager.addOnPageChangeListener(this);
		bannerPager.setOnViewPagerTouchListener(this);
		// The cached user must already be stored. The parseInt and parseDouble calls below throw
		// if the rank, old rank, income or commission strings are not numeric.
		userEntity = UserUtils.getUserEntity();
		PrefsManager.getInstance().putString("myshop_logo", userEntity.getShop_logo());
		PrefsManager.getInstance().putString("myUser_logo", userEntity.getLogo_url());
		levelLayout = (LinearLayout) view.findViewById(R.id.level);
		userIconImage = (ImageView) view.findViewById(R.id.usericon);
		signScoreText = (TextView) view.findViewById(R.id.mysign_score);
		scoreLayout = (LinearLayout) view.findViewById(R.id.myself_score);
		scoreText = (TextView) view.findViewById(R.id.myself_score_txt);
		settingLayout = (LinearLayout) view.findViewById(R.id.myself_setting);
		friendsLayout = (LinearLayout) view.findViewById(R.id.llyt_myfriends);
		moreMoneyLayout = (LinearLayout) view
				.findViewById(R.id.llyt_myself_moremoney);
		nameText = (AlwaysMarqueeTextView) view.findViewById(R.id.myself_name);
		guideLayout = (LinearLayout) view.findViewById(R.id.llyt_setting_guide);
		receivableText = (TextView) view.findViewById(R.id.yingshou);
		redBagText = (TextView) view.findViewById(R.id.redbak);
		commissionText = (TextView) view.findViewById(R.id.yongjin);
		couponText = (TextView) view.findViewById(R.id.coupon);
		rankText = (TextView) view.findViewById(R.id.rank);
		prestigeText = (TextView) view.findViewById(R.id.prestige);
		redNumText = (TextView) view.findViewById(R.id.rednum);
		rankImage = (ImageView) view.findViewById(R.id.imageRank);
		bannerParentLayout = (RelativeLayout) view
				.findViewById(R.id.pager_parent);
		shakeLayout = (LinearLayout) view.findViewById(R.id.llyt_myself_shake);
		detailLayout = (LinearLayout) view.findViewById(R.id.llyt_option_text);
		userLayout = (LinearLayout) view.findViewById(R.id.llyt_myself_user);
		giftLayout = (LinearLayout) view.findViewById(R.id.llyt_setting_gift);
		privateMoneyLayout = (LinearLayout) view
				.findViewById(R.id.llyt_private_monery);
		shopLayout = (LinearLayout) view.findViewById(R.id.llyt_myself_sh);
		shopInfoLayout = (LinearLayout) view.findViewById(R.id.myshanghu_info);
		chatLayout = (LinearLayout) view
				.findViewById(R.id.fragment_myshop_chat);
		shopShakeLayout = (LinearLayout) view
				.findViewById(R.id.shanghu_yao);
		levelText = (TextView) view.findViewById(R.id.level_txt);
		levelTypeText = (TextView) view.findViewById(R.id.levels_typetxt);
		shopStatusText = (TextView) view.findViewById(R.id.shanghu_status);
		userIdText = (TextView) view.findViewById(R.id.userid);
		userIdText.setText("(NO." + userEntity.getSeller_id() + ")");
		payOrderLayout = (LinearLayout) view.findViewById(R.id.lly_my_orderdfk);
		sendOrderLayout = (LinearLayout) view.findViewById(R.id.lly_my_orderdfh);
		receiveOrderLayout = (LinearLayout) view
				.findViewById(R.id.lly_my_orderdsh);
		shopSetLayout = (LinearLayout) view.findViewById(R.id.lly_my_shopset);
		shopShareLayout = (LinearLayout) view
				.findViewById(R.id.lly_my_shopshare);
		shopManageLayout = (LinearLayout) view
				.findViewById(R.id.lly_my_shopmanger);
		schoolLayout = (LinearLayout) view.findViewById(R.id.lly_my_yxxy);
		addressLayout = (LinearLayout) view.findViewById(R.id.lly_my_addr);
		bottomRedLayout = (LinearLayout) view
				.findViewById(R.id.lly_my_bottomred);
		orderShippedLayout = (LinearLayout) view
				.findViewById(R.id.lly_my_ordersh);

		vipImage = (ImageView) view.findViewById(R.id.vip_big);

		commissionLayout = (LinearLayout) view.findViewById(R.id.llyt_myself_tc);
		noSignLayout = (LinearLayout) view.findViewById(R.id.myself_nosign);
		contactLayout = (LinearLayout) view
				.findViewById(R.id.llyt_setting_lxtg);
		payNumText = (TextView) view.findViewById(R.id.daifukuan_num);
		sendNumText = (TextView) view.findViewById(R.id.daifahuo_num);
		shippedNumText = (TextView) view.findViewById(R.id.daishouhuo_num);
		scoreShopLayout = (LinearLayout) view
				.findViewById(R.id.lly_my_scoreshop);
		privateNumText = (TextView) view.findViewById(R.id.privatenum);
		int[] bannerSize = NetworkUtil.getScreenSize();
		int bannerWidth = bannerSize[0];
		// The banner keeps a 720:290 aspect ratio at full screen width. For example, a 1080 px
		// wide screen gives 1080 * 290 / 720 = 435 px. The multiplication comes first so integer
		// division does not truncate the ratio to 0.
		int bannerHeight = bannerWidth * 290 / 720; // 比例：720*290
		LogUtil.debug(className, bannerWidth + "/" + bannerHeight);
		bannerParentLayout.setLayoutParams(new LinearLayout.LayoutParams(bannerWidth,
				bannerHeight));
		if (!TextUtils.isEmpty(userEntity.getLogo_url())) {
			ImageLoader3.loadImage(getActivity(),
					userEntity.getLogo_url(), userIconImage, "1");
		} else {
			userIconImage.setImageResource(R.drawable.myself_head);
		}
		if (TextUtils.isEmpty(userEntity.getSeller_name())) {
			nameText.setText(userEntity.getMobile());
		} else {
			nameText.setText(userEntity.getSeller_name());
		}
		// "Receivable" is income plus commission for all seller types except "0". Type "0" shows
		// gold_amount instead.
		Double yingshou = Double.parseDouble(userEntity.getAllIncome())
				+ Double.parseDouble(userEntity.getAllCommission());
		if (!sellerType.equals("0")) {
			receivableText.setText(NetworkUtil.formatDecimal("" + yingshou,
					2));
		} else {
			receivableText.setText(NetworkUtil.formatDecimal("" + userEntity.gold_amount, 2));
		}
		redBagText.setText(NetworkUtil.formatDecimal(""
				+ userEntity.getRed_amount(), 2));
		commissionText.setText(NetworkUtil.formatDecimal("" + userEntity.getAll_virtual_amount(), 2));
		couponText.setText("" + userEntity.getCoupons_count());
		prestigeText.setText(userEntity.getPrestige());
		scoreText.setText(userEntity.getScore());
		int rank_new = Integer.parseInt(userEntity.getRank());
		int rank_old = Integer.parseInt(userEntity.getOld_rank());
		// The arrow is shown only when the rank changed. When it is unchanged, a dash replaces the
		// number, and the arrow keeps whatever visibility it already had.
		if (rank_new > rank_old) {
			rankText.setText(userEntity.getRank());
			rankImage.setBackgroundResource(R.drawable.myselfup);
			rankImage.setVisibility(View.VISIBLE);
		} else if (rank_new < rank_old) {
			rankText.setText(userEntity.getRank());
			rankImage.setBackgroundResource(R.drawable.myselfdown);
			rankImage.setVisibility(View.VISIBLE);
		} else {
			rankText.setText("—");
		}
		// Only "1" and "0" are handled. Any other sign status leaves both layouts as they were.
		if (userEntity.getSign_statu().equals("1")) {
			noSignLayout.setVisibility(View.GONE);
			scoreLayout.setVisibility(View.VISIBLE);
			signScoreText.setText("已签到");
			signScoreText.setVisibility(View.VISIBLE);
			scoreLayout.setEnabled(false);
			scoreLayout.setBackgroundResource(R.drawable.sight_up_03);
		} else if (userEntity.getSign_statu().equals("0")) {
			scoreLayout.setVisibility(View.GONE);
			noSignLayout.setVisibility(View.VISIBLE);
		}
		bannerAdapter = new AdsenseAdapter(getActivity());
		bannerPager.setAdapter(bannerAdapter);
		subsidiesLayout = (LinearLayout) view
				.findViewById(R.id.linear_myself_subsidies);
		revenueLayout = (LinearLayout) view
				.findViewById(R.id.linear_myself_revenue);
		redLayout = (LinearLayout) view.findViewById(R.id.linear_myself_red);
		couponLayout = (LinearLayout) view
				.findViewById(R.id.linear_myself_coupon);
		// 每 5 秒自动翻到下一页广告
		bannerTimer = new CountDownTimer(Long.MAX_VALUE, 5000) {
			@Override
			public void onTick(long millisUntilFinished) {
				bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1,
						true);
			}

			@Override
			public void onFinish() {
			}
		}.start();
		showLevels();
		messageLayout = (LinearLayout) view.findViewById(R.id.llyt_message);
		myStoreLayout = (LinearLayout) view.findViewById(R.id.llyt_mystore);
		orderLayout = (LinearLayout) view.findViewById(R.id.llyt_myself_order);
		visitorLayout = (RelativeLayout) view
				.findViewById(R.id.fragment_myshop_vistor_manager_rl);
		shoppingCartLayout = (LinearLayout) view
				.findViewById(R.id.llyt_shoppingcart);
		if (sellerType.equals("0")) {
			walletLayout = (LinearLayout) view
					.findViewById(R.id.llyt_myself_wallet);
			balanceText = (TextView) view.findViewById(R.id.yue);
			unsettledText = (TextView) view.findViewById(R.id.xb_wjs);
			balanceText.setText("￥"
					+ NetworkUtil.formatDecimal(
							"" + userEntity.balance_amount, 2));
			unsettledText.setText("￥"
					+ NetworkUtil.formatDecimal("" + userEntity.no_settlement_amount,
							2));
			balanceLayout = (LinearLayout) view.findViewById(R.id.llyt_ye);
		}
		// vip_type 12 gets its own icon. Any other positive type shows the plain VIP icon. Non-VIP
		// or type 0 or less shows the grey one.
		if (userEntity.is_vip == 1 && userEntity.vip_type == 12) {
			vipImage.setImageResource(R.drawable.vip_year);
		} else if (userEntity.is_vip == 1 && userEntity.vip_type > 0) {
			vipImage.setImageResource(R.drawable.vip);
		} else {
			vipImage.setImageResource(R.drawable.vip_gray);
		}
	}

	private void showLevels() {
		if (sellerType.equals("0")) {
			showStarLevels();
		} else if (sellerType.equals("1")) {
			// For type "1", showing levels also fetches shop details. So each refreshUi for this
			// type sends an extra request.
			new ShopDetailsTask().execute();
			showDiamondLevels();
		} else if (sellerType.equals("3")) {
			showSpecialLevel();
		} else if (sellerType.equals("4")) {
			showVLevel();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.llyt_setting_gift:// 我的礼品
			intent = new Intent();
			intent.putExtra("UserEntity", userEntity);
			intent.setClass(getActivity(), MyGiftFragmentActivity.class);
			startActivity(intent);
			break;
		case R.id.llyt_message: // 店主消息
			getActivity().sendBroadcast(new Intent(
					"com.selberix.asdsellerapk.ACTION_MESSAGE_DOT_HIDE"));
			intent = new Intent();
			intent.setClass(getActivity(), MessageNewActivity.class);
			startActivity(intent);
			break;

		case R.id.llyt_mystore:// 我的店铺
			break;

		case R.id.llyt_myself_order:// 全部订单
			intent = new Intent();
			intent.putExtra("UserEntity", userEntity);
			intent.setClass(getActivity(), OrderManagementFragmentActivity.class);
			startActivity(intent);
			break;

		case R.id.fragment_myshop_vistor_manager_rl:// 访客管理
			intent = new Intent();
			intent.putExtra("UserEntity", userEntity);
			intent.setClass(getActivity(), CustomerMangaerFragmentActivity.class);
			startActivity(intent);
			break;

		case R.id.llyt_shoppingcart:// 购物车
			startActivity(new Intent(getActivity(), TrolleyActivity.class));
			break;

		case R.id.llyt_myself_shake: // 摇一摇
			intent = new Intent(getActivity(), MyShakeActivity.class);
			intent.putExtra("UserEntity", userEntity);
			intent.putExtra("Bountyid", "5");
			intent.putExtra("Bountytype_id", "5");
			intent.putExtra("Bountytask_name", "摇一摇");
			startActivity(intent);
			break;

		case R.id.linear_myself_revenue: // 收入
			if (sellerType.equals("0")) {
				startActivity(new Intent(getActivity(), GoldTicketActivity.class));
			} else {
				intent = new Intent(getActivity(), MySelfInComeActivity.class);
				intent.putExtra("UserEntity", userEntity);
				startActivity(intent);
			}
			break;
		case R.id.myself_nosign: // 签到
			signIn();
			break;
		case R.id.myself_setting: // 设置
			intent = new Intent(getActivity(), MySetActivity.class);
			intent.putExtra("UserEntity", userEntity);
			startActivity(intent);
			break;
		case R.id.llyt_myfriends: // 我的朋友
			new DownSellersTask().execute();
			showProgressDialog(R.string.loading);
			break;
		case R.id.llyt_myself_moremoney: // 更多赚钱
			intent.setClass(getActivity(), ToMakeMoneyActivity.class);
			intent.putExtra("UserEntity", userEntity);
			startActivity(intent);
			break;
		case R.id.llyt_myself_wallet: // 我的钱包
			startActivity(new Intent(getActivity(), MySelfWalletActivity.class));
			break;
		case R.id.usericon:// 个人信息
		case R.id.llyt_myself_user: // 个人信息
			intent = new Intent(getActivity(), MyUserActivity.class);
			intent.putExtra("UserEntity", userEntity);
			startActivityForResult(intent, 2);
			break;
		case R.id.llyt_option_text:// 个人详情
			intent = new Intent(getActivity(), MySelfDetailActivity.class);
			intent.putExtra("UserEntity", userEntity);
			getActivity().startActivity(intent);
			break;

		case R.id.llyt_setting_guide: // 新手向导
			intent = new Intent(getActivity(), MySelfGuideActivity.class);
			intent.putExtra("UserEntity", userEntity);
			startActivity(intent);
			break;
		case R.id.linear_myself_coupon: // 优惠券
			intent = new Intent(getActivity(), MyCouPonActivity.class);
			intent.putExtra("UserEntity", userEntity);
			startActivity(intent);
			break;
		case R.id.linear_myself_red: // 红包
			new RedPacketTask().execute();
			showProgressDialog(R.string.loading);
			break;
		case R.id.fragment_myshop_chat: // 私信
			intent = new Intent();
			intent.setClass(getActivity(), ChatMyShopActivity.class);
			startActivity(intent);
			break;
		case R.id.linear_myself_subsidies: // 津贴
			intent = new Intent();
			intent.putExtra("UserEntity", userEntity);
			intent.setClass(getActivity(), MyPrivateMoneryDetalActivity.class);
			startActivity(intent);
			new SetReadWaterTask().execute("1");
			break;
		case R.id.llyt_myself_sh:// 我是商户
			break;
		case R.id.llyt_myself_tc:// 我的佣金
			intent = new Intent();
			intent.putExtra("UserEntity", userEntity);
			intent.setClass(getActivity(), MySelfCommissionActivity.class);
			startActivity(intent);
			break;
		case R.id.llyt_ye:// 余额
			showProgressDialog(R.string.loading);
			new WalletTask().execute();
			break;
		case R.id.llyt_private_monery:// 私有钱包
			intent = new Intent();
			intent.putExtra("UserEntity", userEntity);
			intent.setClass(getActivity(), PrivateMoneyActivity.class);
			startActivity(intent);
			break;
		case R.id.lly_my_orderdfk:// 待付款
			intent = new Intent();
			intent.putExtra("UserEntity", userEntity);
			intent.putExtra("orderNum", 1);
			intent.setClass(getActivity(), OrderManagementFragmentActivity.class);
			startActivity(intent);
			break;
		case R.id.lly_my_orderdfh:// 待发货
			intent = new Intent();
			intent.putExtra("UserEntity", userEntity);
			intent.putExtra("orderNum", 2);
			intent.setClass(getActivity(), OrderManagementFragmentActivity.class);
			startActivity(intent);
			break;
		case R.id.lly_my_orderdsh:// 待收货
			intent = new Intent();
			intent.putExtra("UserEntity", userEntity);
			intent.putExtra("orderNum", 3);
			intent.setClass(getActivity(), OrderManagementFragmentActivity.class);
			startActivity(intent);
			break;
		case R.id.lly_my_ordersh:
			startActivity(new Intent(getActivity(), ChatMyShopActivity.class));
			break;
		case R.id.lly_my_shopset:// 店铺设置
			break;
		case R.id.lly_my_shopshare:// 店铺分享
			shareShop();
			break;
		case R.id.lly_my_shopmanger:
			intent.putExtra("UserEntity", userEntity);
			intent.setClass(getActivity(), ShoppingManageActivity.class);
			startActivity(intent);
			break;
		case R.id.lly_my_yxxy:// 院校消息
			startActivity(new Intent(getActivity(),
					SchoolMessageListActivity.class)
					.putExtra("UserEntity", userEntity)
					.putExtra("title",
							getString(R.string.order_manage_school))
					.putExtra("type", 1));
			break;
		case R.id.lly_my_addr:// 收货地址
			intent.putExtra("UserEntity", userEntity);
			intent.setClass(getActivity(), AddressManagerActivity.class);
			startActivityForResult(intent, ApiConstants.REQUEST_CODE_ADDRESS);
			break;
		case R.id.lly_my_bottomred:// 底部红包
			intent.setClass(getActivity(), ToMakeMoneyActivity.class);
			intent.putExtra("UserEntity", userEntity);
			startActivity(intent);
			break;
		case R.id.lly_my_scoreshop:// 兑换积分
			startActivity(new Intent(getActivity(),
					MyDuanHuanActivity.class).putExtra("UserEntity",
					userEntity));
			break;
		}
	}

	private void showStarLevels() {
		// Each character of leveldis is one icon. The digit minus 1 picks star, moon, sun or crown
		// for 0 to 3, and a dash for -1 (digit "0"). Other digits add nothing, and a non-digit
		// character throws. For example, "12" gives star then moon.
		for (int i = 0; i < userEntity.getLeveldis().length(); i++) {
			int number = Integer.parseInt(userEntity.getLeveldis().substring(i,
					i + 1)) - 1;
			// The loop index starts at 0, so this condition always holds.
			if (i != -1) {
				if (number == 0) {
					TextView levelText0 = new TextView(getActivity());
					levelText0.setTextSize(3);
					levelText0.setBackgroundResource(R.drawable.user_level_star);
					levelLayout.addView(levelText0);
				} else if (number == 1) {
					TextView levelText1 = new TextView(getActivity());
					levelText1.setTextSize(3);
					levelText1.setBackgroundResource(R.drawable.user_level_moon);
					levelLayout.addView(levelText1);
				} else if (number == 2) {
					TextView levelText2 = new TextView(getActivity());
					levelText2.setTextSize(3);
					levelText2.setBackgroundResource(R.drawable.user_level_sun);
					levelLayout.addView(levelText2);
				} else if (number == 3) {
					TextView levelText1 = new TextView(getActivity());
					levelText1.setTextSize(3);
					levelText1.setBackgroundResource(R.drawable.user_level_crown);
					levelLayout.addView(levelText1);
				} else if (number == -1) {
					TextView textView = new TextView(getActivity());
					textView.setTextSize(12);
					textView.setText("—");
					textView.setTextColor(getResources().getColor(
							R.color.white));
					levelLayout.addView(textView);
				}
			}
		}
	}

	private void showDiamondLevels() {
		// This works like the star levels with the seller icons: "1" heart, "2" diamond, "3" red
		// crown, "4" crown, "0" dash.
		for (int i = 0; i < userEntity.getLeveldis().length(); i++) {
			int number = Integer.parseInt(userEntity.getLeveldis().substring(i,
					i + 1)) - 1;
			if (i != -1) {
				if (number == 0) {
					TextView textView = new TextView(getActivity());
					textView.setTextSize(3);
					textView.setBackgroundResource(R.drawable.heart_seller);
					levelLayout.addView(textView);
				} else if (number == 1) {
					TextView textView = new TextView(getActivity());
					textView.setTextSize(3);
					textView.setBackgroundResource(R.drawable.diamond_seller);
					levelLayout.addView(textView);
				} else if (number == 2) {
					TextView textView = new TextView(getActivity());
					textView.setTextSize(3);
					textView.setBackgroundResource(R.drawable.crown_seller_red);
					levelLayout.addView(textView);
				} else if (number == 3) {
					TextView textView = new TextView(getActivity());
					textView.setTextSize(3);
					textView.setBackgroundResource(R.drawable.user_level_crown);
					levelLayout.addView(textView);
				} else if (number == -1) {
					TextView textView = new TextView(getActivity());
					textView.setTextSize(12);
					textView.setText("—");
					textView.setTextColor(getResources().getColor(
							R.color.white));
					levelLayout.addView(textView);
				}
			}
		}
	}

	private void showSpecialLevel() {
		// Here the whole leveldis string is one level. "0" and "1" add an empty view and the
		// initial label. Values not listed add nothing.
		if (userEntity.getLeveldis().equals("1")
				|| userEntity.getLeveldis().equals("0")) {
			TextView textView = new TextView(getActivity());
			textView.setTextSize(12);
			textView.setTextColor(getResources().getColor(R.color.white));
			levelLayout.addView(textView);
			levelTypeText.setText("初始认证推广");
		} else if (userEntity.getLeveldis().equals("2")) {
			TextView textView = new TextView(getActivity());
			textView.setTextSize(3);
			textView.setBackgroundResource(R.drawable.iron48);
			textView.setTextColor(getResources().getColor(R.color.white));
			levelLayout.addView(textView);
			levelTypeText.setText("铁牌推广");
		} else if (userEntity.getLeveldis().equals("3")) {
			TextView textView = new TextView(getActivity());
			textView.setTextSize(3);
			textView.setBackgroundResource(R.drawable.bronze48);
			textView.setTextColor(getResources().getColor(R.color.white));
			levelLayout.addView(textView);
			levelTypeText.setText("铜牌推广");
		} else if (userEntity.getLeveldis().equals("4")) {
			TextView textView = new TextView(getActivity());
			textView.setTextSize(3);
			textView.setBackgroundResource(R.drawable.silver48);
			textView.setTextColor(getResources().getColor(R.color.white));
			levelLayout.addView(textView);
			levelTypeText.setText("银牌推广");
		} else if (userEntity.getLeveldis().equals("5")) {
			TextView textView = new TextView(getActivity());
			textView.setTextSize(3);
			textView.setBackgroundResource(R.drawable.gold48);
			textView.setTextColor(getResources().getColor(R.color.white));
			levelLayout.addView(textView);
			levelTypeText.setText("金牌推广");
		} else if (userEntity.getLeveldis().equals("6")) {
			TextView textView = new TextView(getActivity());
			textView.setTextSize(3);
			textView.setBackgroundResource(R.drawable.pt48);
			textView.setTextColor(getResources().getColor(R.color.white));
			levelLayout.addView(textView);
			levelTypeText.setText("铂金推广");
		} else if (userEntity.getLeveldis().equals("7")) {
			TextView textView = new TextView(getActivity());
			textView.setTextSize(3);
			textView.setBackgroundResource(R.drawable.diamond_48);
			textView.setTextColor(getResources().getColor(R.color.white));
			levelLayout.addView(textView);
			levelTypeText.setText("钻石推广");
		}
	}

	private void showVLevel() {
		// One V icon is shown for "1" to "8". Any other value adds no view.
		if (userEntity.getLeveldis().equals("1")) {
			TextView textView = new TextView(getActivity());
			textView.setTextSize(3);
			textView.setBackgroundResource(R.drawable.v1_48);
			levelLayout.addView(textView);
		} else if (userEntity.getLeveldis().equals("2")) {
			TextView textView = new TextView(getActivity());
			textView.setTextSize(3);
			textView.setBackgroundResource(R.drawable.v2_48);
			levelLayout.addView(textView);
		} else if (userEntity.getLeveldis().equals("3")) {
			TextView textView = new TextView(getActivity());
			textView.setTextSize(3);
			textView.setBackgroundResource(R.drawable.v3_48);
			levelLayout.addView(textView);
		} else if (userEntity.getLeveldis().equals("4")) {
			TextView textView = new TextView(getActivity());
			textView.setTextSize(3);
			textView.setBackgroundResource(R.drawable.v4_48);
			levelLayout.addView(textView);
		} else if (userEntity.getLeveldis().equals("5")) {
			TextView textView = new TextView(getActivity());
			textView.setTextSize(3);
			textView.setBackgroundResource(R.drawable.v5_48);
			levelLayout.addView(textView);
		} else if (userEntity.getLeveldis().equals("6")) {
			TextView textView = new TextView(getActivity());
			textView.setTextSize(3);
			textView.setBackgroundResource(R.drawable.v6_48);
			levelLayout.addView(textView);
		} else if (userEntity.getLeveldis().equals("7")) {
			TextView textView = new TextView(getActivity());
			textView.setTextSize(3);
			textView.setBackgroundResource(R.drawable.v7_48);
			levelLayout.addView(textView);
		} else if (userEntity.getLeveldis().equals("8")) {
			TextView textView = new TextView(getActivity());
			textView.setTextSize(3);
			textView.setBackgroundResource(R.drawable.v8_48);
			levelLayout.addView(textView);
		}
	}

	private void signIn() {
		if (NetworkUtil.isNetworkAvailable()) {
			new SignInTask().execute();
		} else {
			ToastUtils.showResource(R.string.networkerr);
		}
	}

	private void refreshUi() {
		userIdText.setText("(NO." + userEntity.getSeller_id() + ")");
		if (!TextUtils.isEmpty(userEntity.getLogo_url())) {
			ImageLoader3.loadImage(getActivity(),
					userEntity.getLogo_url(), userIconImage, "1");
		} else {
			userIconImage.setImageResource(R.drawable.myself_head);
		}
		// The old icons are removed first, because showLevels only adds views and would otherwise
		// pile icons up on each refresh.
		levelLayout.removeAllViews();
		showLevels();
		Double yingshou = Double.parseDouble(userEntity.getAllIncome())
				+ Double.parseDouble(userEntity.getAllCommission());
		if (!sellerType.equals("0")) {
			receivableText.setText(NetworkUtil.formatDecimal(
					"" + yingshou, 2));
		} else {
			receivableText.setText(NetworkUtil.formatDecimal("" + userEntity.gold_amount, 2));
		}
		redBagText.setText(NetworkUtil.formatDecimal(""
				+ userEntity.getRed_amount(), 2));
		commissionText.setText(NetworkUtil.formatDecimal("" + userEntity.getAll_virtual_amount(), 2));
		couponText.setText("" + userEntity.getCoupons_count());
		prestigeText.setText(userEntity.getPrestige());
		if (TextUtils.isEmpty(userEntity.getSeller_name())) {
			nameText.setText(userEntity.getMobile());
		} else {
			nameText.setText(userEntity.getSeller_name());
		}
		int rank_new = Integer.parseInt(userEntity.getRank());
		int rank_old = Integer.parseInt(userEntity.getOld_rank());
		if (rank_new > rank_old) {
			rankText.setText(userEntity.getRank());
			rankImage.setBackgroundResource(R.drawable.myselfup);
			rankImage.setVisibility(View.VISIBLE);
		} else if (rank_new < rank_old) {
			rankText.setText(userEntity.getRank());
			rankImage.setBackgroundResource(R.drawable.myselfdown);
			rankImage.setVisibility(View.VISIBLE);
		} else {
			rankText.setText("—");
		}
		scoreText.setText(userEntity.getScore());
		if (userEntity.getSign_statu().equals("1")) {
			scoreLayout.setVisibility(View.VISIBLE);
			noSignLayout.setVisibility(View.GONE);
			signScoreText.setText("已签到");
			signScoreText.setVisibility(View.VISIBLE);
			scoreLayout.setEnabled(false);
			scoreLayout.setBackgroundResource(R.drawable.sight_up_03);
		} else if (userEntity.getSign_statu().equals("0")) {
			scoreLayout.setVisibility(View.GONE);
			noSignLayout.setVisibility(View.VISIBLE);
		}
		if (sellerType.equals("0")) {
			balanceText.setText("￥"
					+ NetworkUtil.formatDecimal(
							"" + userEntity.balance_amount, 2));
			unsettledText.setText("￥"
					+ NetworkUtil.formatDecimal("" + userEntity.no_settlement_amount,
							2));
		}
		if (userEntity.is_vip == 1 && userEntity.vip_type == 12) {
			vipImage.setImageResource(R.drawable.vip_year);
		} else if (userEntity.is_vip == 1 && userEntity.vip_type > 0) {
			vipImage.setImageResource(R.drawable.vip);
		} else {
			vipImage.setImageResource(R.drawable.vip_gray);
		}
	}

	private void handleFriendsResult(String response) {
		hideProgressDialog();
		// A null response means the request failed. It goes to the error screen, the same as a
		// non-"0000" code.
		if (response != null) {
			try {
				JSONObject resultObj = new JSONObject(response);
				String code = resultObj.getString("Code");
				if (code.equals("0000")) {
					Intent intent = new Intent(getActivity(),
							MyFriendsActivity.class);
					intent.putExtra("UserEntity", userEntity);
					startActivity(intent);
				} else {
					hideProgressDialog();
					Intent intent = new Intent(getActivity(),
							MyFriendsErrorShowActivity.class);
					intent.putExtra("UserEntity", userEntity);
					startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Intent intent = new Intent(getActivity(),
					MyFriendsErrorShowActivity.class);
			intent.putExtra("UserEntity", userEntity);
			startActivity(intent);
		}
	}

	private void loadRedCount() {
		try {
			JSONObject parameterObj = new JSONObject();
			parameterObj.put("ActivityAction", "get_redall");
			parameterObj.put("user_id", userEntity.getSeller_id());
			parameterObj.put("user_type", "0");
			String parameter = parameterObj.toString();
			new AsyncHttpUtils().post(parameter, ApiConstants.ACTIVITY_URL,
					ApiConstants.ACTIVITY_KEY, new AsyncHttpUtils.OnResponseListener() {
						@Override
						public void onResponse(int statusCode, String response,
								Throwable error) {
							try {
								handleRedResponse(response);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						private void handleRedResponse(String response) {
							hideProgressDialog();
							if (response != null) {
								try {
									JSONObject resultObj = new JSONObject(
											response);
									String code = resultObj.getString("Code");
									String message = resultObj
											.getString("Message");
									if (code.equals("0000")) {
										JSONObject dataObj = new JSONObject(
												resultObj.getString("Data"));
										// no_open only controls whether the red-packet badge is
										// visible. Both non-zero branches just show it.
										int redNum = Integer.valueOf(dataObj
												.getString("no_open"));
										if (redNum == 0) {
											redNumText.setVisibility(View.GONE);
										} else if (redNum >= 99) {
											redNumText
													.setVisibility(View.VISIBLE);
										} else {
											redNumText
													.setVisibility(View.VISIBLE);
										}
									} else {
										showToast(message);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								showToast(R.string.dataerr);
							}

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 reloads shop details and code 2 reloads seller info and red count. Both
		// run whatever the result code is.
		switch (requestCode) {
		case 0:
			new ShopDetailsTask().execute();
			showProgressDialog(R.string.loading);
			break;
		case 2:
			showProgressDialog(R.string.loading);
			runCommonTask();
			loadRedCount();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
		// 10103 results are passed to the Tencent SDK only when resultCode is Activity.RESULT_OK.
		if (requestCode == 10103) {
			if (resultCode == Activity.RESULT_OK) {
				Tencent.handleResultData(data, qqListener);
			}
		} else {
			// A code-0 result that carries a data Uri is also handed to the photo handler, on top
			// of the shop reload above.
			if (resultCode == Activity.RESULT_OK && requestCode == 0 && data != null
					&& data.getData() != null) {
				Uri uri = data.getData();
				PhotoUtil
						.handleImageResult(getActivity(), uri);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		try {
			int pagerCount = bannerAdapter.getItems().size();
			// With no ads there is no dot to select, and the remainder below would divide by zero,
			// so return early.
			if (pagerCount == 0) {
				return;
			}
			// The pager is advanced forever by the timer, so its position can run past the number
			// of ads. Taking the remainder maps it back onto a dot. For example, with 3 ads,
			// position 7 selects dot 1.
			int newPosition = position % pagerCount;
			for (int i = 0; i < dotsLayout.getChildCount(); i++) {
				ImageView dot = (ImageView) dotsLayout.getChildAt(i);
				dot.setEnabled(true);
			}
			((ImageView) dotsLayout.getChildAt(newPosition)).setEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTouch(boolean isTouching) {
		onPagerTouched(isTouching);
	}

	//分享店铺
	private void shareShop() {
		// Sharing needs the shop loaded by SellerShopTask and a stored shop URL. Without either it
		// returns quietly.
		if (null == shopEntity) {
			return;
		}

		// 获取店铺地址
		String shopUrl = PrefsManager.getInstance().getPreferences().getString("shopurl", null);

		String shopDescription = shopEntity.getAnnouncement();

		if (TextUtils.isEmpty(shopUrl)) {
			return;
		}

		// 公告默认值
		if (shopDescription.isEmpty() || "".equals(shopDescription)
				|| "null".equals(shopDescription)) {
			shopDescription = "我的店铺";
		}

		// 店铺名称
		String shopTitle = shopEntity.getShopName();
		// With no shop name, the seller name is used, then the mobile number.
		if (shopTitle.isEmpty() || "".equals(shopTitle)
				|| "null".equals(shopTitle)) {
			String nameStr = userEntity.getSeller_name();
			if (TextUtils.isEmpty(nameStr) || "null".equals(nameStr)) {
				nameStr = userEntity.getMobile();
			}
			shopTitle = nameStr;
		}
		// 店铺logo地址
		String thumb = shopEntity.getShopImgUrl();
		// 分享logo默认值
		if (thumb.isEmpty() || "".equals(thumb) || "null".equals(thumb)) {
			thumb = "http://admin.mall.example/upload/appimg/app_icon_64.png";
		}
		if (!shopUrl.isEmpty() && !"".equals(shopUrl)
				&& !"null".equals(shopUrl)) {
			ShareHelper help = new ShareHelper(getActivity(), thumb,
					MaisidiApplication.getInstance().api,
					shopUrl, shopTitle, shopDescription, shareScene,
					userEntity.getSeller_id(),"0");
			LogUtil.debug("分享店铺地址", shopUrl);
			help.showShareDialog(getActivity().findViewById(R.id.parent));// 分享弹框
		} else {
			showToast("后台错误");
		}
	}

	private class UnreadCountTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			return queryUnreadCount(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			handleResponse(result);
		}

		/**
		 * This runs on the background thread and reads only the local database.
		 */
		protected Integer queryUnreadCount(String... params) {
			return AppDbManager.getInstance().getUnreadCount();
		}

		protected void handleResponse(Integer c) {
			try {
				updateUnreadBadge(c);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void updateUnreadBadge(Integer c) {
			// A count above 0 shows the badge. Zero clears its text and hides it.
			if (c > 0) {
				getView().findViewById(R.id.unread_msg_label).setVisibility(
						View.VISIBLE);
			} else {
				((TextView) getView().findViewById(R.id.unread_msg_label))
						.setText(null);
				getView().findViewById(R.id.unread_msg_label).setVisibility(
						View.GONE);
			}
		}
	}

	public class DownSellersTask extends AsyncTask<Integer, Void, String> {

		@Override
		protected String doInBackground(Integer... params) {
			return sendRequest(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResponse(result);
		}

		protected String sendRequest(Integer... params) {
			String s = null;
			try {
				JSONObject parameterObj = new JSONObject();
				parameterObj.put("sellerAction", "seller_get_1downsellers");
				parameterObj.put("seller_id", userEntity.getSeller_id());
				parameterObj.put("down_id", "0");
				String parameter = parameterObj.toString();
				HttpClient2 hc = new HttpClient2();
				s = hc.post(parameter, ApiConstants.SELLER_URL,
						ApiConstants.SELLER_KEY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return s;
		}

		protected void handleResponse(String result) {
			try {
				handleFriendsResult(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public class RedPacketTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return sendRequest(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResponse(result);
		}

		protected String sendRequest(String... params) {
			String s = null;
			try {
				JSONObject parameterObj = new JSONObject();
				parameterObj.put("ActivityAction", "get_redall");
				parameterObj.put("user_id", userEntity.getSeller_id());
				parameterObj.put("user_type", "0");
				String parameter = parameterObj.toString();
				HttpClient2 hc = new HttpClient2();
				s = hc.post(parameter, ApiConstants.ACTIVITY_URL,
						ApiConstants.ACTIVITY_KEY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return s;
		}

		protected void handleResponse(String result) {
			try {
				openRedPackets(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void openRedPackets(String response) {
			hideProgressDialog();
			if (response != null) {
				try {
					JSONObject resultObj = new JSONObject(response);
					String code = resultObj.getString("Code");
					String message = resultObj.getString("Message");
					if (code.equals("0000")) {
						JSONObject dataObj = new JSONObject(
								resultObj.getString("Data"));
						// The red data is kept in redJson and passed as text. The no_open,
						// open_num and overdue_num counts are then saved to preferences; a missing
						// key throws and skips the rest.
						redJson = dataObj.toString();
						Intent intent = new Intent(getActivity(),
								MyRedFirstActivity.class);
						intent.putExtra("UserEntity", userEntity);
						intent.putExtra("redObj", redJson);
						startActivityForResult(intent, 2);
						PrefsManager.getInstance().putString("red_unremoved",
								dataObj.getString("no_open"));
						PrefsManager.getInstance().putString("red_removed",
								dataObj.getString("open_num"));
						PrefsManager.getInstance().putString("red_nousedremoved",
								dataObj.getString("overdue_num"));
					} else {
						showToast(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				showToast(R.string.dataerr);
			}
		}

	}

	public class ShopDetailsTask extends AsyncTask<Object, Void, String> {

		@Override
		protected String doInBackground(Object... params) {
			return sendRequest(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResponse(result);
		}

		protected String sendRequest(Object... params) {
			String s = null;
			try {
				JSONObject parameterObj = new JSONObject();
				parameterObj.put("sellerAction", "get_shops_details");
				parameterObj.put("seller_id", userEntity.getSeller_id());
				parameterObj.put("shops_id", userEntity.getSeller_id());
				String parameter = parameterObj.toString();
				HttpClient2 hc = new HttpClient2();
				s = hc.post(parameter, ApiConstants.SELLER_URL,
						ApiConstants.SELLER_KEY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return s;
		}

		protected void handleResponse(String result) {
			try {
				showShopStatus(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void showShopStatus(String response) {
			hideProgressDialog();
			if (response != null) {
				try {
					JSONObject resultObj = new JSONObject(response);
					String code = resultObj.getString("Code");
					if (code.equals("0000")) {
						String data = resultObj.getString("Data");
						// An empty Data field means nothing has been uploaded. Status "0" to "3"
						// map to labels, and other values leave the text unchanged.
						if (TextUtils.isEmpty(data)) {
							shopStatusText.setText("未上传");
						} else {
							JSONObject dataObj = new JSONObject(data);
							String status = dataObj.getString("status");
							if (status.equals("0")) {
								shopStatusText.setText("已上传");
							} else if (status.equals("1")) {
								shopStatusText.setText("审核中");
							} else if (status.equals("2")) {
								shopStatusText.setText("已认证");
							} else if (status.equals("3")) {
								shopStatusText.setText("驳回");
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				showToast(R.string.dataerr);
			}

		}

	}

	// 获取我的钱包
	public class WalletTask extends AsyncTask<String, Void, String> {
		private String walletJson = null;

		@Override
		protected String doInBackground(String... params) {
			return sendRequest(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResponse(result);
		}

		protected String sendRequest(String... params) {
			try {
				// When offline, the network error is sent through the application handler and the
				// task returns null, which shows the data error toast.
				if (NetworkUtil.isNetworkAvailable()) {
					JSONObject loginObj = new JSONObject();
					loginObj.put("sellerAction", "get_my_wallet");
					loginObj.put("seller_id", userEntity.getSeller_id());
					loginObj.put("type", "1");
					String parameter = loginObj.toString();
					walletJson = new HttpClient2().post(parameter,
							ApiConstants.SELLER_URL, ApiConstants.SELLER_KEY);
				} else {
					MaisidiApplication.getInstance().handler
							.obtainMessage(0, Integer.valueOf(R.string.networkerr))
							.sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return walletJson;
		}

		protected void handleResponse(String result) {
			openWallet(result);
		}

		private void openWallet(String response) {
			hideProgressDialog();
			if (response == null) {
				showToast(R.string.dataerr);
				return;
			}
			try {
				JSONObject resultObj = new JSONObject(response);
				String code = resultObj.getString("Code");
				if (code.equals("0000")) {
					JSONObject dataObj = new JSONObject(
							resultObj.getString("Data"));
					Intent intent = new Intent(getActivity(),
							MySelfWalletYuEActivity.class);
					intent.putExtra("json", dataObj.toString());
					startActivity(intent);
				} else {
					showToast(resultObj.getString("Message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public class SetReadWaterTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return sendRequest(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResponse(result);
		}

		protected String sendRequest(String... params) {
			String s = null;
			try {
				JSONObject parameterObj = new JSONObject();
				parameterObj.put("VirtualAction", "set_read_water");
				parameterObj.put("seller_id", userEntity.getSeller_id());
				// The first argument is sent as the read type. The caller passes "1".
				parameterObj.put("type", params[0]);
				String parameter = parameterObj.toString();
				HttpClient2 hc = new HttpClient2();
				s = hc.post(parameter, ApiConstants.VIRTUAL_URL,
						ApiConstants.VIRTUAL_KEY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return s;
		}

		protected void handleResponse(String result) {
			try {
				parseResponse(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void parseResponse(String response) {
		}
	}

	// 获取订单数量
	public class OrderNumTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return sendRequest(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResponse(result);
		}

		protected String sendRequest(String... params) {
			String s = null;
			try {
				JSONObject parameterObj = new JSONObject();
				parameterObj.put("orderAction", "get_order_num");
				parameterObj.put("seller_id", userEntity.getSeller_id());
				String parameter = parameterObj.toString();
				HttpClient2 hc = new HttpClient2();
				s = hc.post(parameter, ApiConstants.ORDER_ACTION,
						ApiConstants.ORDER_KEY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return s;
		}

		protected void handleResponse(String result) {
			try {
				showOrderNums(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void showOrderNums(String response) {
			hideProgressDialog();
			if (response != null) {
				try {
					JSONObject resultObj = new JSONObject(response);
					String code = resultObj.getString("Code");
					String message = resultObj.getString("Message");
					if (code.equals("0000")) {
						JSONObject dataObj = new JSONObject(
								resultObj.getString("Data"));
						int payNum = Integer.valueOf(dataObj.getString("pay_num"));
						if (payNum == 0) {
							payNumText.setVisibility(View.GONE);
						} else if (payNum >= 99) {
							payNumText.setVisibility(View.VISIBLE);
							payNumText.setText("99+");
						} else {
							payNumText.setVisibility(View.VISIBLE);
							payNumText.setText(dataObj.getString("pay_num"));
						}
						int sendNum = Integer.valueOf(dataObj.getString("send_num"));
						if (sendNum == 0) {
							sendNumText.setVisibility(View.GONE);
						} else if (sendNum >= 99) {
							sendNumText.setVisibility(View.VISIBLE);
							sendNumText.setText("99+");
						} else {
							sendNumText.setVisibility(View.VISIBLE);
							sendNumText.setText(dataObj.getString("send_num"));
						}
						int shippedNum = Integer.valueOf(dataObj.getString("shipped_num"));
						if (shippedNum == 0) {
							shippedNumText.setVisibility(View.GONE);
						} else if (shippedNum >= 99) {
							shippedNumText.setVisibility(View.VISIBLE);
							shippedNumText.setText("99+");
						} else {
							shippedNumText.setVisibility(View.VISIBLE);
							shippedNumText.setText(dataObj.getString("shipped_num"));
						}
						// virtual_point only toggles the private-money badge. It is never shown as
						// a number.
						if (Integer.valueOf(dataObj.getString("virtual_point")).intValue() == 0) {
							privateNumText.setVisibility(View.GONE);
						} else {
							privateNumText.setVisibility(View.VISIBLE);
						}
					} else {
						showToast(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				showToast(R.string.dataerr);
			}
		}
	}

	// 每日签到
	public class SignInTask extends AsyncTask<String, Void, String> {

		private String signIn = null;

		@Override
		protected String doInBackground(String... params) {
			return sendRequest(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResponse(result);
		}

		protected String sendRequest(String... params) {
			try {
				JSONObject signInObj = new JSONObject();
				signInObj.put("signAction", "signin_seller_in");
				signInObj.put("seller_id", userEntity.getSeller_id());
				String parameter = signInObj.toString();
				HttpClient2 hc = new HttpClient2();
				signIn = hc.post(parameter, ApiConstants.SIGN_URL, ApiConstants.SIGN_KEY);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return signIn;
		}

		protected void handleResponse(String result) {
			try {
				handleSignIn(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void handleSignIn(String result) {
			try {
				if (result == null) {
					ToastUtils.showText("签到失败");
				} else {
					JSONObject resultObj = new JSONObject(result);
					String requslt = resultObj.getString("Code");
					// Data is parsed only after a success code, so a failure response shows its
					// message whatever Data holds.
					String message = resultObj.getString("Message");
					if (requslt.equals("0000")) {
						String jsonData = resultObj.getString("Data");
						JSONObject data = new JSONObject(jsonData);
						// A successful sign-in marks guide (2,6) as 1. The sign date is stored and
						// seller info is reloaded, so the signed-in state comes back through the
						// broadcast.
						AppDbManager.getInstance().saveState(2, 6, 1);
						PrefsManager
								.getInstance()
								.putString("sign_statuold",
										NetworkUtil.formatDate(System
												.currentTimeMillis()));
						ToastUtils.showText("签到成功+"
								+ data.getString("signin_score") + "积分");
						showProgressDialog(R.string.loading);
						runCommonTask();
					} else {
						ToastUtils.showText(message);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// 获取店铺信息
	public class SellerShopTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return sendRequest(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResponse(result);
		}

		protected String sendRequest(String... params) {
			String s = null;
			try {
				boolean isWifi = NetworkUtil.isWifiConnected();
				boolean isConn = NetworkUtil.isNetworkAvailable();
				// The Wi-Fi check is redundant beside general connectivity. If either is true, the
				// request is sent.
				if (isWifi || isConn) {
					JSONObject parameterObj = new JSONObject();
					parameterObj.put("goodAction", "get_seller");
					parameterObj.put("seller_id", userEntity.getSeller_id());
					String parameter = parameterObj.toString();
					HttpClient2 hc = new HttpClient2();
					s = hc.post(parameter, ApiConstants.GOODS_SERVICE,
							ApiConstants.GOODS_KEY);
				} else {
					// This runs on the background thread. showToast must tolerate being called off
					// the main thread.
					showToast("亲，没网络哦");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return s;
		}

		protected void handleResponse(String result) {
			try {
				parseShops(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@SuppressLint("NewApi")
		private void parseShops(String response) throws Exception {
			hideProgressDialog();
			// Ending the refresh comes before parsing, so the pull-to-refresh header closes even
			// when the response is null and new JSONObject throws.
			refreshLayout.refreshComplete();
			JSONObject resultObject = new JSONObject(response);
			if (resultObject.has("Message")
					&& resultObject.getString("Message").equals("成功")) {
				String jsonData = resultObject.getString("Data");
				if (jsonData.isEmpty() || "".equals(jsonData)
						|| "null".equals(jsonData)) {
					MaisidiApplication.getInstance().handler
							.obtainMessage(0, "没有数据").sendToTarget();
				} else {
					JSONArray jsonArray = new JSONArray(jsonData);
					// Every array entry replaces shopEntity, so only the last shop is kept for
					// sharing.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject dataObject = jsonArray.getJSONObject(i);
						shopEntity = new MyShopEntity();
						shopEntity.setSeller_id(userEntity.getSeller_id());
						shopEntity.setShopImgUrl(dataObject
								.getString("zshoplogo"));
						shopEntity
								.setShopName(dataObject.getString("zshop_name"));
						shopEntity.setSignboardUrl(dataObject
								.getString("paper_img"));
						shopEntity.setAnnouncement(dataObject
								.getString("zannouncement"));
						shopEntity
								.setVisitorNum(dataObject.getString("visitors"));
						shopEntity
								.setTotalSalesNum(dataObject.getString("salenum"));
						shopEntity.setAddSellingNum(dataObject
								.getString("goodsnum"));
						shopEntity.setCustome_num(dataObject
								.getString("clientnum"));
						shopEntity.setAccomplishorder(dataObject
								.getString("accomplishorder"));
						shopEntity.setAllorder(dataObject.getString("allorder"));
						shopEntity.setCloseOrder(dataObject
								.getString("closeOrder"));
						shopEntity.setConsignmentOrder(dataObject
								.getString("consignmentOrder"));
						shopEntity.setObligationOrder(dataObject
								.getString("obligationOrder"));
						shopEntity.setSendgoodsOrder(dataObject
								.getString("SendgoodsOrder"));
						// The pricing fields are read only when is_default is present. If
						// is_default is there, the other three keys must be too.
						if (dataObject.has("is_default")) {
							shopEntity.setIs_default(dataObject
									.getString("is_default"));
							shopEntity.setProfit_type(dataObject
									.getString("profit_type"));
							shopEntity.setProfit_value(dataObject
									.getString("profit_value"));
							shopEntity.setPricing_strategy(dataObject
									.getString("pricing_strategy"));
						}
					}
				}
			} else if (resultObject.has("Message")
					&& resultObject.getString("Message").equals("数据错误")) {
				showToast(resultObject.getString("Message"));
			} else {
				showToast(resultObject.getString("Message"));
			}
		}
	}

	private void onPagerTouched(boolean isTouching) {
	}
}
