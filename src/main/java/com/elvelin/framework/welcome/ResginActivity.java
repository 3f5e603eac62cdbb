/*
 * Drives a seller sign-up screen that registers an account from a phone number, an SMS code and a
 * password, and also offers WeChat and QQ sign-in. Registration runs as a chain on the main
 * thread's callbacks: CheckPhoneTask, then getCode with a 60-second resend countdown, then
 * RegisterTask, TaskBountyTask and DeviceInfoUploadTask, which ends in ToUser. WeChat sign-in
 * starts from a "WCode" intent extra, exchanges it for a token and a profile, then runs
 * WeiXinLoginTask. QQ sign-in goes from the Tencent login callback through initOpenidAndToken and
 * QQUserInfoListener to QQLoginTask. The tasks share activity fields (strPhone, mpassword, taskid,
 * QQOpenId, wXinUserEntity, qqUserEntity), which must be set before each task that reads them is
 * started.
 */
package com.elvelin.framework.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDialog;

import com.elvelin.framework.activity.TabTransitionActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.entry.QQUserEntity;
import com.elvelin.framework.entry.WeiXinUserEntity;
import com.elvelin.framework.http.JsonStringRequest;
import com.elvelin.framework.login.LoginManager;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.DownloadSourceUtil;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PhotoUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.StringUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.welcome.wxqq.activity.SQIsNotActivity;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import java.util.TimeZone;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 注册
 * */

public class ResginActivity extends SuperActivity implements TextWatcher, OnClickListener, OnFocusChangeListener {
	private EditText register_phone, register_code, register_password;
	private Button btn_register, clearphone, clearpwd, register_get_code,ispwdbut,clearcode;
	/**
	 * Trimmed phone number, written by getOnePhone and by the register click, and read later by
	 * CheckPhoneTask and RegisterTask on their background threads.
	 */
	private String strPhone = null;
	/**
	 * True while the password field is masked; the eye button flips it together with the
	 * transformation method and icon.
	 */
	private boolean isPwd = true;
	private LinearLayout linear_service,linear_lxkf, wel_weixin,wel_qq;
	private TextView text_downline;
	/**
	 * Task id read from the config XML by parseXml and sent by TaskBountyTask; it stays null if
	 * the XML has no taskid tag.
	 */
	private String taskid = null;
	UserEntity userEntity = new UserEntity();
	private QQUserEntity qqUserEntity = new QQUserEntity();
	
	
	/**
	 * Filled by GetUserAccess_token just before WeiXinLoginTask starts, and that task reads it in
	 * the background and again when it handles the reply.
	 */
	private WeiXinUserEntity wXinUserEntity;//微信登录实体类
	private IUiListener loginListener;
	/**
	 * Static, so its value is shared by every instance of this screen; onClickLogin and onCancel
	 * only ever set it to false.
	 */
	private static boolean isServerSideLogin = false;
	/**
	 * QQ open id set by initOpenidAndToken; QQUserInfoListener and QQLoginTask read it afterwards
	 * as the login key.
	 */
	private String QQOpenId;
	
	/**
	 * Message 0 is posted by getCode once the server accepts the code request, and it starts
	 * whichever CodeCountDownTimer reginGetTwoCode created just before that request.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				time.start();
				break;
			}
		};
	};

	/**
	 * Short display name of the default time zone without daylight time, computed once in initView
	 * and sent by DeviceInfoUploadTask as time_zone.
	 */
	private String timeZone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order matters: initView must run before initEvent and TextChanged, because both
		// attach listeners to the views it looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_phone_register);
		setSupportActionBar(findViewById(R.id.toolbar));
		getSupportActionBar().show();
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View actionbar_view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		getSupportActionBar().setCustomView(actionbar_view, lp);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		((TextView)findViewById(R.id.actionbar_title)).setText(getString(R.string.app_name) + getString(R.string.resgin));
		// The back arrow in the custom action bar reaches onClick and simply finishes the
		// activity.
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		initView();
		initEvent();
		TextChanged();
		parseXml();
	}

	private void initEvent() {
		register_phone.setOnFocusChangeListener(this);
		register_password.setOnFocusChangeListener(this);
		register_code.setOnFocusChangeListener(this);
		clearphone.setOnClickListener(this);
		clearpwd.setOnClickListener(this);
		ispwdbut.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		wel_weixin.setOnClickListener(this);
		wel_qq.setOnClickListener(this);
		register_get_code.setOnClickListener(this);
		linear_service.setOnClickListener(this);
		clearcode.setOnClickListener(this);
		linear_lxkf.setOnClickListener(this);
		wel_weixin.setOnClickListener(this);
		wel_qq.setOnClickListener(this);
	}
	/**
	 * Countdown for the resend button; each call to reginGetTwoCode replaces it, and onDestroy
	 * cancels whichever one is current.
	 */
	CodeCountDownTimer time;

	@Override
	protected void onDestroy() {
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
	private void initView() {
		// Overwrites the UserEntity made at field initialisation with the one UserUtils returns.
		userEntity = UserUtils.getUserEntity();
		
		register_phone = (EditText) findViewById(R.id.register_phone);
		register_code = (EditText) findViewById(R.id.register_code);
		clearphone = (Button) findViewById(R.id.clearphone);
		register_get_code = (Button) findViewById(R.id.register_get_code);
		register_password = (EditText) findViewById(R.id.register_password);
		clearpwd = (Button) findViewById(R.id.clearpwd);
		ispwdbut = (Button) findViewById(R.id.ispwdbut);
		btn_register = (Button) findViewById(R.id.btn_register);
		wel_weixin = (LinearLayout) findViewById(R.id.wel_weixin);
		wel_qq = (LinearLayout) findViewById(R.id.wel_qq);

		clearcode=(Button) findViewById(R.id.register_clearcode);
		linear_service = (LinearLayout) findViewById(R.id.linear_service);
		timeZone = TimeZone.getDefault().getDisplayName(false,
				TimeZone.SHORT);
		linear_lxkf = (LinearLayout) findViewById(R.id.linear_lxkf);
		text_downline = (TextView) findViewById(R.id.text_downline);
		text_downline.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //文字下划线
		
		wel_weixin = (LinearLayout) findViewById(R.id.wel_weixin);
		wel_qq = (LinearLayout) findViewById(R.id.wel_qq);
		
		//微信回调获取用户数据
		BindWXMoney(this.getIntent());
		
		// The anonymous subclass fills in the empty onAuthSuccess hook, so a non-empty QQ auth
		// reply is passed to initOpenidAndToken.
		loginListener = new QQAuthListener()
		{
			@Override
			protected void onAuthSuccess(JSONObject doComplete)
			{
				LogUtil.debug("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
				initOpenidAndToken(doComplete);
			}
		};
	}

	private void TextChanged() {
		register_phone.addTextChangedListener(this);
		register_password.addTextChangedListener(this);
		register_code.addTextChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register:
			try {
				showProgressDialog(R.string.loading);
				// The password is encrypted before the task starts, and RegisterTask reads the
				// result from mpassword; the code field's text goes in as the task parameter.
				mpassword = NetworkUtil.encryptPassword(register_password
						.getText().toString());
				strPhone = register_phone.getText().toString().trim();
				new RegisterTask().execute(register_code.getText().toString());
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			break;
		// An empty phone field only shows a toast; a non-empty one goes through getOnePhone, which
		// checks the network and the number format before any request is sent.
		case R.id.register_get_code:
			// 获取验证码
			if (!TextUtils.isEmpty(register_phone.getText().toString())) {
				getOnePhone();
			}else{
				showToast(R.string.phoneerr);
			}
			break;
		case R.id.linear_service:
			// 跳转用户协议
			Intent service = new Intent(getApplicationContext(), UserAgreementActivity.class);
			startActivity(service);
			break;
		case R.id.actionbar_back:
			finish();
			break;
		case R.id.ispwdbut://密码显示切换按钮
			// Toggles between the plain-text and the masked transformation and switches the eye
			// icon to match the new state.
			if (isPwd) {
				isPwd=false;
				register_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				ispwdbut.setBackgroundResource(R.drawable.pw_show_true);
			} else if(!isPwd){
				isPwd=true;
				register_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
				ispwdbut.setBackgroundResource(R.drawable.pw_show_false);
			}
			break;
		// Opens the dialer with the number filled in; ACTION_DIAL does not place the call by
		// itself.
		case R.id.linear_lxkf:
			//联系客服
			Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000000"));  
	        startActivity(it); 
			break;
		//清理验证码
		case R.id.register_clearcode:
			register_code.setText("");
			clearcode.setVisibility(View.GONE);
			break;
		case R.id.clearpwd://清理密码
			register_password.setText("");
			clearpwd.setVisibility(View.GONE);
			break;
		case R.id.clearphone://清理登陆手机
			register_phone.setText("");
			clearphone.setVisibility(View.GONE);
			break;
		case R.id.wel_weixin://微信登陆
			// The WeChat request runs only if the WeChat app is installed; its state carries this
			// class name, and the reply comes back later as a WCode extra handled by BindWXMoney.
			if (AppInstallChecker.isAppInstalled("com.tencent.mm")) {
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = getClass().getName();
				MaisidiApplication.getInstance().api.sendReq(req);
			}else {
				showToast(R.string.noweixin);
			}
			break;
		case R.id.wel_qq:
			//QQ授权登陆
			QQLogin();
			break;
		}
	}

	//获取验证码
	private void reginGetTwoCode(String phone) {
		// Reached only after CheckPhoneTask reports the number as free; it checks network and
		// number format once more before asking for the code.
		boolean CheckInternet = NetworkUtil.isNetworkAvailable();
		boolean CheckPhone = NetworkUtil.isMobileNumber(phone);
		// The timer is built before getCode runs, so the handler's message 0 always finds a timer
		// to start; 60000 ms counted in 1000 ms steps.
		time = new CodeCountDownTimer(60000, 1000);//倒计时60s
		if (CheckInternet) {
			if (CheckPhone) {
				showProgressDialog(R.string.loading);
				getCode(phone);
			} else {
				showToast(R.string.phoneerr);
			}

		} else {
			showToast(R.string.networkerr);
		}
	}
	//获取验证码异步请求
	public void getCode(String phone) {
		// 获取验证码异步请求
			try {
				// Posts mobile and region_type "0" through AsyncHttpUtils; the listener ignores
				// statusCode and error and only parses the body.
				JSONObject map = new JSONObject();
				map.put("mobile", phone);
				map.put("region_type","0");
				String post = map.toString();
				AsyncHttpUtils async = new AsyncHttpUtils();
				async.request2(post, ApiConstants.GET_CODE,ApiConstants.SELLER_SERVICE,
						new AsyncHttpUtils.OnResponseListener() {
							@Override
							public void onResponse(int statusCode, String data,
									Throwable error) {
								try {
									handleResponse(data);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							private void handleResponse(String response) {
								hideProgressDialog();
								try {
									// A null body shows the data error toast; any JSON or
									// missing-key exception is caught, so the user sees nothing in
									// that case.
									if (response != null) {
										JSONObject dataObject = new JSONObject(response);
										String code = dataObject.getString("Code");
										String data = dataObject.getString("Data");
										String message = dataObject.getString("Message");
										// Only Code "0000" starts the countdown; the
										// already-registered case and any other code both just
										// show the server's message.
										if (code.equals("0001")&&message.equals("手机号已注册")) {
											showToast(message);
										} 
										else if (code.equals("0000")) {
											handler.sendEmptyMessage(0);
											showToast(message);
										}else {
											showToast(message);
										}
									}else {
										showToast(R.string.dataerr);
									}

								} catch (Exception e) {
									e.printStackTrace();

								}
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		

	}
	
	//获得验证码手机喝校验是否注册
	private void getOnePhone() {
		// Re-reads and trims the field, so strPhone matches what CheckPhoneTask will send even if
		// the text changed after the click.
		strPhone = register_phone.getText().toString().trim();
		boolean CheckInternet = NetworkUtil.isNetworkAvailable();
		boolean CheckPhone = NetworkUtil.isMobileNumber(strPhone);

		if (CheckInternet) {
			if (CheckPhone) {
				// The progress dialog is shown right after the task is queued and is hidden in
				// processCheckPhoneResponse.
				new CheckPhoneTask().execute();
				showProgressDialog(R.string.loading);
			} else {
				showToast(R.string.phoneerr);
			}

		} else {
			showToast(R.string.networkerr);
		}
	}

	/**
	 * 验证码倒计时
	 */
	class CodeCountDownTimer extends CountDownTimer {

		/**
		 * @param millisInFuture
		 *            总共有多少millis 就是倒计多久，
		 * @param countDownInterval
		 *            Callbacks的间隔时间 多久回调一次onTick方法
		 */
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			// Both arguments are in milliseconds and go straight to CountDownTimer.
			super(millisInFuture, countDownInterval);
		}

		/**
		 * When time runs out the button becomes clickable again, is recoloured and gets the retry
		 * label.
		 */
		@Override
		public void onFinish() {
			// 定时完成后调用
			register_get_code.setTextColor(getResources().getColor(
					R.color.black_custom4));// 获取过以后再次获取颜色改变(黑色色)
			register_get_code.setText(R.string.code_restart);
			register_get_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// 每隔countDownInterval millis回调
			register_get_code.setClickable(false);
			// Keeps the button disabled on every tick, so no new code can be requested while the
			// countdown runs.
			register_get_code.setTextColor(getResources().getColor(
					R.color.orange_red));// 获取过以后颜色改变(橙红色)
			// Seconds are found by integer division, so 42500 ms left shows 42 before the seconds
			// suffix.
			register_get_code.setText(getString(R.string.task_detail_left)
					+ (millisUntilFinished / 1000) + "秒");
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// For the focused field, text shows its clear button and empty text greys out and disables
		// Register; the check after this block re-enables it.
		if (register_phone.hasFocus()) {
			if (!TextUtils.isEmpty(register_phone.getText().toString())) {
				clearphone.setVisibility(View.VISIBLE);
			} else {
				// 电话号码为空，不能进入
				btn_register.setBackgroundResource(R.drawable.btn_round_conner_gray);
				btn_register.setEnabled(false);
			}
		}

		if (register_password.hasFocus()) {
			if (!TextUtils.isEmpty(register_password.getText().toString())) {
				clearpwd.setVisibility(View.VISIBLE);
			} else {
				// 密码为空，不能进入
				btn_register.setBackgroundResource(R.drawable.btn_round_conner_gray);
				btn_register.setEnabled(false);
			}
		}
		if (register_code.hasFocus()) {
			if (!TextUtils.isEmpty(register_code.getText().toString())) {
				clearcode.setVisibility(View.VISIBLE);
			} else {
				// 验证码为空，不能进入
				btn_register.setBackgroundResource(R.drawable.btn_round_conner_gray);
				btn_register.setEnabled(false);
			}
		}
		// Register is enabled only when all three fields are non-empty, e.g. phone and password
		// filled with the code still empty leaves it disabled.
		if (!TextUtils.isEmpty(register_phone.getText().toString())
				&& !TextUtils
						.isEmpty(register_password.getText().toString())
				&& !TextUtils.isEmpty(register_code.getText().toString())) {
			btn_register.setEnabled(true);
			btn_register.setBackgroundResource(R.drawable.btn_round_conner_orange);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// When a field gains focus with text in it, its clear button shows and the other two hide;
		// losing focus, or an empty field, hides its own clear button.
		switch (v.getId()) {
		case R.id.register_code:
			if (hasFocus && !TextUtils.isEmpty(register_code.getText().toString())) {
				clearcode.setVisibility(View.VISIBLE);
				clearphone.setVisibility(View.GONE);
				clearpwd.setVisibility(View.GONE);
			} else {
				clearcode.setVisibility(View.GONE);
			}
			break;
		case R.id.register_password:
			if (hasFocus && !TextUtils
					.isEmpty(register_password.getText().toString())) {
				clearpwd.setVisibility(View.VISIBLE);
				clearphone.setVisibility(View.GONE);
				clearcode.setVisibility(View.GONE);
			} else {
				clearpwd.setVisibility(View.GONE);
			}
			break;
		case R.id.register_phone:
			if (hasFocus && !TextUtils.isEmpty(register_phone.getText().toString())) {
				clearphone.setVisibility(View.VISIBLE);
				clearpwd.setVisibility(View.GONE);
				clearcode.setVisibility(View.GONE);
			} else {
				clearphone.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	private String up_seller_id, mpassword;

	/**
	 * Walks R.xml.config and keeps the text of every id and taskid start tag; if a tag repeats,
	 * the last value wins, and any parse error is only printed.
	 */
	private void parseXml() {
		try {
			XmlResourceParser xml = getResources().getXml(R.xml.config);
			while (xml.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (xml.getEventType() == XmlPullParser.START_TAG) {
					String name = xml.getName();
					if (name.equals("id")) {
						// nextText moves the parser to the matching end tag, so the next() below
						// steps past it.
						up_seller_id = xml.nextText();
					}
					if (name.equals("taskid")) {
						taskid = xml.nextText();
					}
				}
				// Advancing on every event, tag or not, ensures the loop reaches END_DOCUMENT.
				xml.next();
			}
			xml.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Registers the account in the background; its result feeds processRegisterResponse on the
	 * main thread, which on success starts TaskBountyTask.
	 */
	private class RegisterTask extends AsyncTask<String, Void, String> {
		private String result = null;

		@Override
		protected String doInBackground(String... params) {
			return this.requestRegister(params);
		}

		@Override
		protected void onPostExecute(String result) {
			this.onRegisterResult(result);
		}

		/**
		 * params[0] is the SMS code; password and phone come from the activity fields that onClick
		 * set before execute.
		 */
		protected String requestRegister(String... params) {
			try {
				String regUrl = ApiConstants.REGISTER;
				JSONObject mapPost = new JSONObject();
				mapPost.put("seller_name", "");
				mapPost.put("password", mpassword);
				mapPost.put("mobile", strPhone);
				// up_seller_id is read from preferences under "up_sell_id" and defaults to an
				// empty string.
				mapPost.put("reg_ip", NetworkUtil.getIpAddress());
				mapPost.put("up_seller_id", PrefsManager.getInstance().getPreferences().getString(
						"up_sell_id", ""));
				mapPost.put("register_type", DownloadSourceUtil.getDownloadSource());
				mapPost.put("region_type", "0");
				mapPost.put("checkcode", params[0]);
				String post = mapPost.toString();
				HttpClient2 httpclient2 = new HttpClient2();
				result = httpclient2.post(post, regUrl,ApiConstants.SELLER_SERVICE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onRegisterResult(String result) {
			processRegisterResponse(result);
		}

		/**
		 * A null result means the post failed or threw, and it gets a fixed failure toast.
		 */
		private void processRegisterResponse(String result) {
			hideProgressDialog();
			try {
				if (result == null) {
					showToast("创建用户失败");
				} else {
					JSONObject jsonObject = new JSONObject(result);
					String Code = jsonObject.getString("Code");
					String Message = jsonObject.getString("Message");
					// Only Code "0000" counts as success; Data arrives as a JSON string and is
					// parsed a second time to read id, seller_type and is_pass.
					if (Code.equals("0000")) {
						// 注册成功，转入个人中心页面
						JSONObject Data = new JSONObject(
								jsonObject.getString("Data"));
						String seller_id = Data.getString("id");
						LoginManager.getInstance().addAccount(Data.getString("id"));

						// The new id is added to LoginManager's account list and passed to
						// saveUserInfo twice, with "0" as the third argument on this phone path.
						NetworkUtil.saveUserInfo(seller_id, strPhone, "0", mpassword, seller_id,
								Data.getString("seller_type"), "", Data.getString("is_pass"));
						// The sign-up flow continues in TaskBountyTask; the progress dialog is
						// already hidden at this point.
						new TaskBountyTask().execute();// 提交任务

					} else {
						showToast(Message);
						LoadingDialogUtil.dismiss();// 取消进度条
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posts the bounty action for the configured taskid, with the user id read from preferences
	 * under "up_sell_id".
	 */
	public class TaskBountyTask extends AsyncTask<String, Void, String> {
		private String result = null;

		@Override
		protected String doInBackground(String... params) {
			return requestBounty(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onBountyResult(result);
		}

		protected String requestBounty(String... params) {
			// 注册成功提交提交任务
			try {
				String bountyUril = ApiConstants.BOUNTY;
				JSONObject map = new JSONObject();
				map.put("bountyAction", "user_do_bounty");
				map.put("userid", PrefsManager.getInstance().getPreferences()
						.getString("up_sell_id", ""));
				map.put("taskid", taskid);
				String post = map.toString();
				HttpClient2 httpclient2 = new HttpClient2();
				result = httpclient2.post(post, bountyUril,ApiConstants.BOUNTY_SERVICE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onBountyResult(String result) {
			processBountyResponse(result);
		}

		/**
		 * A null reply only shows a toast; the progress dialog goes back up for the upload that
		 * follows.
		 */
		private void processBountyResponse(String s) {
			if (s == null) {
				showToast(R.string.data_error);
			}
			// The device upload, and with it the way on, follows whatever the bounty reply was.
			new DeviceInfoUploadTask().execute();// 提交任务
			showProgressDialog(R.string.loading);
		}
	}

	/**
	 * Sends a device and session log record; whatever comes back, onUploadFinished still calls
	 * ToUser.
	 */
	public class DeviceInfoUploadTask extends AsyncTask<String, Void, String> {
		private String result = null;

		@Override
		protected String doInBackground(String... params) {
			return uploadDeviceInfo(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onUploadResult(result);
		}

		protected String uploadDeviceInfo(String... params) {
			String addrLoaction = PrefsManager.getInstance().getPreferences().getString("addrLoaction", null);
			try {
				JSONObject mapPost = new JSONObject();
				mapPost.put("sellerAction", "seller_set_infolog");
				// seller_id is read from preferences under "userid"; on the registration path this
				// runs after saveUserInfo.
				mapPost.put("seller_id", PrefsManager.getInstance().getPreferences().getString("userid", ""));
				mapPost.put("mobile_model", Build.MODEL);
				mapPost.put("sreen_size", PrefsManager.getInstance().getPreferences().getString("phone_wh", ""));
				mapPost.put("imei", NetworkUtil.getDeviceId());
				mapPost.put("apk_version", AppInstallChecker.getVersionName());
				mapPost.put("os_version", "");
				mapPost.put("network_type",String.valueOf(NetworkUtil.getNetworkType()));
				mapPost.put("service_providers_name", NetworkUtil.getProvidersName());
				mapPost.put("location", TextUtils.isEmpty(addrLoaction) ? "" : addrLoaction);
				mapPost.put("key", "");
				mapPost.put("value", "");
				mapPost.put("task_type", "1");
				mapPost.put("task_id", "");
				// Wall-clock milliseconds since the epoch at the moment the request is built.
				mapPost.put("logon_time", System.currentTimeMillis());
				mapPost.put("time_zone", timeZone);
				mapPost.put("up_seller_id", PrefsManager.getInstance().getPreferences().getString(
						"up_sell_id", ""));
				mapPost.put("brand", Build.BRAND);
				mapPost.put("mac_address", NetworkUtil.getMacAddress());
				mapPost.put("android_id", NetworkUtil.getAndroidId());
				mapPost.put("simSerialNumber", NetworkUtil.getSimSerialNumber());
				// The page field carries the inherited tag value, which this class does not
				// declare.
				mapPost.put("page",tag);
				
				String params2 = mapPost.toString();
				result = new HttpClient2().post(params2, ApiConstants.SELLER_INFO_LOG,ApiConstants.SELLER_SERVICE);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return this.result;
		}

		protected void onUploadResult(String result) {
			onUploadFinished(result);
		}

		/**
		 * The reply is ignored, so a failed upload still moves the user on.
		 */
		private void onUploadFinished(String s) {
			ToUser();
		}
	}

	// 跳转个人中心页面
	private void ToUser() {
		// Finishing after the start keeps this screen out of the back stack once sign-up or login
		// succeeds.
		Intent toUser = new Intent(getApplicationContext(), TabTransitionActivity.class);
		startActivity(toUser);
		finish();
	}

	//手机号存在提示对话框
	private void showReleaseDialog() {
		// Shown when the check task reports the number already exists; Login and Reset password
		// open other screens without closing the dialog, and only Cancel dismisses it.
		final AppCompatDialog dialog = new AppCompatDialog(this);
		View view = LayoutInflater.from(this).inflate(R.layout.activity_mobile_register_dialog, null);
		view.findViewById(R.id.go_Login).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ResginActivity.this,WXEntryActivity.class);
				startActivity(intent);
				
			}
		});
		view.findViewById(R.id.back_Pwd).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(ResginActivity.this, ModifyPasswordActivity.class));
				
			}
		});
		view.findViewById(R.id.Cancel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}
	
	//检测手机号是否注册
	public class CheckPhoneTask extends AsyncTask<String, Void, String> {
		private String result = null;

		/**
		 * Runs the existence check for strPhone with checkexist "0" and region_type "0"; the reply
		 * is handled in processCheckPhoneResponse.
		 */
		@Override
		protected String doInBackground(String... params) {
			return requestCheckPhone(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onCheckPhoneResult(result);
		}

		protected String requestCheckPhone(String... params) {
			try {
				JSONObject map = new JSONObject();
				map.put("mobile", strPhone);
				map.put("checkexist", "0");
				map.put("region_type", "0");
				String post = map.toString();
				HttpClient2 httpclient2 = new HttpClient2();
				result = httpclient2.post(post, ApiConstants.CHECK_PHONE,ApiConstants.SELLER_SERVICE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onCheckPhoneResult(String result) {
			processCheckPhoneResponse(result);
		}

		private void processCheckPhoneResponse(String s) {
			// Returning early if the activity is finishing or destroyed avoids touching dialogs
			// and views after the screen has gone.
			if (isFinishing() || isDestroyed()) {
				return;
			}
			hideProgressDialog();
			try {
				if (s != null) {
					JSONObject jsonObject = new JSONObject(s);
					String code = jsonObject.getString("Code");
					String message = jsonObject.getString("Message");
					// The existing-number branch needs both Code "0001" and that exact message
					// text; "0000" goes on to request the code, and any other reply shows its
					// message.
					if(code.equals("0001")&&message.equals("手机号已存在")){
						//弹出取回密码对话框
						showReleaseDialog();
					}
					else if (code.equals("0000")) {
						reginGetTwoCode(strPhone);
					} else {
						showToast(message);
					}
				} else {
					showToast(R.string.dataerr);
				}

			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}
	
	//调用QQ登录
	private void QQLogin(){
		// Each QQ tap builds a new Tencent instance and a UserInfo bound to its token, both stored
		// on the application object.
		MaisidiApplication.getInstance().mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", ResginActivity.this);
		MaisidiApplication.getInstance().mInfo = new UserInfo(this, MaisidiApplication.getInstance().mTencent.getQQToken());
		
		onClickLogin();
	}
	
	
	/**
	 * 执行登录
	 *
	 */
	private void onClickLogin() {
		// Login starts only when there is no valid session; with a valid one the tap does nothing
		// further.
		if (!MaisidiApplication.getInstance().mTencent.isSessionValid()) {
			MaisidiApplication.getInstance().mTencent.login(ResginActivity.this, "all", loginListener);
			isServerSideLogin = false;

			LogUtil.debug("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
		}

	}
	
	/**
	 * 初始化QQ 的OPid openToken openTime
	 *
	 * @param jsonObject
	 */

	public void initOpenidAndToken(JSONObject jsonObject) {
		// Reads access_token, expires_in and openid; any exception, such as a missing key, is
		// swallowed silently.
		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			QQOpenId = jsonObject.getString("openid");
			// The token and open id are stored on the Tencent instance only if all three values
			// are non-empty, and only then is the profile requested.
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(QQOpenId)) {
				MaisidiApplication.getInstance().mTencent.setAccessToken(token, expires);
				MaisidiApplication.getInstance().mTencent.setOpenId(QQOpenId);
				onClickUserInfo();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 获取用户的信息
	 *
	 */
	private void onClickUserInfo() {
		// The profile request goes out only when WXEntryActivity.ready returns true for this
		// activity.
		if (WXEntryActivity.ready(ResginActivity.this)) {
			MaisidiApplication.getInstance().mInfo.getUserInfo(new QQUserInfoListener(this, "get_simple_userinfo"));
		}
	}
	
	/**
	 * Base listener for the QQ auth call: a null or empty JSON reply ends in a failure dialog,
	 * errors and cancel toast and dismiss, and a non-empty reply goes to onAuthSuccess.
	 */
	class QQAuthListener implements IUiListener
	{
		@Override
		public void onComplete(Object o)
		{
			if (null == o)
			{
				PhotoUtil.showResultDialog(ResginActivity.this, "返回为空", "登录失败");
				return;
			}
			JSONObject response = (JSONObject) o;
			// The reply is cast to JSONObject, and an empty object is treated the same as a null
			// reply.
			if (null != response && response.length() == 0)
			{
				PhotoUtil.showResultDialog(ResginActivity.this, "返回为空", "登录失败");
				return;
			}

			onAuthSuccess(response);
		}

		@Override
		public void onError(UiError e)
		{
			PhotoUtil.toastMessage(ResginActivity.this, "onError: " + e.errorDetail);
			PhotoUtil.dismissDialog();
		}

		@Override
		public void onCancel()
		{
			PhotoUtil.toastMessage(ResginActivity.this, "onCancel: ");
			PhotoUtil.dismissDialog();
			if (isServerSideLogin)
			{
				isServerSideLogin = false;
			}
		}

		/**
		 * Left empty on purpose as a hook; the instance built in initView overrides it.
		 */
		protected void onAuthSuccess(JSONObject doComplete)
		{

		}
	}

	/**
	 * 接收微信授权回调数据
	 *
	 */
	@Override
	public void onNewIntent(Intent intent) {
		// Lets a WeChat reply that reaches an already running instance go through the same path as
		// the launching intent.
		super.onNewIntent(intent);
		BindWXMoney(intent);
	}
	
	
	
	//用拿微信数据回调
		private void BindWXMoney(Intent intent){
			// Without a non-empty WCode extra nothing happens, so an ordinary launch of this
			// screen skips the WeChat flow.
			String result = intent.getStringExtra("WCode");
			if (TextUtils.isEmpty(result)) {
				return;
			}
			// The code is appended to the WeChat OAuth token URL with grant_type
			// authorization_code.
			CheckRefresh_token(
					"https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="
							+ result + "&grant_type=authorization_code");
		}
		
		//拿到微信回调刷新的token
		private void CheckRefresh_token(String url){

			// GET request queued on the app's request queue; the listener ignores the error
			// argument and parses the response, and any failure is only printed.
			JsonStringRequest  jsonStringRequest =new JsonStringRequest
								(Request.Method.GET, url.toString(), new JsonStringRequest.onResponseListener() {
					
					@Override
					public void onResponse(String response, VolleyError error) {
						try {
							JSONObject json = new JSONObject(response);
							// access_token and openid from the first reply build the URL for the
							// profile request.
							String userinfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token="+json.getString("access_token")+"&openid="+json.getString("openid");
							GetUserAccess_token(userinfoUrl);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			MaisidiApplication.getInstance().addToRequestQueue(jsonStringRequest);
		}
		
		private void GetUserAccess_token(String url){
			JsonStringRequest  jsonStringRequest =new JsonStringRequest
								(Request.Method.GET, url.toString(), new JsonStringRequest.onResponseListener() {

							@Override
							public void onResponse(String response, VolleyError error) {
								try {
									JSONObject json = new JSONObject(response);
									wXinUserEntity = new WeiXinUserEntity();
									//存入微信的数据
									wXinUserEntity.setCity(json.getString("city"));
									String str = json.getString("headimgurl");
									str = str.replace("\\/", "/");
									wXinUserEntity.setHeadimgurl(str);
									// Turns the nickname back into its ISO-8859-1 bytes and reads
									// them as UTF-8 before NetworkUtil.sanitizeNickname handles
									// the result.
									String safe = new String(json.getString("nickname").getBytes("ISO-8859-1"),"utf-8");
									wXinUserEntity.setNickname(NetworkUtil.sanitizeNickname(safe));
									wXinUserEntity.setOpenid(json.getString("openid"));
									wXinUserEntity.setProvince(json.getString("province"));
									wXinUserEntity.setSex(json.getInt("sex"));
									wXinUserEntity.setUnionid(json.getString("unionid"));
									//拿到数据开始做登陆
									new WeiXinLoginTask().execute();
									
                                     // The progress dialog is hidden when WeiXinLoginTask's reply
                                     // is processed.
                                     showProgressDialog(R.string.loading);
								} catch (Exception e) {
									e.printStackTrace();
								}
								
							}
						});
			MaisidiApplication.getInstance().addToRequestQueue(jsonStringRequest);
		}
		
		/**
		 * Logs in with the QQ open id, device id and download source; its reply decides between
		 * entering the app, the unbound screen, and a toast.
		 */
		public class QQLoginTask extends AsyncTask<String, Void, String> {
			private String result = null;

			@Override
			protected String doInBackground(String... params) {
				return requestQQLogin(params);
			}
			@Override
			protected void onPostExecute(String result) {
				onLoginResult(result);
			}

			protected String requestQQLogin(String... params) {
				try {
					JSONObject map = new JSONObject();
					// QQOpenId must already be set by initOpenidAndToken before this task runs.
					map.put("openid", QQOpenId);
					map.put("gukey", NetworkUtil.getDeviceId());
					map.put("download_source", DownloadSourceUtil.getDownloadSource());
					String url = ApiConstants.QQ_LOGIN;
					String post = map.toString();
					HttpClient2 httpclient2=new HttpClient2();
					result = httpclient2.post(post, url,ApiConstants.SELLER_SERVICE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			protected void onLoginResult(String result) {
				processQQLoginResponse(result);
			}

			private void processQQLoginResponse(String s) {
				hideProgressDialog();
				try {
					if (s != null) {
						JSONObject jsonObject = new JSONObject(s);
						String bounty_code = jsonObject.getString("Code");
						String bounty_message = jsonObject.getString("Message");
						if (bounty_code.equals("0000")) {
							// 登录成功，转入个人中心页面
							JSONObject Data = new JSONObject(
									jsonObject.getString("Data"));
							String sellerId = Data.getString("id");
							// With five stored accounts, a seller id that is not among them is
							// refused with a toast; an id already stored still logs in, and with
							// fewer accounts anyone may.
							if (LoginManager.getInstance().getAccountCount() == 5) {
								if (LoginManager.getInstance().countAccount(sellerId) == 0) {
									showToast(String.format(getString(R.string.accountfail),"000-00000000"));
									return;
								}
							}
							LoginManager.getInstance().addAccount(sellerId);
							// The QQ path passes "3" as the third argument and the open id in
							// three positions.
							NetworkUtil.saveUserInfo("", QQOpenId, "3", QQOpenId, sellerId,	
									Data.getString("seller_type"), QQOpenId, Data.getString("is_pass"));
						   
							ToUser();//登陆成功
							

						} else {
							// Matches the exact unbound message text; any other failure only shows
							// the server's message.
							if (bounty_message.equals("该账户未绑定")) {//当用户未绑定的时候，直接跳转手机注册界面
								if (WXEntryActivity.ready(getApplicationContext())) {
									MaisidiApplication.getInstance().mTencent.logout(getApplicationContext());
								}

								// The unbound QQ user goes to SQIsNotActivity with isResgin "2"
								// and the profile built in QQUserInfoListener.
								Intent intent = new Intent(ResginActivity.this, SQIsNotActivity.class);
								intent.putExtra("isResgin", "2");
								intent.putExtra("QQUserEntity", qqUserEntity);
								startActivity(intent);
							} else {
								showToast(bounty_message);
							}
							
						}

					} else {
						showToast("QQ登录失败");
					}

				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		}
		
		/*微信登录*/
		public class WeiXinLoginTask extends AsyncTask<String, Void, String> {
			/**
			 * Works like QQLoginTask, but keys on the WeChat union id and open id taken from
			 * wXinUserEntity.
			 */
			private String result = null;

			@Override
			protected String doInBackground(String... params) {
				return requestWeiXinLogin(params);
			}
			@Override
			protected void onPostExecute(String result) {
				onLoginResult(result);
			}

			protected String requestWeiXinLogin(String... params) {
				try {
					JSONObject map = new JSONObject();
					// wXinUserEntity must already be filled by GetUserAccess_token before this
					// runs in the background.
					map.put("unionid",wXinUserEntity.getUnionid());
					map.put("openid",wXinUserEntity.getOpenid() );
					map.put("gukey", NetworkUtil.getDeviceId());
					map.put("download_source", DownloadSourceUtil.getDownloadSource());
					String url = ApiConstants.WEIXIN_LOGIN;
					String post = map.toString();
					HttpClient2 httpclient2=new HttpClient2();
					result = httpclient2.post(post, url,ApiConstants.SELLER_SERVICE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			protected void onLoginResult(String result) {
				processWeiXinLoginResponse(result);
			}

			private void processWeiXinLoginResponse(String s) {
				hideProgressDialog();
				try {
					if (s != null) {
						JSONObject jsonObject = new JSONObject(s);
						String bounty_code = jsonObject.getString("Code");
						String bounty_message = jsonObject.getString("Message");
						if (bounty_code.equals("0000")) {
							// 登录成功，转入个人中心页面
							JSONObject Data = new JSONObject(
									jsonObject.getString("Data"));
							String sellerId = Data.getString("id");

							// Applies the same five-account limit as the QQ path, and existing ids
							// still pass.
							if (LoginManager.getInstance().getAccountCount() == 5) {
								if (LoginManager.getInstance().countAccount(sellerId) == 0) {
									showToast(String.format(getString(R.string.accountfail),"000-00000000"));
									return;
								}
							}
							LoginManager.getInstance().addAccount(sellerId);
							// The WeChat path passes "2" as the third argument, with the union id
							// and open id in separate positions.
							NetworkUtil.saveUserInfo("", wXinUserEntity.getUnionid(), "2", wXinUserEntity.getOpenid(), sellerId,
									Data.getString("seller_type"), "", Data.getString("is_pass"));
							ToUser();
						} else {
							// Unbound WeChat users go to SQIsNotActivity with isResgin "1" and the
							// WeChat profile; unlike the QQ branch, nothing is logged out first.
							if (bounty_message.equals("该账户未绑定")) {//当用户未绑定的时候，直接跳转手机注册界面
								Intent intent = new Intent(ResginActivity.this, SQIsNotActivity.class);
								intent.putExtra("isResgin", "1");
								intent.putExtra("WeiXinUserEntity", wXinUserEntity);
								startActivity(intent);
							} else {
								showToast(bounty_message);
							}
						}
					}else{
						showToast("授权登录失败");
					}

				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		}
		
		/**
		 * 拿取qq用户信息
		 *
		 */
		public class QQUserInfoListener implements IUiListener {
			/**
			 * Context is used only for the error dialog; scope is stored and not read by this
			 * class.
			 */
			private Context context;
			private String scope;
			private boolean canceled;

			public QQUserInfoListener(Context context, String scope) {
				this.context = context;
				this.scope = scope;
			}

			@Override
			public void onComplete(Object response) {
				// Each callback does nothing once canceled is true, and otherwise relays its
				// result to uiHandler as message 0, 1 or 2.
				if (canceled) {
					return;
				}
				// The reply is passed as a Message so the handler processes it on the looper of
				// the thread that created this listener.
				final Message m = uiHandler.obtainMessage();
				m.what = 0;
				m.obj = response;
				uiHandler.sendMessage(m);
			}

			@Override
			public void onError(UiError e) {
				if (canceled) {
					return;
				}
				final Message m = uiHandler.obtainMessage();
				m.what = 1;
				m.obj = e;
				uiHandler.sendMessage(m);
			}

			@Override
			public void onCancel() {
				if (canceled) {
					return;
				}
				uiHandler.sendEmptyMessage(2);
			}
			/**
			 * Message 0 builds qqUserEntity and starts QQLoginTask, message 1 shows the error, and
			 * message 2, cancel, is ignored.
			 */
			private Handler uiHandler = new Handler() {
				@Override
				public void handleMessage(final Message msg) {
					switch (msg.what) {
					// The reply is cast to JSONObject, and a missing key stops the handling in the
					// catch block before QQLoginTask starts.
					case 0:
						JSONObject response = (JSONObject) msg.obj;
						qqUserEntity = new QQUserEntity();
						try {
							qqUserEntity.setCity(response.getString("city"));
							String str = response.getString("figureurl_qq_2");
							str = str.replace("\\/", "/");
							qqUserEntity.setHeadimgurl(str);
							String safe = response.getString("nickname");
							qqUserEntity.setNickname(StringUtil.formatNickname(safe));
							qqUserEntity.setProvince(response.getString("province"));
							qqUserEntity.setSex(response.getString("gender"));
							// The open id comes from the auth step and not from this profile
							// reply.
							qqUserEntity.setOpenid(QQOpenId);
							new QQLoginTask().execute();
							showProgressDialog(R.string.loading);
						} catch (Exception e) {
							e.printStackTrace();
						}


						break;
					// Shows the SDK's error message and detail in a dialog and then dismisses
					// PhotoUtil's dialog.
					case 1:
						UiError uiError = (UiError) msg.obj;
						PhotoUtil.showResultDialog(context, "errorMsg:" + uiError.errorMessage	+ "errorDetail:" + uiError.errorDetail, "onError");
						PhotoUtil.dismissDialog();
						break;
					case 2:
						break;
					}
				}
			};
		}
		
	
}
