package com.elvelin.framework.welcome.wxqq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.welcome.UserAgreementActivity;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds a phone number, verification code and password to the current seller account.
 */
public class UserBandPhoneActivity extends SuperActivity implements
		TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

	private String strPhone = null;
	private String strCode;
	private EditText register_phone, register_code, register_password;
	private boolean isPwd = true;
	private Button clearphone, btn_bandphone, clearcode, clearpwd, ispwdbut;
	private Button register_get_code;
	private String up_seller_id;
	private String mpassword;
	private String timeZone;
	private String taskid = null;
	private CodeCountDownTimer time;

	@Override
	protected void onDestroy() {
		handler.removeMessages(0);
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
	private ImageView  Image_logo;
	private LinearLayout  linear_pwd;
	/**
	 * The page_id extra may be null. If it is, null is stored under "is_tourist_login" after a
	 * successful bind.
	 */
	private String page_id="";

	UserEntity userEntity = new UserEntity();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_band_phone);
		// The toolbar id comes from the picture-selector library's R class, so the layout must use
		// that id.
		setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
		getSupportActionBar().show();
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		View customView = getLayoutInflater().inflate(R.layout.actionbar_view,
				null);
		getSupportActionBar().setCustomView(customView, layoutParams);
		getSupportActionBar()
				.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		((TextView) findViewById(R.id.actionbar_title))
				.setText(R.string.new_band_phone);
		findViewById(R.id.actionbar_back).setOnClickListener(this);

		initView();
		initEvent();
		TextChanged();
	}

	private void initEvent() {
		register_phone.setOnFocusChangeListener(this);
		register_code.setOnFocusChangeListener(this);
		clearphone.setOnClickListener(this);
		btn_bandphone.setOnClickListener(this);
		register_get_code.setOnClickListener(this);
		clearcode.setOnClickListener(this);
		clearpwd.setOnClickListener(this);
		ispwdbut.setOnClickListener(this);
	}

	private void initView() {
		page_id = getIntent().getStringExtra("page_id");
		userEntity = UserUtils.getUser();
		register_phone = (EditText) findViewById(R.id.register_phone);
		register_code = (EditText) findViewById(R.id.register_code);
		clearphone = (Button) findViewById(R.id.clearphone);
		register_get_code = (Button) findViewById(R.id.register_get_code);
		btn_bandphone = (Button) findViewById(R.id.btn_bandphone);
		clearcode = (Button) findViewById(R.id.register_clearcode);
		Image_logo = (ImageView)findViewById(R.id.Image_logo);

		linear_pwd = (LinearLayout)findViewById(R.id.linear_pwd);
		linear_pwd.setVisibility(View.VISIBLE);
		clearpwd = (Button) findViewById(R.id.clearpwd);
		ispwdbut = (Button) findViewById(R.id.ispwdbut);
		register_password = (EditText) findViewById(R.id.register_password);
		timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
		Image_logo.setImageResource(R.drawable.logo);
	}

	private void TextChanged() {
		register_phone.addTextChangedListener(this);
		register_code.addTextChangedListener(this);
		register_password.addTextChangedListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.actionbar_back:
				// Result code 6 is returned both on back and after a successful bind, so the
				// caller cannot tell the two apart by the code.
				setResult(6);
				finish();
				break;
			case R.id.linear_service:
				Intent serviceintent = new Intent(getApplicationContext(),
						UserAgreementActivity.class);
				startActivity(serviceintent);
				break;
			case R.id.clearphone:
				register_phone.setText("");
				clearphone.setVisibility(View.GONE);
				break;
			case R.id.register_clearcode:
				register_code.setText("");
				clearcode.setVisibility(View.GONE);
				break;
			case R.id.clearpwd:
				register_password.setText("");
				clearpwd.setVisibility(View.GONE);
				break;
			case R.id.ispwdbut:
				if (isPwd) {
					isPwd = false;
					register_password
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					ispwdbut.setBackgroundResource(R.drawable.pw_show_true);
				} else if (!isPwd) {
					isPwd = true;
					register_password
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					ispwdbut.setBackgroundResource(R.drawable.pw_show_false);
				}
				break;
			case R.id.btn_bandphone:
				try {
					showProgressDialog(R.string.loading);
					strPhone = register_phone.getText().toString();
					// The password is encrypted here, before any request is built, so BandPhone
					// only ever receives the encrypted form.
					mpassword = NetworkUtil.encrypt(register_password.getText()
							.toString());
					strCode = register_code.getText().toString();
					BandPhone(strPhone,mpassword,strCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.register_get_code:
				strPhone = register_phone.getText().toString();
				// The empty check runs here, and the number format is checked later in
				// reginGetTwoCode.
				if (!TextUtils.isEmpty(register_phone.getText().toString())) {
					reginGetTwoCode(strPhone);
				} else {
					showToast(R.string.phoneerr);
				}
				break;
		}

	}

	private void reginGetTwoCode(String phone) {
		boolean connected = NetworkUtil.isNetworkConnected();
		boolean islogin = NetworkUtil.isMobileNumber(phone);
		// Builds a 60 s countdown with a 1 s tick. For example, onTick shows 59, 58 … down to 1. A
		// new timer is created on every request, but only the latest one is started.
		time = new CodeCountDownTimer(60 * 1000, 1000);
		if (connected) {
			if (islogin) {
				showProgressDialog(R.string.loading);
				getCode(phone);
			} else {
				showToast(R.string.phoneerr);
			}
		} else {
			showToast(R.string.networkerr);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Shared by all three fields. An empty focused field disables the bind button. The button is
	 * re-enabled only when all three fields are non-empty.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (register_phone.hasFocus()) {
			if (!TextUtils.isEmpty(register_phone.getText().toString())) {
				clearphone.setVisibility(View.VISIBLE);
			} else {
				btn_bandphone
						.setBackgroundResource(R.drawable.btn_round_conner_gray);
				btn_bandphone.setEnabled(false);
			}
		}
		if (register_code.hasFocus()) {
			if (!TextUtils.isEmpty(register_code.getText().toString())) {
				clearcode.setVisibility(View.VISIBLE);
			} else {
				btn_bandphone
						.setBackgroundResource(R.drawable.btn_round_conner_gray);
				btn_bandphone.setEnabled(false);
			}
		}
		if (register_password.hasFocus()) {
			if (!TextUtils.isEmpty(register_password.getText().toString())) {
				clearpwd.setVisibility(View.VISIBLE);
			} else {
				btn_bandphone
						.setBackgroundResource(R.drawable.btn_round_conner_gray);
				btn_bandphone.setEnabled(false);
			}
		}
		if (!TextUtils.isEmpty(register_phone.getText().toString())
				&& !TextUtils.isEmpty(register_code.getText().toString())
				&& !TextUtils.isEmpty(register_password.getText().toString())) {
			btn_bandphone.setEnabled(true);
			btn_bandphone.setBackgroundResource(R.drawable.btn_round_conner_orange);
		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
			case R.id.register_phone:
				if (hasFocus
						&& !TextUtils.isEmpty(register_phone.getText().toString())) {
					clearphone.setVisibility(View.VISIBLE);
					clearcode.setVisibility(View.GONE);
					clearpwd.setVisibility(View.GONE);
				} else {
					clearphone.setVisibility(View.GONE);
				}
				break;
			case R.id.register_code:
				if (hasFocus
						&& !TextUtils.isEmpty(register_code.getText().toString())) {
					clearcode.setVisibility(View.VISIBLE);
					clearphone.setVisibility(View.GONE);
					clearpwd.setVisibility(View.GONE);
				} else {
					clearcode.setVisibility(View.GONE);
				}
				break;
			case R.id.register_password:
				if (hasFocus
						&& !TextUtils.isEmpty(register_password.getText()
						.toString())) {
					clearpwd.setVisibility(View.VISIBLE);
					clearphone.setVisibility(View.GONE);
					clearcode.setVisibility(View.GONE);
				} else {
					clearpwd.setVisibility(View.GONE);
				}
				break;
		}
	}

	/**
	 * 获取验证码
	 */
	public void getCode(String mobile) {
		try {
			JSONObject json = new JSONObject();
			json.put("mobile", mobile);
			AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
			asyncHttpUtils.request2(json.toString(), ApiConstants.GET_CODE_ACTION, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {

				@Override
				public void onResponse(int i, String s, Throwable throwable) {
					try {
						doJsonData(s);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// The countdown starts once the code is sent.
				private void doJsonData(String data) {
					hideProgressDialog();
					try {
						if (data != null) {
							JSONObject json = new JSONObject(data);
							String str = json.getString("Code");
							String message = json.getString("Message");
							if (!str.equals("0000")) {
								showToast(message);
							} else {
								// The timer is started through the Handler, so time.start() runs on the thread
								// that created the handler.
								handler.sendEmptyMessage(0);
							}
						} else {
							showToast(R.string.dataerr);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class CodeCountDownTimer extends CountDownTimer {
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			register_get_code.setTextColor(getResources().getColor(
					R.color.black_custom4));
			register_get_code.setText(R.string.code_restart);
			register_get_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			register_get_code.setClickable(false);
			register_get_code.setTextColor(getResources().getColor(
					R.color.orange_red));
			// Whole seconds remain. For example, 42 500 ms shows "42" followed by the seconds
			// suffix.
			register_get_code.setText(getString(R.string.task_detail_left)
					+ millisUntilFinished / 1000 + "秒");
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					time.start();
					break;
			}
		}
	};

	private void BandPhone(String mobile,String password,String check_code) {
		try {
			JSONObject json = new JSONObject();
			json.put("mobile", mobile);
			json.put("password", password);
			json.put("check_code", check_code);
			// The seller id comes from the user loaded in initView, so it reflects the saved login
			// at the moment this screen opened.
			json.put("seller_id", userEntity.getSeller_id());

			AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
			asyncHttpUtils.request2(json.toString(), ApiConstants.BIND_PHONE_ACTION,
					ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
						@Override
						public void onResponse(int errorCode, String data,
											   Throwable er) {
							try {
								doJsonData(data);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						private void doJsonData(String data) {
							hideProgressDialog();
							if (data != null) {
								try {
									JSONObject json = new JSONObject(data);
									String Code = json.getString("Code");
									// The server's Data string is shown as the toast on both
									// success and failure. A missing "Data" key throws and shows
									// nothing.
									String Data = json.getString("Data");
									if (Code.equals("0000")) {
										//绑定成功
										PrefsManager.getInstance().putString("is_tourist_login", page_id);
										// The user info is reloaded so that the cached user picks
										// up the newly bound phone.
										getUser_2();
										setResult(6);
										finish();
									}
									showToast(Data);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}




	private void getUser_2() {
		CommonTask commonTask = new CommonTask(MaisidiApplication.getContext());
		commonTask.loadSellerBasicInfo();

	}

}
