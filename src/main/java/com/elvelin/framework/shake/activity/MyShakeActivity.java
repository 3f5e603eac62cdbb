package com.elvelin.framework.shake.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.lottery.share.LotteryWxShare;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.shake.ShakeListener;
import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摇一摇界面
 */
public class MyShakeActivity extends SuperActivity implements View.OnClickListener {
	ShakeListener mShakeListener = null;
	UserEntity userEntity = new UserEntity();
	// 摇一摇声音
	private SoundPool sndPool;
	private HashMap<Integer, Integer> soundPoolMap = new HashMap<Integer, Integer>();
	Vibrator mVibrator;
	private TextView shaketxt;
	private TextView shaketoast;
	private WebView shakewebview;
	private String shakeImg;
	private View viewLayout, viewLayout2;
	private ImageView share_erweima;
	private ImageView share_erweimas;
	private PopupWindow popupWindow;
	private Bitmap bitmap;
	private String shaketype = null;
	private String shake_imgurl;
	private String shakestr;
	private String shake_finish;
	private String finished_count;
	private String total_count;
	private String code;
	private String Message;
	
	private String Bountyid;
	private String Bountytask_name;
	private boolean is_finish = true;
	private boolean mResumed = false;
	/**
	 * Only reports failure: a toast is shown when the seller info broadcast carries no entity.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent==null) return;
			if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SELLER_BASIC_INFO")) {
				hideProgressDialog();
				UserEntity user = null;
				if (intent.hasExtra("entity")) user = (UserEntity) intent.getSerializableExtra("entity");
				if (user == null) {
					String Message = intent.getStringExtra("Message");
					showToast(Message);
				}
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake);
		setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
		getSupportActionBar().show();
		androidx.appcompat.app.ActionBar.LayoutParams pr = new androidx.appcompat.app.ActionBar.LayoutParams(androidx.appcompat.app.ActionBar.LayoutParams.MATCH_PARENT, androidx.appcompat.app.ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		getSupportActionBar().setCustomView(v, pr);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		findViewById(R.id.actionbar_back).setOnClickListener(this);

		Bountyid = getIntent().getStringExtra("Bountyid");
		Bountytask_name = getIntent().getStringExtra("Bountytask_name");
		TextView tv = ((TextView)findViewById(R.id.actionbar_title));
		tv.setText(Bountytask_name);
		userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selberix.asdsellerapk.ACTION_SELLER_BASIC_INFO");
		ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

		// The task detail request starts before initView, but its result is handled on the main
		// thread after onCreate returns, so the web view is in place by then.
		new TaskDetailLoader().execute(Bountyid);
		showProgressDialog(R.string.loading);
		// The "repeat_shake" flag gates shaking: it is "true" here, set to "false" once a shake
		// is accepted, and back to "true" after the popup is shown.
		PrefsManager.getInstance().putString("repeat_shake", "true");
		initView();
		initEvent();
	}

	private void initEvent() {
		loadSound();
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
			public void onShake() {
				boolean isNetwork = NetworkUtil.isNetworkAvailable();
				// This value is read with a null default, so the comparison below relies on
				// onCreate having stored it first.
				String yaoyiyao = PrefsManager.getInstance().getPreferences().getString("repeat_shake", null);
				if(isNetwork){
					if(yaoyiyao.equals("true")){
						PrefsManager.getInstance().putString("repeat_shake", "false");
						// The reward request is sent only while is_finish holds; once a "-1"
						// reward is shown, later shakes just replay the animation and popup.
						if (is_finish == true) {
							new RockTaskSetter().execute();
						}
						ToUser();
						startVibrato(); // 开始震动
						// Shakes are ignored for the 3 s delay so that one shake yields one popup;
						// register() below turns them back on.
						mShakeListener.unregister();
						sndPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1.2f);
						// The popup is built after 3 s, which gives RockTaskSetter time to fill
						// shaketype, shakestr and the counts it reads; a slower reply shows the
						// previous or "delay" text.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									if (popupWindow != null){
										if(popupWindow.isShowing()){
											popupWindow.dismiss();
										}
									}
									ShakeRank();
								}catch (Exception e){
									e.printStackTrace();
								}
								sndPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1);
								// Reloads the task detail so the page shows the counts after this
								// shake.
								new TaskDetailLoader().execute(Bountyid);
								mVibrator.cancel();
								if (mResumed) {
									mShakeListener.register();
								}
							}
						}, 3000);
					}
				}else {
					showToast(R.string.networkerr);
				}
			}
		});
	}

	private void initView() {
		mVibrator = (Vibrator)getApplication().getSystemService(VIBRATOR_SERVICE);
		shakewebview = (WebView)findViewById(R.id.content);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.actionbar_back) {
			finish();
		}
	}

	private void ToUser() {
		CommonTask task = new CommonTask(MaisidiApplication.getContext());
		task.loadSellerBasicInfo();
	}
	/**
	 * 加载声音文件
	 */
	private void loadSound() {
		// At most two streams; sounds load on a background thread, so a shake just after start may
		// find no id in soundPoolMap yet.
		sndPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
		new Thread() {
			public void run() {
				try {
					// Key 0 is the shake sound and key 1 the match sound played after the delay.
					soundPoolMap.put(0, sndPool.load(getAssets().openFd("sound/shake_sound_male.mp3"), 1));
					soundPoolMap.put(1, sndPool.load(getAssets().openFd("sound/shake_match.mp3"), 1));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

// 启动震动
	public void startVibrato() {
		mVibrator.vibrate(500);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		if (mShakeListener != null) {
			mShakeListener.unregister();
		}
		if (sndPool != null) {
			sndPool.release();
		}
	}

	/**
	 * Builds and shows the full-screen result popup from the fields the last reward response set;
	 * tapping the background closes it.
	 */
	private  void ShakeRank() {
		LinearLayout findLl = (LinearLayout) getLayoutInflater().inflate(R.layout.popup_shake, null);
		popupWindow = new PopupWindow(findLl, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		 shaketxt = (TextView) findLl.findViewById(R.id.shaketxt);
		 shaketoast = (TextView) findLl.findViewById(R.id.shaketoast);
		final TextView shakeno = (TextView) findLl.findViewById(R.id.shakeno);
		ImageView popuImageView = (ImageView) findLl.findViewById(R.id.popu_ImageView);
		LinearLayout shake_linear = (LinearLayout) findLl.findViewById(R.id.shake_linear);
		RelativeLayout popup_relate_parent = (RelativeLayout) findLl.findViewById(R.id.popup_relate_parent);
		ImageButton share_id = (ImageButton) findLl.findViewById(R.id.share_id);
		share_id.setVisibility(View.GONE);
		share_id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The main view width is stored as text and later decides which share layout and
				// bitmap size are used.
				PrefsManager.getInstance().putString("xml_width",findViewById(R.id.main).getWidth()+"");
				PrefsManager.getInstance().putString("xml_Height",findViewById(R.id.main).getHeight()+"");
				ShowView();
				new SharePrizeTask().execute();
				showProgressDialog(R.string.loading);
			}
		});
		popup_relate_parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// After a "-1" reward, every later popup shows only that image.
		if(is_finish == false){
			popuImageView.setBackgroundResource(R.drawable.yyy_ward05);
		}else {
			// Code "0003" only shows the server message; the counts and reward image are left as
			// in the layout.
			if(!TextUtils.isEmpty(code) && code.equals("0003")){
				showToast(Message);
			}else {
				shake_linear.setVisibility(View.GONE);
				if(!TextUtils.isEmpty(finished_count)){
					// Remaining chances = total - finished, e.g. total 3 and finished 1 give 2.
					int n = Integer.valueOf(total_count)-Integer.valueOf(finished_count);
					shaketoast.setText("您还有"+n+"次摇一摇的机会");
				}
				if(shaketype != null){
				if (shaketype.equals("-1")) {
					is_finish = false;
					popuImageView.setBackgroundResource(R.drawable.yyy_ward05);
				} else if (shaketype.equals("0")) {
					popuImageView.setBackgroundResource(R.drawable.yyy_ward04);
				} else if (shaketype.equals("1")) {
					popuImageView.setBackgroundResource(R.drawable.yyy_ward03);
					shaketxt.setText(shakestr);
				} else if (shaketype.equals("2")) {
					// Only a "2" reward is shareable; its text is a currency amount.
					share_id.setVisibility(View.VISIBLE);
					popuImageView.setBackgroundResource(R.drawable.yyy_ward02);
					shaketxt.setText("￥"+shakestr);
				} else if (shaketype.equals("3")) {
					popuImageView.setBackgroundResource(R.drawable.yyy_ward01);
					shaketxt.setText(shakestr);
				} else {
					shaketxt.setText("网络延迟了，请稍后……");
				}
				}else {
					shaketxt.setText("网络延迟了，请稍后……");
				}
			}
			}
			popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
			// Shaking is allowed again once the popup is up.
			PrefsManager.getInstance().putString("repeat_shake", "true");
	}
		
	/**
	 * Requests a share link, renders it into the QR images prepared by ShowView, and shares or
	 * saves the resulting bitmap.
	 */
	public class SharePrizeTask extends AsyncTask<Object, Object, String> {
		protected String doInBackground(Object... params) {
			return fetchSharePrize(params);
		}

		protected void onPostExecute(String s) {
			showResult(s);
		}

		protected String fetchSharePrize(Object... params) {
			String result = null;
			try {
				if (NetworkUtil.isNetworkAvailable()) {
					JSONObject json = new JSONObject();
					json.put("addressAction", "get_share_prize");
					json.put("seller_id", userEntity.getSeller_id());
					json.put("type", "2");
					String jsons = json.toString();
					result = new HttpClient2().post(jsons, ApiConstants.SHARE_PRIZE_URL, ApiConstants.SHARE_PRIZE_KEY);
				} else {
					MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void showResult(String result) {
			try {
				hideProgressDialog();
				if (result != null) {
					try {
						JSONObject all = new JSONObject(result);
						JSONObject data = new JSONObject(all.getString("Data"));
						// Every '#' in the link is replaced by '&' before it is put in the QR
						// code.
						String zxing = data.getString("url").replace("#", "&");
						NetworkUtil.loadQrCode(zxing, share_erweima);
						NetworkUtil.loadQrCode(zxing, share_erweimas);
	
						hideProgressDialog();
						// Narrow screens (width below 1080, or 720 if never stored) share one
						// view; wider ones merge the top view with a 500-sized bottom and crop to
						// 1080x2000.
						if(Integer.valueOf(PrefsManager.getInstance().getPreferences().getString("xml_width","720"))<1080){
							bitmap = NetworkUtil.viewToBitmap(viewLayout);
						}else {
							Bitmap bitmap1 = NetworkUtil.viewToBitmap(viewLayout);
							Bitmap bitmap2 = NetworkUtil.viewToSizedBitmap(viewLayout2, 500);
							Bitmap bitmap3 =  NetworkUtil.mergeBitmaps(getApplicationContext(),bitmap1,bitmap2);
							bitmap = ThumbnailUtils.extractThumbnail(bitmap3,1080,2000);
						}
						// 判断是否安装了微信客户端
						if (AppInstallChecker.isAppInstalled("com.tencent.mm")) {
							
							try {
								new LotteryWxShare(MyShakeActivity.this, data.getString("logo"),
										MaisidiApplication.getInstance().api, zxing, data.getString("title"), "1", 1, bitmap);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
	
							AlertDialog.Builder builder = new AlertDialog.Builder(MyShakeActivity.this).setMessage(R.string.lottery_share_weixin);
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									NetworkUtil.saveBitmap(MyShakeActivity.this, bitmap);
									MaisidiApplication.getInstance().handler.obtainMessage(0, "保存成功").sendToTarget();
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
	
								}
							});
							builder.create().show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(getApplicationContext(), R.string.dataerr, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * Loads the task detail and shows its link in the web view; only code "0000" is used, and only
	 * the first item of Data.
	 */
	public class TaskDetailLoader extends AsyncTask<String, Object, String> {
		protected String doInBackground(String... params) {
			return fetchTaskDetail(params);
		}

		protected void onPostExecute(String s) {
			showResult(s);
		}

		protected String fetchTaskDetail(String... params) {
			String result = null;
			try {
				if (NetworkUtil.isNetworkAvailable()) {
					JSONObject json = new JSONObject();
					json.put("ActivityAction", "get_wealth_detail_task");
					json.put("seller_id", userEntity.getSeller_id());
					json.put("wealthTask_id", params[0]);
					String pars = json.toString();
					result = new HttpClient2().post(pars, ApiConstants.ACTIVITY_URL, ApiConstants.ACTIVITY_KEY);
				} else {
					MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void showResult(String result) {
			try {
				handleTaskDetail(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void handleTaskDetail(String result) {
			hideProgressDialog();
			try {
				if (result != null) {
					JSONObject all = new JSONObject(result);
					if (all.getString("Code").equals("0000")) {
						JSONArray datas = new JSONArray(all.getString("Data"));
						JSONObject data = datas.getJSONObject(0);
						String urlshake = data.getString("linkurl");
						shake_finish = data.getString("imgurl");
						NetworkUtil.loadWebView(shakewebview, urlshake);
					}
	
				} else {
					showToast(R.string.dataerr);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sends one shake and stores the reward fields that ShakeRank reads; it does not check the
	 * network first.
	 */
	public class RockTaskSetter extends AsyncTask<String, Object, String> {
		protected String doInBackground(String... params) {
			return requestRockTask(params);
		}

		protected void onPostExecute(String s) {
			showResult(s);
		}

		protected String requestRockTask(String... params) {
			String result = null;
			try {
				JSONObject json = new JSONObject();
				json.put("ActivityAction", "set_seller_rocktask");
				json.put("seller_id", userEntity.getSeller_id());
				json.put("t_type", "5555");
				String pars = json.toString();
				result = new HttpClient2().post(pars, ApiConstants.ACTIVITY_URL, ApiConstants.ACTIVITY_KEY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void showResult(String result) {
			try {
				handleRockResponse(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void handleRockResponse(String result) {
			if (result != null) {
				try {
					JSONObject all = new JSONObject(result);
					// code and Message are kept for every reply so ShakeRank can show a "0003"
					// message; the reward fields change only on "0000".
					code = all.getString("Code");
					Message = all.getString("Message");
					if (code.equals("0000")) {
						JSONObject data = new JSONObject(all.getString("Data"));
						shaketype = data.getString("RewardType");
						shake_imgurl = data.getString("imgurl");
						shakestr = data.getString("msg");
						finished_count = data.getString("finish_count");
						total_count = data.getString("total_count");
						// "sub_shake" records whether the total allowed count is exactly 3.
						if(total_count.equals("3")){
							PrefsManager.getInstance().putString("sub_shake", "true");
						}else {
							PrefsManager.getInstance().putString("sub_shake", "false");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	public void onResume() {
		// Listeners are paired with onPause so the sensor is not used while in the background; a
		// shake delay still pending registers again only while resumed.
		mResumed = true;
		if (mShakeListener != null) {
			mShakeListener.register();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		mResumed = false;
		if (mShakeListener != null) {
			mShakeListener.unregister();
		}
		super.onPause();
	}
	/**
	 * Builds the share image layout for the screen width, places a capture of the activity in it,
	 * then prepares the bottom layout; both QR views must exist before SharePrizeTask finishes.
	 */
	private void ShowView() {

		if(Integer.valueOf(PrefsManager.getInstance().getPreferences().getString("xml_width","720"))<1080){
			viewLayout = getLayoutInflater().inflate(R.layout.activity_imageshare, null);
			ImageView imgblack = (ImageView) viewLayout.findViewById(R.id.imgblack);
			imgblack.setVisibility(View.VISIBLE);
		}else {
			viewLayout = getLayoutInflater().inflate(R.layout.activity_imageshare_top, null);
			ImageView imgblack = (ImageView) viewLayout.findViewById(R.id.imgtrans);
			imgblack.setVisibility(View.VISIBLE);
		}
		//两个不同的布局
		Bitmap bitmap = NetworkUtil.captureActivityBitmap(this);
		share_erweimas = (ImageView) viewLayout.findViewById(R.id.share_erweima);
		ImageView img_maizi = (ImageView) viewLayout.findViewById(R.id.share_layout);
		img_maizi.setImageBitmap(bitmap);

		ImageView share_img = (ImageView) viewLayout.findViewById(R.id.share_img);
		ImageView tiyan = (ImageView) viewLayout.findViewById(R.id.share_btn);
		TextView share_txt = (TextView) viewLayout.findViewById(R.id.share_txt);
		TextView shaketxt = (TextView) viewLayout.findViewById(R.id.share_desc);
		ImageView imgtiyan = (ImageView) viewLayout.findViewById(R.id.share_sw);
		// Only a "2" reward gets the amount and reward image; other types keep the layout
		// defaults.
		if (shaketype != null) {
			if (shaketype.equals("2")){
			imgtiyan.setVisibility(View.GONE);
			share_txt.setVisibility(View.VISIBLE);
			tiyan.setVisibility(View.VISIBLE);
			share_txt.setText("￥"+shakestr);
			share_img.setBackgroundResource(R.drawable.yyy_ward02);
			}
		}

		ShowView2();
	}
	private void ShowView2(){
		viewLayout2 = getLayoutInflater().inflate(R.layout.activity_imageshare_bottom, null);
		share_erweima = (ImageView) viewLayout2.findViewById(R.id.share_erweima);
	}
}
