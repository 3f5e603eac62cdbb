package com.elvelin.framework.welcome;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.ActivityStack;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordActivity extends SuperActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
	private EditText register_phone, register_password, register_code;
	private Button clearphone, clearcode;
	private Button btn_register;
	private String strPhone = null;
	private String mpassword;
	private boolean isPwd = true;
	private String timeZone;
	private String taskid = null;
	private Button ispwdbut, clearpwd, register_get_code;

    private String up_seller_id;
	UserEntity userEntity = new UserEntity();
	private LinearLayout linear_lxkf;
	private CodeCountDownTimer time;

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	private TextView text_downline;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().show();

		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View actionbar_view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		getSupportActionBar().setCustomView(actionbar_view, params);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		((TextView) findViewById(R.id.actionbar_title)).setText(R.string.back_pwd);
		findViewById(R.id.actionbar_back).setOnClickListener(this);

		initView();

		initEvent();

		// Text watchers are added after initView, because they use the views that initView
		// assigns.
		TextChanged();
	}

	private void initEvent() {
		register_phone.setOnFocusChangeListener(this);
		register_password.setOnFocusChangeListener(this);
		register_code.setOnFocusChangeListener(this);
		clearphone.setOnClickListener(this);
		clearpwd.setOnClickListener(this);
		ispwdbut.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		register_get_code.setOnClickListener(this);
		clearcode.setOnClickListener(this);
		linear_lxkf.setOnClickListener(this);
	}

	private void initView() {
		userEntity = UserUtils.getUser();
		register_phone = (EditText) this.findViewById(R.id.register_phone);
		register_code = (EditText) this.findViewById(R.id.register_code);
		clearphone = (Button) this.findViewById(R.id.clearphone);
		register_get_code = (Button) this.findViewById(R.id.register_get_code);
		register_password = (EditText) this.findViewById(R.id.register_password);
		clearpwd = (Button) this.findViewById(R.id.clearpwd);
		ispwdbut = (Button) this.findViewById(R.id.ispwdbut);
		btn_register = (Button) this.findViewById(R.id.btn_register);
		clearcode = (Button) this.findViewById(R.id.clearcode);
		// This is the short name of the default zone for standard time. Daylight time is ignored
		// because the first argument is false.
		timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
		linear_lxkf = (LinearLayout) this.findViewById(R.id.linear_lxkf);

		text_downline = (TextView) this.findViewById(R.id.text_downline);
		text_downline.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	private void TextChanged() {

		register_phone.addTextChangedListener(this);
		register_password.addTextChangedListener(this);
		register_code.addTextChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;
		case R.id.register_get_code:
			// 获取验证码
			String phone = register_phone.getText().toString();
			// An empty field is rejected here before any network check. getOnePhone also rejects
			// numbers that fail the format check.
			if (TextUtils.isEmpty(phone)) {
				showToast(R.string.phoneerr);
			} else {
				getOnePhone();
			}

			break;

		case R.id.btn_register:
			// 提交新密码
			try {
				showProgressDialog(R.string.loading);
				// The password is encrypted before it is stored in mpassword, so the request body
				// carries only the encrypted form.
				mpassword = NetworkUtil.encryptPassword(register_password.getText().toString());
				strPhone = register_phone.getText().toString().trim();
				ResetPasswordTask getcodetask = new ResetPasswordTask();
				getcodetask.execute();

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.clearphone:
			register_phone.setText("");
			clearphone.setVisibility(View.GONE);
			break;
		case R.id.clearpwd:
			register_password.setText("");
			clearpwd.setVisibility(View.GONE);
			break;
		case R.id.clearcode:
			register_code.setText("");
			clearcode.setVisibility(View.GONE);
			break;
		case R.id.ispwdbut:
			// isPwd true means the password is currently masked. Each click flips the masking and
			// the icon together.
			if (isPwd) {
				isPwd = false;
				// 如果选中，显示密码
				register_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				ispwdbut.setBackgroundResource(R.drawable.pw_show_true);
			} else if (!isPwd) {
				isPwd = true;
				// 否则隐藏密码
				register_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
				ispwdbut.setBackgroundResource(R.drawable.pw_show_false);
			}

			break;
		case R.id.linear_lxkf:

			Intent lxkf = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-0000-0000"));
			startActivity(lxkf);
		default:
			break;
		}

	}

	/**
	 * 获取验证码：先验证手机号，验证成功后获取验证码
	 * 
	 * @param tel 手机号
	 */
	private void reginGetTwoCode(String tel) {

		boolean isNetwork = NetworkUtil.isNetworkConnected();
		boolean isPhone = NetworkUtil.isMobileNumber(tel);
		// A new timer is built on every attempt, before the network and number checks. It runs
		// 60000 ms with 1000 ms ticks, so the button counts down from about 59 seconds to 0.
		time = new CodeCountDownTimer(60000, 1000);
		if (isNetwork) {
			if (isPhone) {
				showProgressDialog(R.string.loading);
				getCode(tel);

			} else {
				showToast(R.string.phoneerr);
			}
		} else {
			showToast(R.string.networkerr);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * A field that becomes empty while focused disables the submit button. The button is
	 * re-enabled only when all three fields are non-empty. Showing a clear button never hides it
	 * again here; onFocusChange does that.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (register_phone.hasFocus()) {
			String text = register_phone.getText().toString();
			if (!TextUtils.isEmpty(text)) {
				clearphone.setVisibility(View.VISIBLE);
			} else {
				btn_register.setBackgroundResource(R.drawable.btn_round_conner_gray);
				btn_register.setEnabled(false);
			}
		}
		if (register_password.hasFocus()) {
			String text = register_password.getText().toString();
			if (!TextUtils.isEmpty(text)) {
				clearpwd.setVisibility(View.VISIBLE);
			} else {
				btn_register.setBackgroundResource(R.drawable.btn_round_conner_gray);
				btn_register.setEnabled(false);
			}
		}
		if (register_code.hasFocus()) {
			String text = register_code.getText().toString();
			if (!TextUtils.isEmpty(text)) {
				clearcode.setVisibility(View.VISIBLE);

			} else {
				btn_register.setBackgroundResource(R.drawable.btn_round_conner_gray);
				btn_register.setEnabled(false);
			}
		}

		String password = register_password.getText().toString();
		String zhanghao = register_phone.getText().toString();
		String yanzhengma = register_code.getText().toString();

		// This check runs after the per-field branches, so it overrides a disable made in the same
		// call when all fields are filled.
		if (!TextUtils.isEmpty(zhanghao) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(yanzhengma)) {
			btn_register.setEnabled(true);
			btn_register.setBackgroundResource(R.drawable.btn_round_conner_orange);
		}

	}

	/**
	 * 监听焦点事件
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.register_phone:
			if (hasFocus && !TextUtils.isEmpty(register_phone.getText().toString())) {
				clearphone.setVisibility(View.VISIBLE);
				clearpwd.setVisibility(View.GONE);
				clearcode.setVisibility(View.GONE);
			} else {
				clearphone.setVisibility(View.GONE);
			}
			break;
		case R.id.register_password:
			if (hasFocus && !TextUtils.isEmpty(register_password.getText().toString())) {
				clearpwd.setVisibility(View.VISIBLE);
				clearphone.setVisibility(View.GONE);
				clearcode.setVisibility(View.GONE);
			} else {
				clearpwd.setVisibility(View.GONE);
			}
			break;
		case R.id.register_code:
			if (hasFocus && !TextUtils.isEmpty(register_code.getText().toString())) {
				clearcode.setVisibility(View.VISIBLE);
				clearphone.setVisibility(View.GONE);
				clearpwd.setVisibility(View.GONE);
			} else {
				clearcode.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	// 抓取xml中的元素
	private void parseXml() {

		try {

			XmlResourceParser parser = getResources().getXml(R.xml.config);
			// Events are walked until END_DOCUMENT. nextText reads the text of an "id" or "taskid"
			// tag, and a later tag with the same name overwrites the earlier value.
			while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlResourceParser.START_TAG) {
					String tagname = parser.getName();
					if (tagname.equals("id")) {
						up_seller_id = parser.nextText();
					} else if (tagname.equals("taskid")) {
						taskid = parser.nextText();
					}
				}

				parser.next();

			}
			parser.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取验证码
	 * 
	 * @param phoneNo 手机号
	 */
	public void getCode(final String phoneNo) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("mobile", phoneNo);
			jsonObject.put("region_type", "0");
			String requestJson = jsonObject.toString();
			new AsyncHttpUtils().request2(requestJson, ApiConstants.SEND_CODE, ApiConstants.SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {

				@Override
				public void onResponse(int status, String res, Throwable e) {
					try {
						handleResponse(res);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				private void handleResponse(String result) {
					hideProgressDialog();
					try {
						if (result != null) {
							JSONObject jsonObject = new JSONObject(result);
							String code = jsonObject.getString("Code");
							String msg = jsonObject.getString("Message");
							// "0000" is the only code treated as success. Any other code shows the
							// server's Message.
							if (!code.equals("0000")) {
								showToast(msg);
							} else {
								// The countdown starts only once the code was sent. The handler
								// moves the start onto the thread that created it.
								handler.sendEmptyMessage(0);
							}
						}else{
							showToast(R.string.dataerr);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// time is non-null here only because getCode is reached solely through
				// reginGetTwoCode, which assigns it first.
				time.start();
				break;
			}
		}
	};

	/**
	 * This is step one of the code flow. It trims the number, checks the network and the number
	 * format, then asks the server whether the number exists. Only a "0000" reply leads on to
	 * sending the code.
	 */
	private void getOnePhone() {
		strPhone = register_phone.getText().toString().trim();
		boolean isNetwork = NetworkUtil.isNetworkConnected();
		boolean isPhone = NetworkUtil.isMobileNumber(strPhone);
		if (isNetwork) {
			if (isPhone) {
				CheckPhoneTask getcodetask = new CheckPhoneTask();
				getcodetask.execute();
				showProgressDialog(R.string.loading);
			} else {
				showToast(R.string.phoneerr);
			}
		} else {
			showToast(R.string.networkerr);
		}
	}

	/**
	 * 校验手机号是否已注册，通过后获取验证码
	 */
	public class CheckPhoneTask extends AsyncTask<String, Object, String> {
		private String result = null;

		@Override
		protected String doInBackground(String... params) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("mobile", strPhone);
				jsonObject.put("checkexist", "1");
				jsonObject.put("region_type", "0");
				String requestJson = jsonObject.toString();
				HttpClient2 hc = new HttpClient2();
				result = hc.post(requestJson, ApiConstants.CHECK_PHONE,
						ApiConstants.SERVICE_URL);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			handleResponse(result);
		}

		private void handleResponse(String result) {
			hideProgressDialog();
			try {
				if (result != null) {
					JSONObject jsonObject = new JSONObject(result);
					String code = jsonObject.getString("Code");
					String msg = jsonObject.getString("Message");

					if (code.equals("0000")) {
						// This passes the trimmed strPhone, so reginGetTwoCode re-validates the
						// same number that was checked.
						reginGetTwoCode(strPhone);
					} else {
						showToast(msg);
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
	 * The mobile number and encrypted password are taken from strPhone and mpassword, set in
	 * onClick just before execute. The verification code is read straight from the field inside
	 * doInBackground.
	 */
	public class ResetPasswordTask extends AsyncTask<String, Object, String> {
		private String result = null;

		@Override
		protected String doInBackground(String... params) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("mobile", strPhone);
				jsonObject.put("checkcode", register_code.getText().toString());

				jsonObject.put("seller_pwd", mpassword);
				jsonObject.put("region_type", "0");
				String requestJson = jsonObject.toString();
				HttpClient2 hc = new HttpClient2();
				result = hc.post(requestJson, ApiConstants.RESET_PASSWORD,
						ApiConstants.SERVICE_URL);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			handleResponse(result);
		}

		private void handleResponse(String result) {
			hideProgressDialog();
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String code = jsonObject.getString("Code");
					String msg = jsonObject.getString("Message");

					// The next screen is started with the phone number before every activity on
					// the stack is finished.
					if (code.equals("0000")) {
						Intent intent = new Intent(getApplicationContext(), WXEntryActivity.class);
						intent.putExtra("phone", strPhone);
						startActivity(intent);
						ActivityStack.getInstance().finishAll();
					}
					// The server message is shown for success and failure alike. A null result
					// closes the dialog without any message.
					showToast(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	class CodeCountDownTimer extends CountDownTimer {

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			register_get_code.setTextColor(getResources().getColor(R.color.black_custom4));
			register_get_code.setText(R.string.code_restart);
			register_get_code.setClickable(true);// 点击事件有效
		}

		/**
		 * Clicks stay blocked for the whole countdown. onFinish makes the button clickable again
		 * and resets its text.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			register_get_code.setClickable(false);// 在倒计时过程中点击事件无效
			register_get_code.setTextColor(getResources().getColor(R.color.orange_red));
			// The remaining time is shown in whole seconds by integer division, for example 42500
			// ms shows as 42.
			register_get_code.setText(getString(R.string.task_detail_left) + (millisUntilFinished / 1000) + "秒");
		}
	}
}
