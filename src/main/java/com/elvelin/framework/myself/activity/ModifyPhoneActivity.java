package com.elvelin.framework.myself.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.LoginRedirect;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the user's phone number: check the new number on the server, send a code to it, then
 * submit old number, new number and code.
 */
public class ModifyPhoneActivity extends SuperActivity implements TextWatcher,View.OnClickListener,View.OnFocusChangeListener {

	private EditText mNew_phone;
	private String oldPhone = null;
	private Button mModify_btnnext_mobile;
	private Button mClearphone;
	private Button getmobcode;
	private EditText mnewpcode;
	private Button modify_clearcode;
	private String getNewMob = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_phone);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().show();

		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View customView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		customView.setBackgroundResource(R.drawable.dot_white_line_bottom);
		getSupportActionBar().setCustomView(customView, lp);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		((TextView) findViewById(R.id.actionbar_title)).setText(R.string.modify_phone);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		
		initView();
		initEvent();
		// 60-second resend countdown ticking once a second, so the button shows 59, 58 ... down to
		// 1.
		time = new CodeCountDownTimer(60000, 1000);
	}

	@Override
	protected void onDestroy() {
		handler.removeMessages(0);
		time.cancel();
		super.onDestroy();
	}

	private void initEvent() {
		mModify_btnnext_mobile.setOnClickListener(this);
		mNew_phone.addTextChangedListener(this);
		mnewpcode.addTextChangedListener(this);
		mClearphone.setOnClickListener(this);
		modify_clearcode.setOnClickListener(this);
		mNew_phone.setOnFocusChangeListener(this);
		mnewpcode.setOnFocusChangeListener(this);
		getmobcode.setOnClickListener(this);
	}
	

	private void initView() {
		userEntity = UserUtils.getUser();
		mNew_phone = (EditText) this.findViewById(R.id.mnewphone);
		mModify_btnnext_mobile = (Button) this.findViewById(R.id.modify_btnnext_mobile);
		mClearphone = (Button) this.findViewById(R.id.modify_clearphone);
		getmobcode = (Button) this.findViewById(R.id.getmobcode);
		mnewpcode = (EditText) this.findViewById(R.id.mnewpcode);
		modify_clearcode = (Button) this.findViewById(R.id.modify_clearcode);
	}

	UserEntity userEntity = new UserEntity();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_btnnext_mobile:
			this.showProgressDialog(R.string.loading);
			// Runs without checking network or number format; the button is only enabled while
			// both fields are non-empty.
			new ChangeMobileTask().execute(new String[0]);
			break;
		case R.id.modify_clearphone:
			mNew_phone.setText("");
			mClearphone.setVisibility(View.GONE);
			break;
		case R.id.modify_clearcode:
			mnewpcode.setText("");
			modify_clearcode.setVisibility(View.GONE);
			break;
		case R.id.getmobcode:
			GetNewMobile();
			break;
		case R.id.actionbar_back:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only the focused field toggles its clear button, so programmatic text changes in the
		// other field do not show it.
		if (mNew_phone.hasFocus()) {
			if (!TextUtils.isEmpty(mNew_phone.getText().toString())) {
				mClearphone.setVisibility(View.VISIBLE);
			} else{
				mModify_btnnext_mobile.setEnabled(false);
				mModify_btnnext_mobile.setBackgroundResource(R.drawable.btn_round_conner_gray);
			}
		}
		if (mnewpcode.hasFocus()) {
			if (!TextUtils.isEmpty(mnewpcode.getText().toString())) {
				modify_clearcode.setVisibility(View.VISIBLE);
			} else{
				mModify_btnnext_mobile.setEnabled(false);
				mModify_btnnext_mobile.setBackgroundResource(R.drawable.btn_round_conner_gray);
			}
		}
		// The submit button is enabled only when both the number and the code are non-empty; an
		// empty field disables it above.
		if (!TextUtils.isEmpty(mNew_phone.getText().toString()) && !TextUtils.isEmpty(mnewpcode.getText().toString())) {
			mModify_btnnext_mobile.setEnabled(true);
			mModify_btnnext_mobile.setBackgroundResource(R.drawable.btn_round_conner_orange);
		}
	}

	// Validates the new number and checks it on the server before a code is requested
	private void GetNewMobile() {
		getNewMob = mNew_phone.getText().toString().trim();
		boolean flag = NetworkUtil.isNetworkAvailable();
		boolean flag2 = NetworkUtil.isMobileNumber(getNewMob);
		// Offline or a malformed number stops here with a toast and no request is made.
		if (flag) {
			if (flag2) {
					new CheckMobileTask().execute(new String[0]);
					this.showProgressDialog(R.string.loading);
			} else {
				showToast(R.string.phoneerr);
			}
		} else {
			showToast(R.string.networkerr);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.mnewphone:
			if (hasFocus && !TextUtils.isEmpty(mNew_phone.getText().toString())) {
				mClearphone.setVisibility(View.VISIBLE);
				modify_clearcode.setVisibility(View.GONE);
			} else {
				mClearphone.setVisibility(View.GONE);
			}
			break;
		case R.id.mnewpcode:
			if (hasFocus && !TextUtils.isEmpty(mnewpcode.getText().toString())) {
				modify_clearcode.setVisibility(View.VISIBLE);
				mClearphone.setVisibility(View.GONE);
			} else {
				modify_clearcode.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0){
				// The countdown starts on the main thread once a code request has returned.
				time.start();
			}
		}
	};
	private CodeCountDownTimer time;
	class CodeCountDownTimer extends CountDownTimer {
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			getmobcode.setTextColor(getResources().getColor(R.color.black_custom4));
			getmobcode.setText(R.string.code_restart);
			getmobcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Clickable is reset every tick so the button stays locked until onFinish.
			getmobcode.setClickable(false);
			getmobcode.setTextColor(getResources().getColor(R.color.orange_red));
			// Seconds are truncated, e.g. 59400 ms shows 59.
			getmobcode.setText(getString(R.string.task_detail_left) + millisUntilFinished / 1000 + "\u79d2");
		}
	}
	
	// Requests a verification code for the new number
	private void NewGetCode() {
		boolean flag = NetworkUtil.isNetworkAvailable();
		if (flag) {
			new SendCodeTask().execute(new String[0]);
			this.showProgressDialog(R.string.loading);
		} else {
			showToast(R.string.networkerr);
		}
	}
	
	/**
	 * Asks the server whether the new number may be used; only Code "0000" moves on to sending a
	 * code.
	 */
	public class CheckMobileTask extends AsyncTask {
		private String result = null;


		@Override
		protected void onPostExecute(Object result) {
			handleResult((String) result);
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return requestMobileCheck((String[]) params);
		}

		protected void handleResult(String result) {
			showResult(result);
		}

		protected String requestMobileCheck(String... params) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("mobile", getNewMob);
				String parameters = jsonObject.toString();
				// Stays null on a JSON error, which showResult reports as a data error.
				result = new HttpClient2().post(parameters, ApiConstants.CHECK_MOBILE_URL, ApiConstants.BASE_URL);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		private void showResult(String result) {
			hideProgressDialog();
			try {
				if (result != null) {
					JSONObject json = new JSONObject(result);
					// A reply without Code or Message throws JSONException, which is only logged,
					// leaving no feedback.
					String code = json.getString("Code");
					String data= json.getString("Message");
					if(code.equals("0000")){
						NewGetCode();
					}else{
						showToast(R.string.yesphonetry);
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
	 * Sends a verification code to the new number for the seller stored under "euserId".
	 */
	public class SendCodeTask extends AsyncTask {
		private String result = null;

		@Override
		protected void onPostExecute(Object result) {
			handleResult((String) result);
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return requestCode((String[]) params);
		}

		protected void handleResult(String result) {
			showResult(result);
		}

		protected String requestCode(String... params) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("sellerAction", "getcode_seller_change_mobile");
				jsonObject.put("mobile", getNewMob);
				jsonObject.put("seller_id", PrefsManager.getInstance().getPreferences().getString("euserId", null));
				String parameters = jsonObject.toString();
				result = new HttpClient2().post(parameters, ApiConstants.SELLER_ACTION_URL, ApiConstants.BASE_URL);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		private void showResult(String result) {
			hideProgressDialog();
			try {
				if (result != null) {
					JSONObject json = new JSONObject(result);
					String code = json.getString("Code");
					String msg = json.getString("Message");
					String data = json.getString("Data");
					if(!code.equals("0000")){
						showToast(msg);
					} else {
						handler.sendEmptyMessage(0);
					}
				} else {
					showToast(R.string.data_error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
		/**
		 * Submits the change using the stored user's current mobile, the checked new number and
		 * the typed code.
		 */
		public class ChangeMobileTask extends AsyncTask {
			private String result = null;

			@Override
			protected void onPostExecute(Object result) {
				handleResult((String) result);
			}

			@Override
			protected Object doInBackground(Object[] params) {
				return requestChange((String[]) params);
			}

			protected void handleResult(String result) {
				showResult(result);
			}

			protected String requestChange(String... params) {
				getIntent().getStringExtra("loginPwd");
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("mobile", userEntity.getMobile());
					jsonObject.put("new_mobile", getNewMob);
					// The code field is read here on the background thread, at the moment the task
					// runs.
					jsonObject.put("checkcode", mnewpcode.getText().toString());
					String parameters = jsonObject.toString();
					result = new HttpClient2().post(parameters, ApiConstants.CHANGE_MOBILE_URL, ApiConstants.BASE_URL);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return result;
			}
			private void showResult(String result) {
				hideProgressDialog();
				try {
					if (result == null) {
						showToast(R.string.data_error);
					} else {
						JSONObject json=new JSONObject(result);
						String code=json.getString("Code");
						String mag=json.getString("Message");
						if(code.equals("0000")){
							// Only Code "0000" counts as success; other codes show the server's
							// Message.
							showReleaseDialog();
						}else{
							showToast(mag);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Tells the user the number was changed; confirming goes to login
		private void showReleaseDialog() {
			// Shown before setContentView, because the dialog window must exist before its content
			// can be replaced.
			AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.activity_user_modifypwd_dialog);
			TextView text = (TextView) window.findViewById(R.id.text_dialog);
			TextView text2 = (TextView) window.findViewById(R.id.text_dialog2);
			text.setVisibility(View.INVISIBLE);
			text2.setText(getString(R.string.modify_phone_dialog));
			View button = window.findViewById(R.id.dialog_confirm);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The confirm button leads to login; the dialog is not dismissed directly
					// here.
					LoginRedirect.redirect(ModifyPhoneActivity.this,true);
				}
			});
		}
	}
