package com.elvelin.framework.privatemonery.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.lottery.share.LotteryWxShare;
import com.elvelin.framework.myself.activity.ToMakeMoneyActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader3;
import com.elvelin.framework.privatemonery.entity.GoldImage;
import com.elvelin.framework.privatemonery.entity.GoldInfo;
import com.elvelin.framework.privatemonery.response.PrivateMoneryResponse;
import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateMoneyActivity extends SuperActivity implements OnClickListener {

	private ImageView rob;
	private TextView left_time, balance, virtual_amount;
	private ImageView rules;
	private Timer timer;
	private Bitmap bitmap;

	private LinearLayout private_money_01_part2, layout_left_time,
			private_money_02, private_money_03, private_money_04,
			private_money_04_part1_01, private_money_04_part1_02,
			private_money_05;

	private String mResultType;
	private String mResultNum;

	private View popupView;
	private PopupWindow popupWindow;
	private ExtendFrameLayout goldLayout;
	private int width;
	private int height;
	private Map<Integer, GoldImage> imageCache = null;
	private Map<Integer, TranslateAnimation> animateCache = null;
	private Map<Integer, GoldInfo> map = null;
	private int fromY = -100;

	private int gotSize = 0;
	private int valid_num;
	private int valid_time;
	private boolean isHandler = true;

	private View viewLayout;
	private View viewLayout2;
	private ImageView share_erweima, share_erweimas;

	private UserEntity userEntity;

	private CountDownTimer beginTimer;

	private PtrClassicFrameLayout mPtrFrame;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_private_money);
		OnCreateTitle();
	}

	@Override
	protected void onDestroy() {
		if (beginTimer != null) {
			beginTimer.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
		handler.removeMessages(1);
		super.onDestroy();
	}

	/**
	 * Builds the action bar and the main screen, then loads the state. It also rebuilds the screen
	 * when the result view is closed, so every view reference below is looked up again on each
	 * call.
	 */
	private void OnCreateTitle() {
		// 自定义ActionBar
		Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().show();
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View actionView = getLayoutInflater()
				.inflate(R.layout.actionbar_view, null);
		actionView.setBackgroundResource(R.drawable.private_money_01_part1);
		getSupportActionBar().setCustomView(actionView, layoutParams);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		((TextView) findViewById(R.id.actionbar_title))
				.setText(R.string.privatemonery_titles);
		((ImageView) findViewById(R.id.actionbar_back))
				.setImageResource(R.drawable.ic_menu_back_red);
		((TextView) findViewById(R.id.actionbar_title)).setTextColor(getResources()
				.getColor(R.color.white));

		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		// A pull-to-refresh runs the same rob_log request as the first load. The listener ends the
		// refresh when the response arrives.
		mPtrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				robLog();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		mPtrFrame.disableWhenHorizontalMove(true);

		private_money_01_part2 = ((LinearLayout) findViewById(R.id.private_money_01_part2));
		layout_left_time = ((LinearLayout) findViewById(R.id.layout_left_time));
		private_money_02 = ((LinearLayout) findViewById(R.id.private_money_02));
		private_money_03 = ((LinearLayout) findViewById(R.id.private_money_03));
		private_money_04 = ((LinearLayout) findViewById(R.id.private_money_04));
		private_money_04_part1_01 = ((LinearLayout) findViewById(R.id.private_money_04_part1_01));
		private_money_04_part1_02 = ((LinearLayout) findViewById(R.id.private_money_04_part1_02));
		private_money_05 = ((LinearLayout) findViewById(R.id.private_money_05));
		int screenWidth = NetworkUtil.getScreenSize()[0];
		// The layout is sized for a 720 px wide design. Each height and width below is a design
		// pixel count times this scale. For example, on a 1080 px screen the scale is 1.5, so the
		// 518 px banner becomes 777 px.
		float scale = screenWidth / 720f;
		LayoutParams layoutParams01 = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(518f * scale));
		private_money_01_part2.setLayoutParams(layoutParams01);

		LayoutParams layoutParams00 = new LayoutParams((int)(514f * scale), (int)(155f * scale));
		layoutParams00.setMargins(0, (int)(30f * scale), 0, 0);
		layout_left_time.setLayoutParams(layoutParams00);

		LayoutParams layoutParams02 = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(84f * scale));
		private_money_02.setLayoutParams(layoutParams02);

		LayoutParams layoutParams03 = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(58f * scale));
		private_money_03.setLayoutParams(layoutParams03);

		LayoutParams layoutParams04 = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(176f * scale));
		private_money_04.setLayoutParams(layoutParams04);

		LayoutParams layoutParams04_01 = new LayoutParams((int)(188f * scale), (int)(176f * scale));
		private_money_04_part1_01.setLayoutParams(layoutParams04_01);

		LayoutParams layoutParams04_02 = new LayoutParams((int)(342f * scale), (int)(176f * scale));
		private_money_04_part1_02.setLayoutParams(layoutParams04_02);

		LayoutParams layoutParams05 = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(202f * scale));
		private_money_05.setLayoutParams(layoutParams05);
		left_time = ((TextView) findViewById(R.id.left_time));
		balance = ((TextView) findViewById(R.id.balance));
		virtual_amount = ((TextView) findViewById(R.id.virtual_amount));
		rules = ((ImageView) findViewById(R.id.rules));
		rob = ((ImageView) findViewById(R.id.rob));

		userEntity = UserUtils.getUser();
		// The progress dialog is only shown on the first load. A pull-to-refresh relies on the
		// refresh header, and the response hides both.
		showProgressDialog(R.string.loading);
		robLog();
	}

	/**
	 * Requests the activity state for the current seller. It fills the countdown, balance and
	 * amount, and sets the rob button state. The button is hidden (state 4) on an error response
	 * or an unparsable one.
	 */
	private void robLog() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("VirtualAction", "rob_log");
			jsonObject.put("seller_id", userEntity.getSeller_id());

			AsyncHttpUtils request = new AsyncHttpUtils();
			request.request2(jsonObject.toString(), ApiConstants.VIRTUAL_URL,
					ApiConstants.VIRTUAL_ACTION, new AsyncHttpUtils.OnResponseListener() {

						@Override
						public void onResponse(int httpCode, String data,
								Throwable error) {
							hideProgressDialog();
							mPtrFrame.refreshComplete();
							PrivateMoneryResponse response = JsonUtils.fromJson(data,
									PrivateMoneryResponse.class);
							if (response != null
									&& !TextUtils.isEmpty(response.Code)
									&& response.Code.equals("0000")) {
								// The rules text travels as the view tag. The rules click handler
								// below opens a fixed page and does not read it.
								rules.setTag(response.Data.rules);
								
								// 掉落时间间隔（毫秒）
								valid_time = response.Data.valid_time * 1000;
								
								// The number of coins the user must catch before each timer tick.
								// Ticks come every valid_time ms. At a tick with fewer caught, the
								// round ends with "nothing caught".
								valid_num = response.Data.valid_num;
								
								if (TextUtils
										.isEmpty(response.Data.begin_date)
										|| TextUtils
												.isEmpty(response.Data.now_date)) {

									initLeftTimeTxt("000000");

								} else {

									// The digits between the first "(" and the last ")" are read
									// as epoch milliseconds, so "(12345)" gives 12345. A value
									// without both brackets or with non-digits throws here. The
									// outer catch then swallows it, and the rest of the screen
									// stays unfilled.
									long beginDate = Long
											.valueOf(response.Data.begin_date.substring(
															response.Data.begin_date
																	.indexOf("(") + 1,
															response.Data.begin_date
																	.lastIndexOf(")")));
									String BeginTime = DateUtils.format(
											"HH:mm", beginDate);
									left_time
											.setText(String
													.format(getString(R.string.private_money_new_left_time),
															BeginTime));

									long nowDate = Long
											.valueOf(response.Data.now_date.substring(
															response.Data.now_date
																	.indexOf("(") + 1,
															response.Data.now_date
																	.lastIndexOf(")")));

									if (beginDate > nowDate) {
										// A refresh can arrive while an earlier countdown is still
										// running. Cancelling it first keeps two timers from
										// writing to the same digit views.
										if (beginTimer != null) {
											beginTimer.cancel();
											beginTimer = null;
										}
										
										// 实例化活动开始倒计时
										beginTimer = new CountDownTimer(beginDate - nowDate, 1000) {

										    @Override
										    public void onTick(long millisUntilFinished) {
										    	
										    	initLeftTime(millisUntilFinished);

										    }

										    @Override
										    public void onFinish() {
										    	
										    	// 初始化抢按钮
										    	initRobBtn(0);
										    	
										    }
										    
										};

										// 开启活动开始倒计时
										beginTimer.start();
									} else {
										// The activity has already started, so the countdown shows
										// all zeros.
										initLeftTimeTxt("000000");
									}
								}

								// 初始化余额
								balance.setText(getString(R.string.private_money_new_balance) 
										+ response.Data.balance);
								
								// 初始化金额
								virtual_amount.setText(getString(R.string.money) 
										+ response.Data.virtual_amount);
								
								// 初始化抢按钮
								initRobBtn(response.Data.isRob);
							} else if (response != null && !TextUtils.isEmpty(response.Message)){
								
								// 提示信息
								showToast(response.Message);
								
								// 隐藏抢按钮
								initRobBtn(4);
								
							} else {
								
								// 提示信息
								showToast(R.string.requesterror);
								
								// 隐藏抢按钮
								initRobBtn(4);
							}

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 活动开始倒计时
	 * @param mss 倒计时剩余时间，单位毫秒
	 */
	private void initLeftTime(long mss) {
		
		// 360,000,000 ms is 100 hours, the first value two hour digits cannot show.
		int hundredHours = 360000000;
		
		// 剩余时间不小于100小时时显示 "999999"
		if (mss >= hundredHours) {//100小时
			
			initLeftTimeTxt("999999");
			
			return;
		}
		
		// 每小时包含
		int hours = (int) (mss / (60 * 60 * 1000));
		
		// 去除按小时计算整数
		int left = (int) (mss % (60 * 60 * 1000));
		
		// 每分钟包含
		int minutes = (int) (left / (60 * 1000));
		
		// 去除按分钟计算整数
		left = (int) (mss % (60 * 1000));
		
		// 每秒包含
		int second = (int) (left / 1000);
		
		StringBuffer times = new StringBuffer();

		appendTxt(times, hours);

		appendTxt(times, minutes);
		
		appendTxt(times, second);

		initLeftTimeTxt(times.toString());
	}

	/**
	 * 时分秒拼接，时分秒数字小于10时前面拼接‘0’
	 * @param times
	 * @param num
	 */
	private void appendTxt(StringBuffer times, int num) {
		if (num == 0) {
			times.append("00");
		} else if (num > 0 && num < 10) {
			times.append("0");
			times.append(num);
		} else {
			times.append(num);
		}
	}

	// 设置活动开始倒计时
	private void initLeftTimeTxt(String txt) {
		
		if (!TextUtils.isEmpty(txt) && (txt.trim().length() == 6)) {
			for (int i = 0; i < txt.length(); i++) {
				TextView itemView = (TextView) findViewById(getResources()
						.getIdentifier("left_time" + i, "id", getPackageName()));
				try {
					itemView.setText(String.valueOf(txt.charAt(i)));
				} catch (Exception e) {
					
				}
			}
		}
		
	}
	
	/**
	 * 根据状态设置抢按钮
	 * @param state
	 */
	private void initRobBtn(int state) {
		
		switch (state) {
		
		case 0:
			
			// 开启抢按钮
			rob.setVisibility(View.VISIBLE);
			rob.setImageResource(R.drawable.btn_type0);
			rob.setEnabled(true);
			
			break;
			
		case 1:
			
			rob.setVisibility(View.VISIBLE);
			rob.setImageResource(R.drawable.btn_type1);
			rob.setEnabled(false);
			
			break;
			
		case 2:
			
			rob.setVisibility(View.VISIBLE);
			rob.setImageResource(R.drawable.btn_type2);
			rob.setEnabled(false);
			
			break;
			
		case 3:

			rob.setVisibility(View.VISIBLE);
			rob.setImageResource(R.drawable.btn_type3);
			rob.setEnabled(false);
			
			break;
			
		case 4:

			// 隐藏抢按钮
			rob.setVisibility(View.INVISIBLE);
			rob.setEnabled(false);
			
			break;
			
		case 5:

			rob.setVisibility(View.VISIBLE);
			rob.setImageResource(R.drawable.btn_type5);
			rob.setEnabled(false);
			
			break;
			
		case 6:

			rob.setVisibility(View.VISIBLE);
			rob.setImageResource(R.drawable.btn_type6);
			rob.setEnabled(false);
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.actionbar_back:
				finish();
				break;
			case R.id.rules:
				startActivity(new Intent(this, WebViewActivity.class).putExtra(
						"url", "https://agreement-host.example/agreement/shifanqian.html").putExtra("title", getString(R.string.private_money_rule)));
				break;
			case R.id.rob:
				// The container size is saved before the popup covers it. The share code reads
				// "xml_width" later to choose the narrow or wide share layout.
				PrefsManager.getInstance().putString("xml_width", findViewById(R.id.parent).getWidth() + "");
				PrefsManager.getInstance().putString("xml_Height", findViewById(R.id.parent).getHeight() + "");

				showPopupWindow();
				break;

			case R.id.more:
				startActivity(new Intent(this, ToMakeMoneyActivity.class).putExtra("UserEntity", userEntity));
				break;
		}
	}

	private void showPopupWindow() {
		LayoutInflater mLayoutInflater = this
				.getLayoutInflater();
		popupView = mLayoutInflater.inflate(R.layout.activity_privtepopupgold, null);

		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		goldLayout = (ExtendFrameLayout) popupView.findViewById(R.id.gold_layout);
		// The coin geometry is read in post() so it runs after the popup has been laid out. Before
		// that, screen positions and the visible frame would be zero.
		goldLayout.post(new Runnable() {

			@Override
			public void run() {
				getParam(goldLayout);
			}
		});

		popupWindow.showAtLocation((View) findViewById(R.id.parent), Gravity.CENTER, 0, 0);
	}

	private int titleBarHeight;

	/**
	 * Returns a value from min to max, because nextInt(max) % (max - min + 1) + min stays in that
	 * range. For (1000, 3000), nextInt gives 0 to 2999, the modulo 2001 gives 0 to 2000, and
	 * adding 1000 gives 1000 to 3000. For (0, width), the result is 0 to width - 1. max must be
	 * positive or nextInt throws.
	 */
	private int getRandom(int min, int max) {
		Random random = new Random();
		return random.nextInt(max) % (max - min + 1) + min;
	}

	private void getParam(final ExtendFrameLayout goldLayout) {
		Rect rect = new Rect();
		final Window window = PrivateMoneyActivity.this.getWindow();
		// 状态栏高度
		goldLayout.getWindowVisibleDisplayFrame(rect);
		// The top of the visible frame is the status bar height. Every vertical position below is
		// measured from it.
		titleBarHeight = rect.top;
		window.findViewById(Window.ID_ANDROID_CONTENT)
				.getTop();

		int size = 8;
		init(goldLayout, size);
	}

	private void init(ExtendFrameLayout goldLayout, int size) {
		if (imageCache == null) {
			imageCache = new HashMap<Integer, GoldImage>();
		}

		if (animateCache == null) {
			animateCache = new HashMap<Integer, TranslateAnimation>();
		}

		if (map == null) {
			map = new HashMap<Integer, GoldInfo>();
		}

		// 屏幕分辨率
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		width = outMetrics.widthPixels;
		height = outMetrics.heightPixels - titleBarHeight;
		int[] temp1 = new int[2];
		popupView.findViewById(R.id.privatemonery_qd).getLocationOnScreen(temp1);
		// The fall distance ends 85 px above the privatemonery_qd view. It replaces the
		// full-screen height computed on the line before.
		height = temp1[1] - titleBarHeight - 85;

		// Eight coins fall at once. Ids 0 to 7 key imageCache, animateCache and map, so each id
		// keeps its slot when a coin is recycled.
		for (int i = 0; i < size; i++) {
			initGold(goldLayout, i);
		}

		if (task != null) {
			task = new TimerTask() {

				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			};
		}

		isHandler = true;
		timer = new Timer(true);
		// The first tick comes after valid_time ms and then every valid_time ms. A valid_time of
		// zero or less makes Timer.schedule throw.
		timer.schedule(task, valid_time, valid_time);
	}

	/**
	 * The parameter named size is the coin id. Each call replaces that id's view entry, fall info
	 * and animation with a new random x, start delay (0 to 1000 ms) and duration (1000 to 3000
	 * ms).
	 */
	private void initGold(ExtendFrameLayout goldLayout, int size) {
		int x = getRandom(0, width);
		int y = -100;
		long startOffset = getRandom(0, 1000);
		long duration = getRandom(1000, 3000);
		GoldImage goldImage = getGold(size, x, y, startOffset, duration);
		int id = goldImage.getId();
		goldLayout.addView(goldImage);
		imageCache.put(id, goldImage);
		TranslateAnimation animate = animate(id, goldImage, startOffset,
				duration);
		animateCache.put(id, animate);
	}

	private GoldImage getGold(int id, int x, int y, long startOffset,
			long duration) {
		GoldImage goldImage = new GoldImage(getApplicationContext(),
				R.drawable.privatemonery_gold);
		goldImage.setId(id);
		goldImage.setOnClickListener(onClickListener);
		goldImage.setLocation(id, x, y);
		long currentTimeMillis = System.currentTimeMillis();
		GoldInfo info = new GoldInfo();
		info.x = x;
		info.y = y;
		// The start time includes the start offset, so the click handler can work out how far the
		// coin has fallen.
		info.startTime = currentTimeMillis + startOffset;
		info.duration = duration;
		map.put(id, info);
		return goldImage;
	}

	private TranslateAnimation animate(final int id, final GoldImage goldImage,
			long startOffset, long duration) {
		// The coin falls height - fromY px, which is height + 100, starting 100 px above the top.
		// It falls at constant speed, so its position is proportional to elapsed time.
		TranslateAnimation animate = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE,
				0f, TranslateAnimation.ABSOLUTE, 0f,
				TranslateAnimation.ABSOLUTE, (height - fromY));
		animate.setStartOffset(startOffset);
		animate.setDuration(duration);
		animate.setInterpolator(this, android.R.anim.linear_interpolator);
		animate.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				imageCache.get(id).setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				imageCache.get(id).setVisibility(View.INVISIBLE);
				// When a fall finishes, the same id starts again as a new coin, so the rain
				// continues until the popup closes.
				initGold(goldLayout, id);
			}
		});
		goldImage.startAnimation(animate);
		return animate;
	}

	/**
	 * A caught coin flies from its estimated current spot toward the centre column and down to the
	 * bg_for view. It counts toward gotSize only when that 250 ms flight ends.
	 */
	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(final View view) {
			final int id = view.getId();
			GoldInfo goldInfo = map.get(id);
			TranslateAnimation animation = animateCache.get(id);
			if (animation != null) {
				view.clearAnimation();
			}
			int temp1[] = new int[2];
			popupView.findViewById(R.id.bg_for).getLocationOnScreen(temp1);
			// 当前图片宽度
			int widthImage = view.getWidth();
			// 当前时间与初始化掉落时间的时间相差
			long currentTimeMillis = System.currentTimeMillis();
			long subtractTime = currentTimeMillis - goldInfo.startTime;
			// 当前动画的时长
			long duration = goldInfo.duration;
			// 高度相差
			int heightX = (int) ((float) (height - fromY) * subtractTime / duration);
			// 减少相差距离
			int toYDelta = heightX - fromY - 100;
			// 开始动画
			TranslateAnimation translate = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0,
					TranslateAnimation.ABSOLUTE, width / 2 - goldInfo.x - widthImage / 2,
					TranslateAnimation.ABSOLUTE, toYDelta,
					TranslateAnimation.ABSOLUTE, temp1[1]);
			translate.setDuration(250);
			translate.setInterpolator(PrivateMoneyActivity.this,
					android.R.anim.accelerate_interpolator);
			translate.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					imageCache.get(id).setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					imageCache.get(id).setVisibility(View.INVISIBLE);
					gotSize++;
				}
			});
			view.startAnimation(translate);
		}
	};

	/**
	 * Runs each timer tick on the main thread. With enough coins caught, it asks the server for a
	 * prize. Otherwise it closes the popup and shows the "nothing caught" result.
	 */
	android.os.Handler handler = new android.os.Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				if (isHandler) {
					if (gotSize >= valid_num) {
						isHandler = false;
						RobVirtualTask rob = new RobVirtualTask();
						rob.execute();
					} else {
						handler.removeMessages(1);
						popupWindow.dismiss();
						ShakeMonery("2");
					}
				}
			}
		}
	};

	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
	};

	/**
	 * Stops the timer, resets the catch count, and replaces the whole content view with the result
	 * screen. Type "1" uses the server's isGet value, and "2" always shows "nothing caught".
	 * Closing the result rebuilds the main screen through OnCreateTitle.
	 */
	private void ShakeMonery(String type) {
		timer.cancel();
		gotSize = 0;

		setContentView(R.layout.activity_privtepopupgoldresult);
		RelativeLayout select = (RelativeLayout) findViewById(R.id.privatemonery_monery);
		final TextView privatemonery_txt = (TextView) findViewById(R.id.privatemonery_txt);
		ImageView private_usericon = (ImageView) findViewById(R.id.private_usericon);
		ImageView private_close = (ImageView) findViewById(R.id.private_close);
		TextView privatemonery_name = (TextView) findViewById(R.id.privatemonery_name);
		TextView privatemonery_msg = (TextView) findViewById(R.id.privatemonery_msg);
		TextView private_share = (TextView) findViewById(R.id.private_share);
		private_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bitmap = NetworkUtil.captureScreen(PrivateMoneyActivity.this);
				ShowView(bitmap);
				SharePrizeTask sharePrizeTask = new SharePrizeTask();
				sharePrizeTask.execute(new Object[] {});
				showProgressDialog(R.string.loading);
			}
		});
		private_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setContentView(R.layout.activity_private_money);
				OnCreateTitle();
			}
		});

		ImageLoader3.loadImage(getApplicationContext(), userEntity.getLogo_url(), private_usericon, "2");
		privatemonery_name.setText(userEntity.getSeller_name());
		if (type.equals("1")) {
			// mResultType is only set by a successful rob response, so type "1" must come from
			// parseResult.
			if (mResultType.equals("true")) {
				private_share.setVisibility(View.VISIBLE);
				select.setBackgroundResource(R.drawable.privatemonery_monery);
				privatemonery_msg.setTextColor(getResources().getColor(R.color.black));
				privatemonery_msg.setText("本次抢到");
				privatemonery_txt.setText("￥" + mResultNum);
			} else if (mResultType.equals("false")) {
				select.setBackgroundResource(R.drawable.privatemonery_relutno);
				privatemonery_msg.setTextColor(getResources().getColor(R.color.black));
				privatemonery_msg.setText("本次什么都没有抢到");
			}
		} else if (type.equals("2")) {
			select.setBackgroundResource(R.drawable.privatemonery_relutno);
			privatemonery_msg.setTextColor(getResources().getColor(R.color.black));
			privatemonery_msg.setText("本次什么都没有抢到");
		}
	}

	private void ShowView(Bitmap bitmap){
		/** 读取XML 里宽度 **/
		int wid = Integer.valueOf(PrefsManager.getInstance().getPreferences().getString("xml_width", "720"));
		if (wid < 1080) {
			viewLayout = getLayoutInflater().inflate(R.layout.activity_imageshare, null);
			((ImageView) viewLayout.findViewById(R.id.imgblack)).setVisibility(View.GONE);
		} else {
			viewLayout = getLayoutInflater().inflate(
					R.layout.activity_imageshare_top, null);
			((ImageView) viewLayout.findViewById(R.id.imgtrans)).setVisibility(View.GONE);
		}
		/** 加载上半部分内容 **/
		ImageView shareLayout = (ImageView) viewLayout
				.findViewById(R.id.share_layout);
		shareLayout.setImageBitmap(bitmap);
		((ImageView) viewLayout.findViewById(R.id.share_img)).setVisibility(View.GONE);
		((ImageView) viewLayout.findViewById(R.id.share_btn)).setVisibility(View.GONE);
		((TextView) viewLayout.findViewById(R.id.share_txt)).setVisibility(View.GONE);
		share_erweimas = (ImageView) viewLayout.findViewById(R.id.share_erweima);
		((ImageView) viewLayout.findViewById(R.id.share_sw)).setVisibility(View.GONE);
		TextView share_desc = (TextView) viewLayout.findViewById(R.id.share_desc);
		/** 加载下半部分内容 **/
		ShowView2();
	}

	private void ShowView2() {
		viewLayout2 = getLayoutInflater().inflate(
				R.layout.activity_imageshare_bottom, null);
		share_erweima = (ImageView) viewLayout2.findViewById(R.id.share_erweima);
	}


	private void ShareLottery(JSONObject Data, String url) {
		/** 读取XML 里宽度 **/
		int wid = Integer.valueOf(PrefsManager.getInstance().getPreferences().getString("xml_width", "720"));
		if (wid < 1080) {
			bitmap = NetworkUtil.viewToBitmap(viewLayout);
		} else {
			Bitmap a = NetworkUtil.viewToBitmap(viewLayout);
			Bitmap b = NetworkUtil.viewToSizedBitmap(viewLayout2, 500);
			Bitmap result = NetworkUtil.mergeBitmaps(getApplicationContext(), a, b);
			// The merged image is cropped and scaled to 1080 × 2000 before sharing.
			bitmap = ThumbnailUtils.extractThumbnail(result, 1080, 2000);

		}

		// Sharing goes through WeChat only, checked by its package name.
		if (AppInstallChecker.isAppInstalled("com.tencent.mm")) {
			new LotteryWxShare(this, "", MaisidiApplication.getInstance().api, "", "", "1", 1, bitmap);
		} else {
			showToast(R.string.noweixin);
		}
	}


	/**
	 * Asks the server for the share-reward link, draws it as a QR code on both share layouts, then
	 * builds the share image. ShowView must run first so both QR views exist.
	 */
	public class SharePrizeTask extends AsyncTask<Object, Void, String> {

		@Override
		protected String doInBackground(Object... obj) {
			return requestSharePrize(obj);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}

		/**
		 * 请求分享奖励
		 */
		protected String requestSharePrize(Object... obj) {
			String result = null;
			try {
				boolean isOpenNetwork = NetworkUtil.isNetworkAvailable();
				if (isOpenNetwork) {
					JSONObject object = new JSONObject();
					object.put("addressAction", "get_share_prize");
					object.put("seller_id", userEntity.getSeller_id());
					object.put("type", "2");
					String jsonStr = object.toString();
					result = new HttpClient2().post(jsonStr, ApiConstants.ADDRESS_ACTION,
							ApiConstants.ADDRESS_URL);

				} else {
					MaisidiApplication
							.getInstance()
							.handler.obtainMessage(0, R.string.networkerr)
							.sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		protected void handleResult(String result) {
			try {
				parseShareResult(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void parseShareResult(String result) {

			hideProgressDialog();
			if (result != null) {
				try {
					JSONObject jObject = new JSONObject(result);
					JSONObject dataObject = new JSONObject(jObject.getString("Data"));
					String url = dataObject.getString("url");
					// Every "#" in the returned url becomes "&" before it is encoded.
					url = url.replace("#", "&");
					NetworkUtil.showQrCode(url, share_erweima);
					NetworkUtil.showQrCode(url, share_erweimas);
					ShareLottery(dataObject, url);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getApplicationContext(), R.string.dataerr,
						Toast.LENGTH_SHORT).show();
			}
		}

	}


	/**
	 * Sends the rob request after enough coins are caught. On success, it stops the timer and
	 * clears isHandler so queued ticks do nothing, then shows the result.
	 */
	public class RobVirtualTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return requestRobVirtual(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}

		protected String requestRobVirtual(String... params) {
			String result = null;
			try {
				boolean isOpenNetwork = NetworkUtil.isNetworkAvailable();
				if (isOpenNetwork) {
					JSONObject object = new JSONObject();
					object.put("VirtualAction", "rob_virtual");
					object.put("seller_id", userEntity.getSeller_id());
					String jsonStr = object.toString();
					result = new HttpClient2().post(jsonStr, ApiConstants.VIRTUAL_URL,
							ApiConstants.VIRTUAL_ACTION);

				} else {
					MaisidiApplication
							.getInstance()
							.handler.obtainMessage(0, R.string.networkerr)
							.sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		protected void handleResult(String result) {
			try {
				parseResult(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void parseResult(String result) {
			JSONObject object;
			if (result != null) {
				// Any non-null response closes the popup, even one with an error code. A null
				// result leaves the popup open and the timer running.
				popupWindow.dismiss();
				try {
					object = new JSONObject(result);
					String code = object.getString("Code");
					String msg = object.getString("Message");
					if (code.equals("0000")) {
						// Data arrives as a string, so it is parsed a second time as its own JSON
						// object.
						JSONObject data = new JSONObject(object.getString("Data"));
						mResultType = data.getString("isGet");
						mResultNum = data.getString("result");
						timer.cancel();
						gotSize = 0;
						isHandler = false;
						ShakeMonery("1");
					} else {
						timer.cancel();
						showToast(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				isHandler = true;
				showToast(R.string.data_error);
			}
		}

	}
}
