package com.elvelin.framework.privatemonery.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.elvelin.framework.privatemonery.adapter.PrivateMoneryListViewAdapter;
import com.elvelin.framework.privatemonery.entity.GoldImage;
import com.elvelin.framework.privatemonery.entity.GoldInfo;
import com.elvelin.framework.privatemonery.response.PrivateMoneryResponse;
import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPrivateMoneryActivity extends SuperActivity implements View.OnClickListener {

	private PtrClassicFrameLayout mPtrFrame;
	
	private ListView monery_list;
	private ImageButton monery_start_btn;
	private TextView makemonery_btn;
	private TextView privatemonery_yuetxt;
	private TextView privatemonery_yuetitletxt;
	private TextView private_desc;
	private PrivateMoneryListViewAdapter moneryListViewAdapter;

	private View popupView;
	PopupWindow popupWindow;
	PopupWindow popupWindow2;
	private ExtendFrameLayout goldLayout;
	private int width;
	private int height;
	private static final int minX = 0;
	private static final int minY = 0;
	private int titleBarHeight;
	private Timer timer;
	private int valid_time;
	private int valid_num;
	private int fromY = -100;
	private int gotSize = 0;
	private boolean isHandler = true;
	private String mResultType;
	private String mResultNum;
	private View viewLayout, viewLayout2;
	private ImageView share_erweima, share_erweimas;
	/**
	 * Static, so the last shared image stays referenced beyond this activity instance.
	 */
	static Bitmap bitmap;
	static ByteArrayOutputStream baos;

	UserEntity userEntity = new UserEntity();
	private Map<Integer, GoldImage> imageCache = null;
	private Map<Integer, TranslateAnimation> animateCache = null;
	private Map<Integer, GoldInfo> map = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privatemonery);
		OnCreateTitle();
	}

	@SuppressWarnings("deprecation")
	private void OnCreateTitle() {
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().show();
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		getSupportActionBar().setCustomView(view, lp);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		((TextView) findViewById(R.id.actionbar_title)).setText(R.string.privatemonery_titles);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.materials_deep_orange_A40)));
		((TextView) findViewById(R.id.actionbar_title)).setTextColor(getResources().getColor(R.color.white));
		((ImageView) findViewById(R.id.actionbar_back)).setImageResource(R.drawable.ic_menu_back_red);
		// userEntity must be set before initView, because the list adapter is created with it.
		userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
		initView();
		initEvent();
	}

	private void initEvent() {
		monery_start_btn.setOnClickListener(this);
		makemonery_btn.setOnClickListener(this);
	}

	private void initView() {
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				new RobLogTask().execute();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);

			}
		});
		mPtrFrame.disableWhenHorizontalMove(true);
		monery_list = (ListView) findViewById(R.id.monery_list);
		
		moneryListViewAdapter = new PrivateMoneryListViewAdapter(userEntity,this);
		monery_list.setAdapter(moneryListViewAdapter);
		privatemonery_yuetxt = (TextView) findViewById(R.id.privatemonery_yuetxt);
		private_desc = (TextView) findViewById(R.id.private_desc);
		privatemonery_yuetitletxt = (TextView) findViewById(R.id.privatemonery_yuetitletxt);		
		monery_start_btn = (ImageButton) findViewById(R.id.monery_start);
		makemonery_btn = (TextView) findViewById(R.id.makemonery_btn);
		new RobLogTask().execute();
		// The dialog is hidden in RobLogTask.InitData, whatever the response.
		showProgressDialog(R.string.loading);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back: // 返回
			finish();
			break;
		case R.id.makemonery_btn: // 跳转
			Intent intent = new Intent(MyPrivateMoneryActivity.this, ToMakeMoneyActivity.class);
			intent.putExtra("UserEntity", userEntity);
			startActivity(intent);
			break;
		case R.id.monery_start: // 摇钱
			// The root view's size is saved as strings; ShowView and ShareLottery read xml_width
			// back to choose a share layout.
			PrefsManager.getInstance().putString("xml_width", "" + findViewById(R.id.privatemonery).getWidth());
			PrefsManager.getInstance().putString("xml_Height", "" + findViewById(R.id.privatemonery).getHeight());
			ShakeRank();
			break;
		}
	}

	private void ShakeRank() {
		popupView = getLayoutInflater().inflate(R.layout.activity_privtepopupgold, null);
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		goldLayout = (ExtendFrameLayout) popupView.findViewById(R.id.gold_layout);
		goldLayout.post(new Runnable() {
			@Override
			public void run() {
				// Posted so the popup is laid out first; the screen positions read in init would
				// not be ready before that.
				getParam(goldLayout);
			}
		});
		popupWindow.showAtLocation((View) findViewById(R.id.privatemonery), Gravity.CENTER, 0, 0);
	}
	
	private int getRandom(int min, int max) {
		Random random = new Random();
		// Range is min..max only when max is at least max - min + 1; nextInt(max) needs max > 0.
		// For 1000..3000: nextInt(3000) is 0..2999, % 2001 gives 0..2000, + 1000 gives 1000..3000.
		// For 0..width it gives 0..width-1.
		return random.nextInt(max) % (max - min + 1) + min;
	}

	
	

	private void getParam(ExtendFrameLayout layout) {
		// 测量出状态栏的高度
		Rect frame = new Rect();
		Window window = getWindow();
		layout.getWindowVisibleDisplayFrame(frame);
		// The top of the visible frame is the status bar height; init subtracts it from screen
		// positions.
		titleBarHeight = frame.top;
		window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
		init(layout, 8);
	}

	private void init(ExtendFrameLayout layout, int num) {
		if (imageCache == null)
			imageCache = new HashMap<Integer, GoldImage>();
		if (animateCache == null)
			animateCache = new HashMap<Integer, TranslateAnimation>();
		if (map == null)
			map = new HashMap<Integer, GoldInfo>();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels - titleBarHeight;
		int[] location = new int[2];
		popupView.findViewById(R.id.privatemonery_qd).getLocationOnScreen(location);
		// Replaces the screen-based height from above: coins fall to 85 pixels above
		// privatemonery_qd, measured below the status bar.
		height = location[1] - titleBarHeight - 85;
		for (int i = 0; i < num; i++) {
			initGold(layout, i);
		}
		// A TimerTask can be scheduled only once, so a fresh task is built here before each
		// schedule; the field starts non-null, so this runs on every round.
		if (task != null) {
			task = new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			};
		}
		isHandler = true;
		// A daemon timer thread; its ticks go through handler so the popup and layout are touched
		// only on the main thread.
		timer = new Timer(true);
		// valid_time comes from RobLogTask in milliseconds and must be positive, or Timer rejects
		// the period. The first tick, valid_time after the start, decides the round.
		timer.schedule(task, valid_time, valid_time);
	}


	private void initGold(ExtendFrameLayout layout, final int id) {
		int x = getRandom(minX, width);
		long c = getRandom(0, 1000);
		long d = getRandom(1000, 3000);
		GoldImage goldImageView = getGold(id, x, fromY, c, d);
		final int newId = goldImageView.getId();
		layout.addView(goldImageView);
		imageCache.put(newId, goldImageView);
		TranslateAnimation tran = animate(newId, goldImageView, c, d);
		animateCache.put(newId, tran);
	}

	private GoldImage getGold(int i, int x, int y, long c, long d) {
		GoldImage goldImageView = new GoldImage(getApplicationContext(), R.drawable.privatemonery_gold);
		// Ids are 0..num-1 and are reused on respawn, which is why every map is keyed by view id.
		goldImageView.setId(i);
		goldImageView.setOnClickListener(onClickListener);
		goldImageView.setLocation(i, x, y);

		// 当前时间
		long ct = System.currentTimeMillis();
		GoldInfo info = new GoldInfo();
		info.x = x;
		info.y = y;
		// The animation waits c ms before moving, so the real start time is now plus c; the click
		// handler depends on this.
		info.startTime = ct + c;
		info.duration = d;
		map.put(i, info);

		return goldImageView;
	}

	private TranslateAnimation animate(final int id, GoldImage goldImageView, long c, long d) {
		// Every coin falls straight down from fromY to height, so the travel is height - fromY
		// pixels; with height 1000 and fromY -100 that is 1100 pixels.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, minX, Animation.ABSOLUTE, minX, Animation.ABSOLUTE, minX, Animation.ABSOLUTE, height - fromY);
		translateAnimation.setStartOffset(c);
		translateAnimation.setDuration(d);
		translateAnimation.setInterpolator(MyPrivateMoneryActivity.this, android.R.anim.linear_interpolator);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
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
				// Respawns the same id at a new x with new delay and speed, replacing its cache
				// and map entries, so the coins keep falling in a loop until the popup goes away.
				initGold(goldLayout, id);
			}
		});
		goldImageView.startAnimation(translateAnimation);
		return translateAnimation;
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			final int viewId = v.getId();
			GoldInfo goldInfo = map.get(viewId);
			TranslateAnimation remove = animateCache.get(viewId);
			if (remove != null) {
				v.clearAnimation();
			}
			int[] loc = new int[2];
			popupView.findViewById(R.id.bg_for).getLocationOnScreen(loc);
			int viewWidth = v.getWidth();
			// startTime already includes the start offset, so ct is time since the coin began
			// moving; it is negative while the coin is still waiting to start.
			long ct = System.currentTimeMillis() - goldInfo.startTime;
			// Restarts the caught coin from about where it is now: the elapsed fraction of its
			// fall times the travel, shifted by fromY and a further 100. With travel 1100, 500 ms
			// elapsed of a 2000 ms fall: 1100 * 500 / 2000 = 275, + 100 - 100 = 275.
			int endY = (int) (((float) (height - fromY) * ct / goldInfo.duration)) - fromY - 100;
			// Ends horizontally at the screen centre for this coin's width and vertically at the
			// top of bg_for on screen.
			TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, minX, Animation.ABSOLUTE, width / 2 - goldInfo.x - viewWidth / 2, Animation.ABSOLUTE, endY, Animation.ABSOLUTE, loc[1]);
			translateAnimation.setDuration(250);
			translateAnimation.setInterpolator(MyPrivateMoneryActivity.this, android.R.anim.accelerate_interpolator);
			translateAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					v.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					v.setVisibility(View.INVISIBLE);
					// Counts a coin only when its flight to bg_for finishes, not when it is
					// tapped.
					gotSize++;
				}
			});
			v.startAnimation(translateAnimation);
		}
	};

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// isHandler turns false as soon as the prize request is sent, so later ticks do
				// nothing until a null reply turns it back on and the next tick asks again.
				if (isHandler) {
					// Enough coins caught in time asks the server for a prize; otherwise the round
					// ends as a miss without a request.
					if (gotSize >= valid_num) {
						// 抽奖接口
						isHandler = false;
						new RobTask().execute();
					} else {
						handler.removeMessages(1);
						popupWindow.dismiss();
						// 结束状态
						ShakeMonery("2");
					}
				}
				break;
			}
		}
	};

	TimerTask task = new TimerTask() {
		public void run() {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	};

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		handler.removeMessages(1);
		super.onDestroy();
	}

	@SuppressLint("ResourceAsColor")
	private void ShakeMonery(String num) {
		// Stops the tick timer and resets the count so a new round starts from zero.
		timer.cancel();
		gotSize = 0;

		// Swaps the whole content view for the result screen; the earlier view fields no longer
		// point at what is shown.
		setContentView(R.layout.activity_privtepopupgoldresult);
		RelativeLayout privatemonery_monery = (RelativeLayout) findViewById(R.id.privatemonery_monery);
		TextView privatemonery_txt = (TextView) findViewById(R.id.privatemonery_txt);
		ImageView private_usericon = (ImageView) findViewById(R.id.private_usericon);
		ImageView private_close = (ImageView) findViewById(R.id.private_close);
		TextView privatemonery_name = (TextView) findViewById(R.id.privatemonery_name);
		TextView privatemonery_msg = (TextView) findViewById(R.id.privatemonery_msg);
		TextView private_share = (TextView) findViewById(R.id.private_share);

		private_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bitmap b = NetworkUtil.captureScreen(MyPrivateMoneryActivity.this);
				ShowView(b);
				new SharePrizeTask().execute();
				showProgressDialog(R.string.loading);
			}
		});

		private_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Going back reloads the main layout, so OnCreateTitle must run again to find the
				// views anew, rebind listeners and reload the log.
				setContentView(R.layout.activity_privatemonery);
				OnCreateTitle();
			}
		});

		ImageLoader3.displayImage(getApplicationContext(), userEntity.getLogo_url(), private_usericon, "2");
		privatemonery_name.setText(userEntity.getSeller_name());
		// "1" is a server result and needs mResultType from RobTask; "2" is a round ended without
		// enough coins.
		if (num.equals("1")) {
			if (mResultType.equals("true")) {
				private_share.setVisibility(View.VISIBLE);
				privatemonery_monery.setBackgroundResource(R.drawable.privatemonery_monery);
				privatemonery_msg.setTextColor(getResources().getColor(R.color.black));
				privatemonery_msg.setText("本次抢到");
				privatemonery_txt.setText("￥" + mResultNum);
			} else if (mResultType.equals("false")) {
				privatemonery_monery.setBackgroundResource(R.drawable.privatemonery_relutno);
				privatemonery_msg.setTextColor(getResources().getColor(R.color.black));
				privatemonery_msg.setText("本次什么都没有抢到");
			}
		} else if (num.equals("2")) {
			privatemonery_monery.setBackgroundResource(R.drawable.privatemonery_relutno);
			privatemonery_msg.setTextColor(getResources().getColor(R.color.black));
			privatemonery_msg.setText("本次什么都没有抢到");
		}
	}

	private void ShowView(Bitmap bitmap) {
		// Defaults to 720 when no width was saved; screens narrower than 1080 use the single share
		// layout.
		int width = Integer.valueOf(PrefsManager.getInstance().getPreferences().getString("xml_width", "720"));
		if (width < 1080) {
			viewLayout = getLayoutInflater().inflate(R.layout.activity_imageshare, null);
			((ImageView) viewLayout.findViewById(R.id.imgblack)).setVisibility(View.GONE);
		} else {
			viewLayout = getLayoutInflater().inflate(R.layout.activity_imageshare_top, null);
			((ImageView) viewLayout.findViewById(R.id.imgtrans)).setVisibility(View.GONE);
		}
		ImageView share_layout = (ImageView) viewLayout.findViewById(R.id.share_layout);
		share_layout.setImageBitmap(bitmap);

		( (ImageView) viewLayout.findViewById(R.id.share_img)).setVisibility(View.GONE);
		( (ImageView) viewLayout.findViewById(R.id.share_btn)).setVisibility(View.GONE);
		( (TextView) viewLayout.findViewById(R.id.share_txt)).setVisibility(View.GONE);
		share_erweimas = (ImageView) viewLayout.findViewById(R.id.share_erweima);
		( (ImageView) viewLayout.findViewById(R.id.share_sw)).setVisibility(View.GONE);
		TextView share_desc = (TextView) viewLayout.findViewById(R.id.share_desc);
		ShowView2();
		
	}
	
	private void ShowView2 () {
	    viewLayout2 = getLayoutInflater().inflate(R.layout.activity_imageshare_bottom, null);
		share_erweima = (ImageView) viewLayout2.findViewById(R.id.share_erweima);
	}

	private void ShareLottery(JSONObject data, final String url) {
		int width = Integer.valueOf(PrefsManager.getInstance().getPreferences().getString("xml_width", "720"));
		// Narrow screens share the single captured view; wide ones merge it with the bottom view
		// captured at 500 and scale the result to 1080 by 2000.
		if (width < 1080) {
			bitmap = NetworkUtil.captureView(viewLayout);
		} else {
			Bitmap bitmap1 = NetworkUtil.captureView(viewLayout);
			Bitmap bitmap2 = NetworkUtil.captureViewSized(viewLayout2, 500);
			Bitmap bitmap3 = NetworkUtil.mergeBitmaps(getApplicationContext(), bitmap1, bitmap2);
			bitmap = ThumbnailUtils.extractThumbnail(bitmap3, 1080, 2000);
		}

		// Shares only when the WeChat package is installed; otherwise shows a toast.
		if (AppInstallChecker.isInstalled("com.tencent.mm")) {
			new LotteryWxShare(this, "", MaisidiApplication.getInstance().api, "", "", "1", 1,bitmap);
		} else {
			showToast(R.string.noweixin);
		}
	}

	/**
	 * 抢到红包分享
	 * 
	 */
	public class SharePrizeTask extends AsyncTask<Object, Integer, String> {
		@Override
		protected String doInBackground(Object... params) {
			try {
				if (NetworkUtil.isNetworkAvailable()) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("addressAction", "get_share_prize");
					jsonObject.put("seller_id", MyPrivateMoneryActivity.this.userEntity.getSeller_id());
					jsonObject.put("type", "2");// 分享私房钱
					String json = jsonObject.toString();
					return new HttpClient2().post(json, ApiConstants.ADDRESS_ACTION, ApiConstants.ADDRESS_URL);
				} else {
					// No network: posts the string id to the application handler and returns null,
					// which InitData reports as a data error.
					MaisidiApplication.getInstance().handler.obtainMessage(0, Integer.valueOf(R.string.networkerr)).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			try {
				InitData(s);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void InitData(String s) {
			hideProgressDialog();
			if (s != null) {
				try {
					JSONObject json = new JSONObject(s);
					JSONObject json2 = new JSONObject(json.getString("Data"));
					// Every '#' in the returned url is turned into '&' before it is put in the QR
					// codes.
					String url = json2.getString("url").replace("#", "&");
					// Both QR images are filled from the same url, one in each share layout built
					// by ShowView.
					NetworkUtil.createQrCode(url, share_erweima);
					NetworkUtil.createQrCode(url, share_erweimas);
					ShareLottery(json2, url);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getApplicationContext(), R.string.dataerr, Toast.LENGTH_SHORT).show();
			}
		}
	}

	public class RobTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				if (NetworkUtil.isNetworkAvailable()) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("VirtualAction", "rob_virtual");
					jsonObject.put("seller_id", MyPrivateMoneryActivity.this.userEntity.getSeller_id());
					String json = jsonObject.toString();
					return new HttpClient2().post(json, ApiConstants.VIRTUAL_URL, ApiConstants.VIRTUAL_ACTION);
				} else {
					MaisidiApplication.getInstance().handler.obtainMessage(0, Integer.valueOf(R.string.networkerr)).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			try {
				InitData(s);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void InitData(String s) {
			// The log and the start button state are reloaded after every prize request, whether
			// or not it succeeded.
			new RobLogTask().execute();
			if (s != null) {
				popupWindow.dismiss();
				timer.cancel();
				try {
					JSONObject json = new JSONObject(s);
					String Code = json.getString("Code");
					String Message = json.getString("Message");
					// "0000" is the success code; any other code shows the server's message and
					// keeps the popup state as dismissed above.
					if (Code.equals("0000")) {
						JSONObject json2 = new JSONObject(json.getString("Data"));
						mResultType = json2.getString("isGet");
						mResultNum = json2.getString("result");
						timer.cancel();
						gotSize = 0;
						// Set together with the timer cancel so no further tick starts a second
						// request or a miss result.
						isHandler = false;
						ShakeMonery("1");
					} else {
						showToast(Message);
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

	public class RobLogTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				if (NetworkUtil.isNetworkAvailable()) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("VirtualAction", "rob_log");
					jsonObject.put("seller_id", MyPrivateMoneryActivity.this.userEntity.getSeller_id());
					String json = jsonObject.toString();
					return new HttpClient2().post(json, ApiConstants.VIRTUAL_URL, ApiConstants.VIRTUAL_ACTION);
				} else {
					MaisidiApplication.getInstance().handler.obtainMessage(0, Integer.valueOf(R.string.networkerr)).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			try {
				InitData(s);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void InitData(String s) {
			hideProgressDialog();
			mPtrFrame.refreshComplete();
			
			PrivateMoneryResponse response = JsonUtils.fromJson(s, PrivateMoneryResponse.class);
			if (response == null || TextUtils.isEmpty(response.Code) || !response.Code.equals ("0000")) {
				showToast(R.string.data_error);
			} else {
				// The old list is cleared only when both the new list and the current list have
				// entries, so an empty response keeps the rows shown.
				if(response.Data != null && response.Data.log_list.size() != 0 && moneryListViewAdapter.getList().size() != 0) {
					moneryListViewAdapter.getList().clear();
				}
				
				if (response.Data != null && response.Data != null) {
					moneryListViewAdapter.getList().addAll(response.Data.log_list);
					try {
						JSONObject json = new JSONObject(s);
						JSONObject json2 = new JSONObject(json.getString("Data"));
						private_desc.setText(json2.getString("rules"));
						// Server gives seconds; e.g. "5" becomes 5000 ms for the round timer.
						valid_time = Integer.valueOf(json2.getString("valid_time")) * 1000;
						valid_num = Integer.valueOf(json2.getString("valid_num"));
						// An empty balance is shown as ￥0.00.
						if (!TextUtils.isEmpty(json2.getString("balance"))) {
							privatemonery_yuetxt.setText("￥" + json2.getString("balance"));
						} else {
							privatemonery_yuetxt.setText("￥0.00");
						}
						if (!TextUtils.isEmpty(json2.getString("virtual_amount"))) {
							privatemonery_yuetitletxt.setText("您的私房钱：￥" + json2.getString("virtual_amount"));
						} else {
							privatemonery_yuetitletxt.setText("￥0.00");
						}
						// 0 enables the start button; 1, 2, 3, 5 and 6 show a different disabled
						// image; 4 hides the button. Any other value leaves the previous state.
						String isRob = json2.getString("isRob");
						monery_start_btn.setVisibility(View.VISIBLE);
						if (isRob.equals("0")) {
							monery_start_btn.setBackgroundResource(R.drawable.privatemonery_startbtn);
							monery_start_btn.setEnabled(true);
						} else if (isRob.equals("1")) {
							monery_start_btn.setBackgroundResource(R.drawable.privatemonery_todaynobtn);
							monery_start_btn.setEnabled(false);
						} else if (isRob.equals("2")) {
							monery_start_btn.setBackgroundResource(R.drawable.privatemonery_daynobtn);
							monery_start_btn.setEnabled(false);
						} else if (isRob.equals("3")) {
							monery_start_btn.setBackgroundResource(R.drawable.privatemonery_nobtn);
							monery_start_btn.setEnabled(false);
						} else if (isRob.equals("4")) {
							monery_start_btn.setEnabled(false);
							monery_start_btn.setVisibility(View.GONE);
						} else if (isRob.equals("5")) {
							monery_start_btn.setBackgroundResource(R.drawable.privatemonery_jjstartbtn);
							monery_start_btn.setEnabled(false);
						} else if (isRob.equals("6")) {
							monery_start_btn.setBackgroundResource(R.drawable.privatemonery_endbtn);
							monery_start_btn.setEnabled(false);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			
			moneryListViewAdapter.notifyDataSetChanged();
			((ScrollView)findViewById(R.id.scrollView1)).scrollTo(0, 0);
			
		}
	}
}
