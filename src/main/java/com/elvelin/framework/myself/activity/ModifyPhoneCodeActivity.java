package com.elvelin.framework.myself.activity;

import android.content.Intent;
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
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.HttpClient2;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that sends a verification code to the user's current mobile and, once the server accepts
 * the code typed back, opens ModifyPhoneActivity to enter the new number.
 */
public class ModifyPhoneCodeActivity extends SuperActivity implements
		TextWatcher, OnClickListener {
	private EditText mNew_phoneCode;
	private TextView mOld_phone;
	private Button mModify_btn_mobile, mModify_clearcode, mGetmobcode;
	/**
	 * Replaced in initView by the stored user, so every request in this screen uses that user's
	 * mobile.
	 */
	UserEntity userEntity = new UserEntity();
	private String getCode;
	private TextView modify_phone_show;
	private CodeCountDownTimer time;
	private LinearLayout linear_lxkf;
	private TextView text_downline;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifycode_phone);
		Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().show();
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		v.setBackgroundResource(R.drawable.dot_white_line_bottom);
		getSupportActionBar().setCustomView(v, layoutParams);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		((TextView) findViewById(R.id.actionbar_title))
				.setText(R.string.modify_phone);
		findViewById(R.id.actionbar_back).setOnClickListener(this);

		initView();
		initEvent();

		// Created after initView so the timer's callbacks always find mGetmobcode bound; 60000 ms
		// with 1000 ms ticks gives a 60-second cooldown counted down once a second.
		time = new CodeCountDownTimer(60000, 1000);
	}

	@Override
	protected void onDestroy() {
		handler.removeMessages(0);
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	private void initEvent() {
		mGetmobcode.setOnClickListener(this);
		mModify_btn_mobile.setOnClickListener(this);
		mModify_clearcode.setOnClickListener(this);
		mNew_phoneCode.addTextChangedListener(this);
		linear_lxkf.setOnClickListener(this);
	}

	private void initView() {
		userEntity = UserUtils.getUserEntity();
		mNew_phoneCode = (EditText) findViewById(R.id.mnewpcode);
		mModify_btn_mobile = (Button) findViewById(R.id.modify_btn_mobile);
		mGetmobcode = (Button) findViewById(R.id.getmobcode);
		mModify_clearcode = (Button) findViewById(R.id.modify_clearcode);
		modify_phone_show = (TextView) findViewById(R.id.modify_phone_show);
		// The masking below assumes an 11-digit number: substring(7, 11) throws for any shorter
		// non-empty mobile.
		if (!TextUtils.isEmpty(userEntity.getMobile())) {
			// show the number masked as 3 leading and 4 trailing digits
			String mobile_head = userEntity.getMobile().substring(0, 3);
			String mobile_foot = userEntity.getMobile().substring(7, 11);
			modify_phone_show.setText(getString(R.string.modify_phone1)
					+ mobile_head + "****" + mobile_foot
					+ getString(R.string.modify_phone2));
		}

		linear_lxkf = (LinearLayout) findViewById(R.id.linear_lxkf);
		text_downline = (TextView) findViewById(R.id.text_downline);
		text_downline.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;
		case R.id.modify_btn_mobile:
			// The button is already disabled while the field is empty, so this check only guards a
			// click that slips through.
			if (!TextUtils.isEmpty(mNew_phoneCode.getText().toString())) {
				showProgressDialog(R.string.loading);
				new VerifyCodeTask().execute(new String[0]);
			}
			break;
		case R.id.getmobcode:
			oldGetCode();
			break;
		case R.id.linear_lxkf:
			// Opens the dialer with the number filled in rather than calling directly, so no call
			// permission is needed.
			Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-00000000"));   
            startActivity(it); 
			break;
		case R.id.modify_clearcode:
			mNew_phoneCode.setText("");
			break;
		}
	}

	private void oldGetCode() {
		// The code request is sent only when a network is reported; otherwise only a toast is
		// shown and the cooldown never starts.
		Boolean Connect_state = NetworkUtil.isNetworkAvailable();
		if (Connect_state) {
			new SendCodeTask().execute(new String[0]);
			showProgressDialog(R.string.loading);
		} else {
			showToast(R.string.networkerr);
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Keeps the submit button and clear button in step with the field: both are off for an
		// empty field and on as soon as one character is typed.
		if (TextUtils.isEmpty(mNew_phoneCode.getText().toString())) {
			mModify_clearcode.setVisibility(View.INVISIBLE);
			mModify_btn_mobile.setEnabled(false);
			mModify_btn_mobile
					.setBackgroundResource(R.drawable.btn_round_conner_gray);
		} else {
			mModify_clearcode.setVisibility(View.VISIBLE);
			mModify_btn_mobile.setEnabled(true);
			mModify_btn_mobile
					.setBackgroundResource(R.drawable.btn_round_conner_orange);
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
	 * Locks the get-code button while counting down and shows the seconds left, e.g. 59000 ms
	 * remaining shows 59; onFinish makes it clickable again with the restart text.
	 */
	class CodeCountDownTimer extends CountDownTimer {

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			mGetmobcode.setTextColor(getResources().getColor(
					R.color.black_custom4));
			mGetmobcode.setText(R.string.code_restart);
			mGetmobcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			mGetmobcode.setClickable(false);
			mGetmobcode.setTextColor(getResources().getColor(
					R.color.orange_red));
			mGetmobcode.setText(getString(R.string.task_detail_left)
					+ millisUntilFinished / 1000 + "秒");
		}

	}

	/**
	 * Message 0 starts the cooldown; it is sent after every send or verify response, whether it
	 * succeeded or failed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0)
				time.start();
		}
	};

	/**
	 * Posts the user's stored mobile to the send-code endpoint off the main thread and reports the
	 * reply on the main thread.
	 */
	public class SendCodeTask extends AsyncTask {
		/**
		 * Stays null when building the JSON fails or the post returns nothing, which applyResult
		 * reports as a data error.
		 */
		private String result = null;

		protected Object doInBackground(Object... params) {

			return requestCode((String[]) params);
		}

		protected void onPostExecute(Object result) {
			handleResponse((String) result);
		}

		protected String requestCode(String... sParam) {

			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("mobile", userEntity.getMobile());
				String request = jsonObject.toString();
				HttpClient2 http = new HttpClient2();
				result = http.post(request, ApiConstants.SEND_CODE_URL,
						ApiConstants.BASE_URL);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return result;

		}

		protected void handleResponse(String resp) {

			applyResult(resp);

		}

		private void applyResult(String resp) {
			// The dialog is hidden before parsing; the cooldown starts only once the code was sent.
			hideProgressDialog();
			try {
				if (resp != null) {
					JSONObject jsonParser = new JSONObject(resp);
					String result = jsonParser.getString("Code");
					String message = jsonParser.getString("Message");
					// Code "0000" means the code was sent and starts the cooldown; any other
					// code shows the server's message.
					if (!result.equals("0000")) {
						showToast((message));
					} else {
						handler.sendEmptyMessage(0);
					}
				} else {
					showToast(R.string.data_error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showToast(R.string.data_error);
			}

		}
	}

	/**
	 * Posts the mobile together with the code typed in and moves on to ModifyPhoneActivity only
	 * when the server answers "0000".
	 */
	public class VerifyCodeTask extends AsyncTask {
		private String result = null;

		protected Object doInBackground(Object... params) {

			return requestVerify((String[]) params);
		}

		protected void onPostExecute(Object result) {
			handleResponse((String) result);
		}

		protected String requestVerify(String... sParam) {

			try {
				JSONObject jsonObject = new JSONObject();				
				jsonObject.put("mobile", userEntity.getMobile());
				// Read when the background work runs, so it holds whatever is in the field at that
				// moment.
				jsonObject.put("checkcode", mNew_phoneCode.getText().toString());
				String request = jsonObject.toString();				
				HttpClient2 http = new HttpClient2();
				result = http.post(request, ApiConstants.CHECK_CODE_URL,
						ApiConstants.BASE_URL);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return result;
		}

		protected void handleResponse(String resp) {
			applyResult(resp);
		}

		private void applyResult(String resp) {
			hideProgressDialog();
			// Verifying also restarts the cooldown, so the get-code button is locked again after
			// every submit.
			handler.sendEmptyMessage(0);
			try {
				if (resp != null) {
					JSONObject jsonParser = new JSONObject(resp);
					String result = jsonParser.getString("Code");
					String message = jsonParser.getString("Message");
					if (result.equals("0000")) {
						Intent it = new Intent(ModifyPhoneCodeActivity.this,
								ModifyPhoneActivity.class);
						startActivity(it);
					} else {
						showToast(message);
					}

				} else {
					showToast(R.string.data_error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
}
