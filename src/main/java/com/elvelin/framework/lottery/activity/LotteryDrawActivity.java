package com.elvelin.framework.lottery.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.elvelin.framework.lottery.adapter.LotteryGuidViewAdapter;
import com.elvelin.framework.lottery.adapter.LotteryListViewAdapter;
import com.elvelin.framework.lottery.adapter.LotteryListViewsAdapter;
import com.elvelin.framework.lottery.response.LotteryDrawEntityResponse;
import com.elvelin.framework.lottery.response.LotteryDrawListEntityResponse;
import com.elvelin.framework.lottery.share.LotteryWxShare;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader3;
import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryDrawActivity extends SuperActivity implements View.OnClickListener {
	private ImageView mLottery_pan;
	private ImageView mLottery_zheng;
	private TextView shaketxt;
	private TextView mjishu;
	private TextView lottery_syscore_txt;
	private TextView lottery_toasttxt;
	private int amsg;
	boolean isStart = true;
	private static final int CIRCLE = 360;
	private String residue;
	private TextView mLottery_rule;
	private LotteryGuidViewAdapter guidViewAdapter;
	private LotteryListViewAdapter listViewAdapter;
	private LotteryListViewsAdapter listViewsAdapter;
	private GridView mLottery_Gridview;
	private ListView mLottery_list;
	private String lottery_type;
	private String lottery_value;
	private String lottery_status;
	private String lottery_name;
	private String lottery_integral = "0";
	private boolean is_cishu = true;
	private boolean is_score = true;
	UserEntity userEntity;
	private PopupWindow popupWindow;
	private int shareType = 1;
	private LinearLayout linear_nomarl_right0, linear_press_right1,
			linear_nomarl_left0, linear_press_left1;
	private ListView lottery_lists;
	private int panNum;
	private LinearLayout mLottery_toast;
	private Bitmap bitmap;
	private View viewLayout;
	private ImageView share_erweima, share_erweimas;
	private View viewLayout2;

	private volatile boolean tickerStopped = false;

	// 定时隐藏提示，显示剩余积分
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				mLottery_toast.setVisibility(View.GONE);
				lottery_syscore_txt.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_lotterydraw_new);
		Toolbar toolbar = (Toolbar) this.findViewById(com.luck.picture.lib.R.id.toolbar);
		this.setSupportActionBar(toolbar);
		this.getSupportActionBar().show();
		
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);  
		View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		this.getSupportActionBar().setCustomView(view, params);
		this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		((TextView)this.findViewById(R.id.actionbar_title)).setText(R.string.lottery_title);
			this.findViewById(R.id.actionbar_back).setOnClickListener(this);
			this.findViewById(R.id.option_text).setOnClickListener(this);
			
			((TextView)this.findViewById(R.id.option_text)).setVisibility(View.GONE);
			((TextView)this.findViewById(R.id.option_text)).setText(R.string.findshare);

		this.userEntity = UserUtils.getUserEntity();
		this.initView();
		this.initEvent();
	
	}

	private void initEvent() {
		this.mLottery_rule.setOnClickListener(this);

		this.mLottery_zheng.setOnClickListener(this);
		
		
		linear_press_left1.setOnClickListener(this);
		linear_press_right1.setOnClickListener(this);
	}

	private void initView() {
		// 奖品
		this.mLottery_Gridview = (GridView) this
				.findViewById(R.id.lottery_Gridview);
		this.guidViewAdapter = new LotteryGuidViewAdapter(this.userEntity, this);
		this.mLottery_Gridview.setAdapter(this.guidViewAdapter);
		// 规则
		this.mLottery_rule = (TextView) this.findViewById(R.id.lottery_rule);
		// 最新获奖名单
		this.mLottery_list = (ListView) this.findViewById(R.id.lottery_list);
		this.listViewAdapter = new LotteryListViewAdapter(this.userEntity, this);
		this.mLottery_list.setAdapter(this.listViewAdapter);
		this.mjishu = (TextView) this.findViewById(R.id.jishu);
		this.lottery_syscore_txt = (TextView) this
				.findViewById(R.id.lottery_syscore_txt);
		this.lottery_toasttxt = (TextView) this
				.findViewById(R.id.lottery_toasttxt);
		this.mLottery_toast = (LinearLayout) this
				.findViewById(R.id.lottery_toast);

		// 抽奖盘
		this.mLottery_pan = (ImageView) this.findViewById(R.id.lottery_pan);
		// 指针
		this.mLottery_zheng = (ImageView) this.findViewById(R.id.lottery_zheng);
		// 初始化
		new Thread(new RefreshTicker()).start();
		new DrawInitTask().execute(new String[0]);
		new ShopDrawLogTask().execute(new String[0]);
		new DrawLogTask().execute(new String[0]);
		this.showProgressDialog(R.string.loading);
		this.linear_nomarl_right0 = (LinearLayout) this
				.findViewById(R.id.linear_right0);
		linear_press_right1 = (LinearLayout) this.findViewById(R.id.linear_right1);
		this.linear_nomarl_left0 = (LinearLayout) this
				.findViewById(R.id.linear_left0);
		this.linear_press_left1 = (LinearLayout) this
				.findViewById(R.id.linear_left1);
		lottery_lists = (ListView) this.findViewById(R.id.lottery_lists);
		listViewsAdapter = new LotteryListViewsAdapter(userEntity, this);
		lottery_lists.setAdapter(listViewsAdapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			this.finish();
			break;
		case R.id.linear_left1:
			this.linear_nomarl_left0.setVisibility(View.VISIBLE);
			this.linear_press_left1.setVisibility(View.GONE);
			this.linear_nomarl_right0.setVisibility(View.GONE);
			this.linear_press_right1.setVisibility(View.VISIBLE);
			break;
		case R.id.linear_right1:
			this.linear_nomarl_left0.setVisibility(View.GONE);
			this.linear_press_left1.setVisibility(View.VISIBLE);
			this.linear_nomarl_right0.setVisibility(View.VISIBLE);
			this.linear_press_right1.setVisibility(View.GONE);
			break;
		case R.id.lottery_rule:
			this.startActivity(new Intent(this.getApplicationContext(),
					LotteryRuleActivity.class));
			break;

		case R.id.lottery_zheng:
			// The size of the lottery view is saved as a string. ShowView and showShareDialog read
			// it back and compare it with 1080 to choose the share layout, falling back to "720"
			// if it has not been saved yet.
			PrefsManager.getInstance()
					.setValue("xml_width",
							"" + this.findViewById(R.id.lottery).getWidth());
			PrefsManager.getInstance()
					.setValue("xml_Height",
							"" + this.findViewById(R.id.lottery).getHeight());
			if (this.popupWindow != null && this.popupWindow.isShowing()) {
				this.popupWindow.dismiss();
			}
			// Disabled until ShakeRank runs or DrawResultTask reports a failure, which blocks a
			// second draw while one is in progress.
			mLottery_zheng.setEnabled(false);
			// Once the server has answered with status 2 or 3, later taps skip the request and
			// show the matching popup locally. The flags are never reset in this class.
			if (is_cishu == false) {
				lottery_status = "2";
				try {
					ShakeRank();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} else if (is_score == false) {
				lottery_status = "3";
				try {
					ShakeRank();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} else {

				new DrawResultTask().execute(new String[0]);
				this.showProgressDialog(R.string.loading);
			}
			break;

		case R.id.option_text:
			new ShareRewardTask().execute();
			this.showProgressDialog(R.string.loading);
			break;
		}

	}

	

		private Animation.AnimationListener alisen = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			try {
				ShakeRank();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

	};

	private float inStartPosition;

	/**
	 * Returns the start angle of each of num equal slices, indexed by slice. The slice size uses
	 * integer division: num = 8 gives 45 (0, 45, ..., 315), and num = 7 gives 51, so the slices
	 * cover 357 degrees. num = 0 throws ArithmeticException.
	 */
	private float[] getAngles(int num) {
		float[] f = new float[num];
		float cicle = CIRCLE / num;// 每平分的角度
		for (int i = num - 1; i >= 0; i--) {
			f[i] = cicle * i;
		}
		return f;
	}

	// 加速匀速
	private void accelerToUniform() {
		// 第一步让他加速转起来
		Animation rotateAnimation1 = AnimationUtils.loadAnimation(this.getApplicationContext(),R.anim.tip);
		LinearInterpolator lin1 = new LinearInterpolator();
		rotateAnimation1.setInterpolator(lin1);
		isStart = false;
		if (rotateAnimation1 != null) {
			this.mLottery_pan.startAnimation(rotateAnimation1);
		}
	}

	/*
	 * 
	 * 减速转到某项
	 */
	private void toDeceleration(float i) {
		// Four full turns (4 × 360) plus the offset that brings slice i under the pointer, less 15
		// degrees. For example, i = 90 gives 360 - 90 + 1440 - 15 = 1695 degrees.
		inStartPosition = CIRCLE - i + (CIRCLE * 4);
		inStartPosition = inStartPosition - 15;
		// Always starts from 0 rather than the last resting angle, so every spin ends at the same
		// absolute angle for the same slice.
		RotateAnimation rAnimation = new RotateAnimation(0, inStartPosition,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rAnimation.setDuration(5000);
		// Keeps the wheel at its final angle after the animation ends; without this it would snap
		// back to 0.
		rAnimation.setFillAfter(true);
		Interpolator interp = AnimationUtils.loadInterpolator(this,
				android.R.anim.decelerate_interpolator);
		rAnimation.setInterpolator(interp);
		// When the spin ends, alisen calls ShakeRank, so the result popup appears only after the
		// wheel stops.
		rAnimation.setAnimationListener(alisen);
		this.mLottery_pan.startAnimation(rAnimation);
	}

	/**
		 * 每15秒通知一次
		 */
		class RefreshTicker implements Runnable {
	
			@Override
			public void run() {
				// The loop runs until the activity is destroyed, posting to handler every 15
				// seconds.
				while (!tickerStopped) {
					try {
						Thread.sleep(15000);
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
	
		}

	private void ShakeRank() {
		mLottery_zheng.setEnabled(true);
		// 自定义布局
		LinearLayout shakelayout = (LinearLayout) this.getLayoutInflater()
				.inflate(R.layout.popup_shake, null);
		popupWindow = new PopupWindow(shakelayout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		shaketxt = (TextView) shakelayout.findViewById(R.id.shaketxt);
		shaketxt.setTextSize(35);
		TextView shakeno = (TextView) shakelayout.findViewById(R.id.shakeno);
		ImageView popup_imgview = (ImageView) shakelayout.findViewById(R.id.popu_ImageView);
		ImageView lottery_ImageView = (ImageView) shakelayout.findViewById(R.id.lottery_ImageView);
		lottery_ImageView.setVisibility(View.VISIBLE);
		LinearLayout shake_linear = (LinearLayout) shakelayout.findViewById(R.id.shake_linear);
		RelativeLayout popup_relate_parent = (RelativeLayout) shakelayout.findViewById(R.id.popup_relate_parent);
		shake_linear.setVisibility(View.GONE);
		// 转发按钮
		ImageButton sharebtn = (ImageButton) shakelayout
				.findViewById(R.id.share_id);
		sharebtn.setVisibility(View.GONE);
		sharebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ShowView must run before the task starts, because the task's result writes QR
				// codes into views that ShowView and ShowView2 create, and it captures viewLayout
				// and viewLayout2.
				LotteryDrawActivity.this.ShowView();
				new ShareRewardTask().execute();
				LotteryDrawActivity.this.showProgressDialog(R.string.loading);
			}
		});
		popup_relate_parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// lottery_status and lottery_type must be non-null here; they are set only by a successful
		// DrawResultTask or by the branches in onClick. Status "1" means a prize. Type "2" and
		// type "1" prizes show the share button; type "1" looks up its image by gid.
		if (this.lottery_status.equals("1")) {
			if (this.lottery_type.equals("2")) {
				shaketxt.setText("￥" + lottery_value);
				popup_imgview.setBackgroundResource(R.drawable.hb);
				sharebtn.setVisibility(View.VISIBLE);
			} else if (this.lottery_type.equals("3")) {
				shaketxt.setText(lottery_value);
				popup_imgview.setBackgroundResource(R.drawable.hljf);
			} else if (this.lottery_type.equals("4")) {
				shaketxt.setText("￥" + lottery_value);
				popup_imgview.setBackgroundResource(R.drawable.yhq);
			} else if (this.lottery_type.equals("0")) {
				popup_imgview.setBackgroundResource(R.drawable.xxcy);
			} else if (this.lottery_type.equals("1")) {
				sharebtn.setVisibility(View.VISIBLE);
				Iterator it = mapValue.keySet().iterator();
				while (it.hasNext()) {
					Integer key = (Integer) it.next();
					// Compares an unboxed Integer with the int gid, so the comparison is by value.
					if (key == amsg) {
						String value = mapValue.get(key);
						ImageLoader3.display(this, value, lottery_ImageView);
						popup_imgview.setBackgroundResource(R.drawable.jp);

					}
				}

			}
		} else if (this.lottery_status.equals("2")) {
			// Remembers the server's status 2 or 3 so that the next tap takes the local branch in
			// onClick.
			is_cishu = false;
			popup_imgview.setBackgroundResource(R.drawable.csyw);
		} else if (this.lottery_status.equals("3")) {
			is_score = false;
			popup_imgview.setBackgroundResource(R.drawable.jfbg);
		}
		// Reloads both winner lists after every draw result.
		new ShopDrawLogTask().execute(new String[0]);
		new DrawLogTask().execute(new String[0]);

		// 显示PopupWindow
		popupWindow.showAtLocation((View) this.findViewById(R.id.lottery),
				Gravity.CENTER, 0, 0);
	}

	private Map<Integer, String> mapValue;

	/**
	 * 抽奖初始化
	 */
	public class DrawInitTask extends AsyncTask {
		private String result = null;

		@Override
		protected Object doInBackground(Object[] params) {
			return this.requestDrawInit((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			this.handleResult((String) result);
		}

		protected String requestDrawInit(String... params) {
			try {
				JSONObject param = new JSONObject();
				param.put("LuckyDrawAction", "getdrawinit");
				param.put("seller_id", LotteryDrawActivity.this.userEntity
						.getSeller_id());
				HttpClient2 client = new HttpClient2();
				this.result = client.post(param.toString(),
						ApiConstants.LUCKY_DRAW_URL,
						ApiConstants.LUCKY_DRAW_BASE_URL);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return this.result;
		}

		protected void handleResult(String result) {
			try {
				this.applyDrawInit(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * The dialog is hidden first, so a parse failure later in this method cannot leave it
		 * showing.
		 */
		private void applyDrawInit(String result) {
			LotteryDrawActivity.this.hideProgressDialog();
			LotteryDrawEntityResponse entityResponse = JsonUtils.parse(result,
					LotteryDrawEntityResponse.class);
			if (entityResponse != null
					&& !TextUtils.isEmpty(entityResponse.Code)
					&& entityResponse.Code.equals("0000")) {
				if (entityResponse.Data != null) {
					if (entityResponse.Data.prize != null) {
						// mapValue is rebuilt from scratch, mapping each prize id to its image.
						// ShakeRank and ShowView look up the winning gid in it. The prizes are
						// appended to the grid list, which is not cleared here.
						mapValue = new HashMap<Integer, String>();
						if (mapValue.size() != 0){ 
							mapValue.clear();
							}
						for (int j = 0; j < entityResponse.Data.prize.size(); j++) {
							mapValue.put(entityResponse.Data.prize.get(j).id,
									entityResponse.Data.prize.get(j).img);
						}
						LotteryDrawActivity.this.guidViewAdapter.getList()
								.addAll(entityResponse.Data.prize);
						LotteryDrawActivity.this.guidViewAdapter
								.notifyDataSetChanged();
						// 防止页面跳到Listitem
						ScrollView sv = (ScrollView) LotteryDrawActivity.this
								.findViewById(R.id.scrollView1);
						// Scrolls back to the top because filling the list would otherwise move
						// the page.
						sv.scrollTo(0, 0);
					}

				}
			} else {
				LotteryDrawActivity.this.showToast(R.string.data_error);
			}

			// 抽奖盘图片
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				JSONObject jsonObject2 = new JSONObject(
						jsonObject.getString("Data"));
				JSONObject jsonimg = new JSONObject(
						jsonObject2.getString("img"));
				LotteryDrawActivity.this.mjishu.setText("还有"
						+ jsonObject2.getString("residue") + "次机会");
				// The slice count from the server sets the division used by getAngles, so it must
				// match the number of slices on the wheel image.
				panNum = Integer.valueOf(jsonObject2.getString("size"));
				LotteryDrawActivity.this.lottery_integral = jsonObject2
						.getString("integral");
				LotteryDrawActivity.this.lottery_syscore_txt.setText("剩余"
						+ LotteryDrawActivity.this.lottery_integral + "积分");
				LotteryDrawActivity.this.lottery_toasttxt.setText(jsonObject2
						.getString("msg"));

				ImageLoader3.display(LotteryDrawActivity.this,
						jsonimg.getString("turnplate"),
						LotteryDrawActivity.this.mLottery_pan);
				ImageLoader3.display(LotteryDrawActivity.this,
						jsonimg.getString("needle"),
						LotteryDrawActivity.this.mLottery_zheng);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		
	}

	/**
	 * 店铺获取中奖纪录
	 */
	public class ShopDrawLogTask extends AsyncTask {
		private String result = null;

		@Override
		protected Object doInBackground(Object[] params) {
			return this.requestShopDrawLog((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			this.handleResult((String) result);
		}

		protected String requestShopDrawLog(String... params) {
			try {
				JSONObject param = new JSONObject();
				param.put("LuckyDrawAction", "getsdrawlog");
				param.put("seller_id", LotteryDrawActivity.this.userEntity
						.getSeller_id());
				HttpClient2 client = new HttpClient2();
				this.result = client.post(param.toString(),
						ApiConstants.LUCKY_DRAW_URL,
						ApiConstants.LUCKY_DRAW_BASE_URL);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return this.result;
		}

		protected void handleResult(String result) {
			try {
				this.applyShopDrawLog(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void applyShopDrawLog(String result) {
			LotteryDrawActivity.this.hideProgressDialog();
			LotteryDrawListEntityResponse entityResponse = JsonUtils.parse(
					result, LotteryDrawListEntityResponse.class);
			if (entityResponse != null
					&& !TextUtils.isEmpty(entityResponse.Code)
					&& entityResponse.Code.equals("0000")) {
				// The list is cleared only on a "0000" reply. On failure the old rows stay, and a
				// toast is shown.
				if (LotteryDrawActivity.this.listViewsAdapter.getList().size() != 0){
					LotteryDrawActivity.this.listViewsAdapter.getList().clear();	
					}
				if (entityResponse.Data != null) {
					if (entityResponse.Data != null) {
						LotteryDrawActivity.this.listViewsAdapter.getList()
								.addAll(entityResponse.Data);
					}
				}
			} else {
				LotteryDrawActivity.this.showToast(R.string.data_error);
			}
			LotteryDrawActivity.this.listViewsAdapter.notifyDataSetChanged();
			// 防止页面跳到ListView
			ScrollView sv = (ScrollView) LotteryDrawActivity.this
					.findViewById(R.id.scrollView1);
			sv.scrollTo(0, 0);
		}
	}

	/**
	 * 获取中奖纪录
	 */
	public class DrawLogTask extends AsyncTask {
		private String result = null;

		@Override
		protected Object doInBackground(Object[] params) {
			return this.requestDrawLog((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			this.handleResult((String) result);
		}

		protected String requestDrawLog(String... params) {
			try {
				JSONObject param = new JSONObject();
				param.put("LuckyDrawAction", "getdrawlog");
				param.put("seller_id", LotteryDrawActivity.this.userEntity
						.getSeller_id());
				HttpClient2 client = new HttpClient2();
				this.result = client.post(param.toString(),
						ApiConstants.LUCKY_DRAW_URL,
						ApiConstants.LUCKY_DRAW_BASE_URL);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return this.result;
		}

		protected void handleResult(String result) {
			try {
				this.applyDrawLog(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void applyDrawLog(String result) {
			LotteryDrawActivity.this.hideProgressDialog();
			LotteryDrawListEntityResponse entityResponse = JsonUtils.parse(
					result, LotteryDrawListEntityResponse.class);
			if (entityResponse != null
					&& !TextUtils.isEmpty(entityResponse.Code)
					&& entityResponse.Code.equals("0000")) {
				if (LotteryDrawActivity.this.listViewAdapter.getList().size() != 0){
					LotteryDrawActivity.this.listViewAdapter.getList().clear();	
					}
				if (entityResponse.Data != null) {
					if (entityResponse.Data != null) {
						LotteryDrawActivity.this.listViewAdapter.getList()
								.addAll(entityResponse.Data);
					}
				}
			} else {
				LotteryDrawActivity.this.showToast(R.string.data_error);
			}
			LotteryDrawActivity.this.listViewAdapter.notifyDataSetChanged();
			// 防止页面跳到ListView
			ScrollView sv = (ScrollView) LotteryDrawActivity.this
					.findViewById(R.id.scrollView1);
			sv.scrollTo(0, 0);
		}
	}

	/**
	 * 抽奖
	 */
	public class DrawResultTask extends AsyncTask {
		private String result = null;

		@Override
		protected Object doInBackground(Object[] params) {
			return this.requestDrawResult((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			this.handleResult((String) result);
		}

		protected String requestDrawResult(String... params) {
			try {
				JSONObject param = new JSONObject();
				param.put("LuckyDrawAction", "getdrawresult");
				param.put("seller_id", LotteryDrawActivity.this.userEntity
						.getSeller_id());
				HttpClient2 client = new HttpClient2();
				this.result = client.post(param.toString(),
						ApiConstants.LUCKY_DRAW_URL,
						ApiConstants.LUCKY_DRAW_BASE_URL);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return this.result;
		}

		protected void handleResult(String result) {
			this.applyDrawResult(result);
		}

		private void applyDrawResult(String result) {
			LotteryDrawActivity.this.hideProgressDialog();
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// The points and remaining-chances labels are updated before the wheel spins,
					// so they show the post-draw values while it turns.
					if (jsonObject.getString("Code").equals("0000")) {
						JSONObject jsonObject2 = new JSONObject(
								jsonObject.getString("Data"));
						LotteryDrawActivity.this.lottery_status = jsonObject2
								.getString("status");
						LotteryDrawActivity.this.amsg = Integer
								.valueOf(jsonObject2.getString("gid"));
						LotteryDrawActivity.this.residue = jsonObject2
								.getString("residue");
						LotteryDrawActivity.this.lottery_type = jsonObject2
								.getString("type");
						LotteryDrawActivity.this.lottery_value = jsonObject2
								.getString("value");
						LotteryDrawActivity.this.lottery_name = jsonObject2
								.getString("name");
						LotteryDrawActivity.this.lottery_integral = jsonObject2
								.getString("integral");
						LotteryDrawActivity.this.lottery_syscore_txt.setText("剩余"
								+ LotteryDrawActivity.this.lottery_integral
								+ "积分");
						LotteryDrawActivity.this.mjishu.setText("还有"
								+ LotteryDrawActivity.this.residue + "次机会");
						// Only status "1" (a prize) spins the wheel; any other status goes
						// straight to the popup.
						if (LotteryDrawActivity.this.lottery_status.equals("1")
								&& amsg >= 0 && amsg < panNum) {
							// The gid from the server indexes the angle table, so it must be in
							// 0..panNum-1. Otherwise the popup is shown without spinning.
							LotteryDrawActivity.this.toDeceleration(LotteryDrawActivity.this
									.getAngles(panNum)[amsg]); // 这里修改转盘的块数
						} else {
							try {
								LotteryDrawActivity.this.ShakeRank();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						// Re-enables the pointer on a server error or an empty reply, since no
						// popup will run to do it.
						LotteryDrawActivity.this.mLottery_zheng.setEnabled(true);
						LotteryDrawActivity.this.lottery_syscore_txt.setText("剩余"
								+ LotteryDrawActivity.this.lottery_integral
								+ "积分");
						LotteryDrawActivity.this.showToast(jsonObject
								.getString("Message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LotteryDrawActivity.this.mLottery_zheng.setEnabled(true);
				}

			} else {
				LotteryDrawActivity.this.mLottery_zheng.setEnabled(true);
				LotteryDrawActivity.this.showToast(R.string.data_error);
			}
		}
	}

	/**
	 * 分享
	 */
	public class ShareRewardTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] params) {
			return this.fetchShareData(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			this.handleShareResult((String) result);
		}

		protected String fetchShareData(Object... params) {
			String result = null;
			try {
				if (NetworkUtil.isNetworkAvailable()) {
					JSONObject param = new JSONObject();
					param.put("addressAction", "get_share_prize");
					param.put("seller_id",
							LotteryDrawActivity.this.userEntity.getSeller_id());
					param.put("type", "2");
					String authParam = param.toString();
					HttpClient2 client = new HttpClient2();
					result = client.post(authParam,
							ApiConstants.SHARE_URL,
							ApiConstants.SHARE_BASE_URL);
				} else {
					MaisidiApplication.getInstance().handler
							.obtainMessage(0, R.string.networkerr).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void handleShareResult(String result) {
			try {
				this.parseShareResult(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void parseShareResult(String result) {
			LotteryDrawActivity.this.hideProgressDialog();
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					JSONObject jsonObject2 = new JSONObject(
							jsonObject.getString("Data"));
					String url = jsonObject2.getString("url");
					// Every '#' in the share URL is replaced with '&' before the URL is used as QR
					// code content and as the share link.
					url=url.replace("#", "&");
					NetworkUtil.loadQrCode(url, share_erweima);
					NetworkUtil.loadQrCode(url, share_erweimas);
					this.showShareDialog(jsonObject2, url);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getApplicationContext(), R.string.dataerr,
						Toast.LENGTH_SHORT).show();
			}
		}

		private void showShareDialog(JSONObject jsonObject, String url)
				throws JSONException {
			LotteryDrawActivity.this.hideProgressDialog();
			
			// Below 1080 px wide, only viewLayout is captured. Otherwise it is merged with a 500
			// px capture of viewLayout2 and cropped to a 1080 x 2000 thumbnail.
			if (Integer.valueOf(PrefsManager.getInstance().getPrefs()
					.getString("xml_width", "720")) < 1080) {
				LotteryDrawActivity.this.bitmap = NetworkUtil
						.captureView(viewLayout);
			}else{
				/**分享大图**/
				Bitmap b1 = NetworkUtil.captureView(viewLayout);
				Bitmap b2 = NetworkUtil.captureView(viewLayout2, 500);
				Bitmap bTop = NetworkUtil.mergeBitmaps(
						LotteryDrawActivity.this.getApplicationContext(), b1, b2);
				LotteryDrawActivity.this.bitmap = ThumbnailUtils
						.extractThumbnail(bTop, 1080, 2000);
			}

			int callStatus = 1;
			// Shares through WeChat when its package is installed. Otherwise the user is offered
			// the choice to save the image.
			if (AppInstallChecker.isInstalled("com.tencent.mm")) {
				try {
					new LotteryWxShare(LotteryDrawActivity.this,
							jsonObject.getString("logo"),
							MaisidiApplication.getInstance().api, url,
							jsonObject.getString("title"), "1", callStatus,
							LotteryDrawActivity.this.bitmap);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				new AlertDialog.Builder(LotteryDrawActivity.this).setMessage(R.string.lottery_share_weixin)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										NetworkUtil
										.saveBitmap(
												LotteryDrawActivity.this, 
												LotteryDrawActivity.this.bitmap);
										MaisidiApplication.getInstance().handler
										.obtainMessage(0,"保存成功").sendToTarget();
									}
								}).setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();
			}

		}
		

		
	}

	/**
	 * Builds the share card offscreen from a screenshot of the current screen plus the prize
	 * details, picking the layout by the saved width. It needs lottery_status, and for type "1"
	 * prizes mapValue.
	 */
	private void ShowView() {
			
			if (Integer.valueOf(PrefsManager.getInstance().getPrefs()
					.getString("xml_width", "720")) < 1080) {
				viewLayout = this.getLayoutInflater().inflate(
						R.layout.activity_imageshare, null);
				ImageView imgblack = (ImageView)viewLayout.findViewById(R.id.imgblack);
				imgblack.setVisibility(View.VISIBLE);
			}else{
				viewLayout = this.getLayoutInflater().inflate(
						R.layout.activity_imageshare_top, null);
				ImageView imgtrans = (ImageView)viewLayout.findViewById(R.id.imgtrans);
				imgtrans.setVisibility(View.VISIBLE);
			}
			
			Bitmap bitmap = NetworkUtil.captureScreen(this);
			ImageView share_layout = (ImageView) viewLayout.findViewById(R.id.share_layout);
			ImageView share_img = (ImageView) viewLayout.findViewById(R.id.share_img);
			ImageView share_btn = (ImageView) viewLayout.findViewById(R.id.share_btn);
			TextView share_txt = (TextView) viewLayout.findViewById(R.id.share_txt);
			share_erweimas = (ImageView) viewLayout.findViewById(R.id.share_erweima);
			ImageView share_sw = (ImageView) viewLayout.findViewById(R.id.share_sw);
			TextView share_desc = (TextView) viewLayout.findViewById(R.id.share_desc);
			
			
			share_layout.setImageBitmap(bitmap);

			if (LotteryDrawActivity.this.lottery_status.equals("1")) {
				if (LotteryDrawActivity.this.lottery_type.equals("2")) {
					share_sw.setVisibility(View.GONE);
					share_txt.setVisibility(View.VISIBLE);
					share_btn.setVisibility(View.VISIBLE);
					share_txt.setText("￥" + LotteryDrawActivity.this.lottery_value);
					share_img.setBackgroundResource(R.drawable.hb);
				} else if (LotteryDrawActivity.this.lottery_type.equals("1")) {
					share_sw.setVisibility(View.VISIBLE);
					share_txt.setVisibility(View.GONE);
					share_btn.setVisibility(View.VISIBLE);
					Iterator it = mapValue.keySet().iterator();
					while (it.hasNext()) {
						Integer key = (Integer) it.next();
						if (key == amsg) {
							String value = mapValue.get(key);
							ImageLoader3.display(this, value, share_sw);
							share_img.setBackgroundResource(R.drawable.jp);
						}
					}

				}
			}
			// Creates viewLayout2 and share_erweima, which the share task fills and captures.
			ShowView2();
	
		
	}
	
	private void ShowView2() {
		
		viewLayout2 = this.getLayoutInflater().inflate(
				R.layout.activity_imageshare_bottom, null);
		share_erweima = (ImageView)viewLayout2.findViewById(R.id.share_erweima);
		

	}

	@Override
	public void onDestroy() {
		tickerStopped = true;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
