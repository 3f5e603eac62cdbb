package com.elvelin.framework.welcome;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.activity.TabTransitionActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.entry.QQUserEntity;
import com.elvelin.framework.entry.SinaUserEntity;
import com.elvelin.framework.entry.WeiXinUserEntity;
import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.DownloadSourceUtil;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.R;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class SQPwdActivity extends SuperActivity implements TextWatcher,
		View.OnClickListener {
	
	/**
	 * Sent as "page" in the seller info log, so renaming this class changes what the server
	 * records.
	 */
	private String tag = this.getClass().getName();
	private EditText mloginpwd;
	private Button mphonepwd;
	private Button Clearpwd;
	private Button mBtnnext_pwd;
	private String strPhone;
	private String up_seller_id;
	private String timeZone;
	private String taskid;
	/**
	 * Fetched in onCreate but not used by the code shown here.
	 */
	public Vibrator mVibrator;
	private boolean isPwd = true;
	/**
	 * These defaults are replaced in initView by the intent extras, which are null when the caller
	 * did not pass them. Only the entity matching isResgin is read later.
	 */
	WeiXinUserEntity wXinUserEntity = new WeiXinUserEntity();
	QQUserEntity qqUserEntity = new QQUserEntity();
	SinaUserEntity sinaUserEntity = new SinaUserEntity();
	private String isResgin;
	private String mpassword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_loginpwd);

		// The toolbar id comes from the picture library's R class; merged resources make it
		// resolve to the view in this layout.
		Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
		this.setSupportActionBar(toolbar);
		this.getSupportActionBar().show();

		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View view = this.getLayoutInflater().inflate(
				R.layout.actionbar_view, null);
		this.getSupportActionBar().setCustomView(view, params);
		this.getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		TextView mTitle = ((TextView) this.findViewById(R.id.actionbar_title));
		mTitle.setText("绑定手机号");
		this.findViewById(R.id.actionbar_back).setOnClickListener(this);

		mVibrator = (Vibrator) getApplicationContext().getSystemService(
				VIBRATOR_SERVICE);
		initView();
		initEvent();
		// parseXml must fill up_seller_id before any register or log task runs. It does, because
		// the tasks only start from a button click after onCreate.
		parseXml();
	}

	private void initEvent() {
		mphonepwd.setOnClickListener(this);
		mBtnnext_pwd.setOnClickListener(this);
		Clearpwd.setOnClickListener(this);
		mloginpwd.addTextChangedListener(this);

	}

	private void initView() {

		wXinUserEntity = (WeiXinUserEntity) getIntent().getSerializableExtra(
				"WeiXinUserEntity");
		qqUserEntity = (QQUserEntity) (getIntent().getSerializableExtra("QQUserEntity"));
		sinaUserEntity = (SinaUserEntity) getIntent().getSerializableExtra(
				"SinaUserEntity");
		isResgin = getIntent().getStringExtra("isResgin");
		strPhone = getIntent().getStringExtra("phone");
		mloginpwd = (EditText) findViewById(R.id.loginpwd);
		Clearpwd = (Button) findViewById(R.id.modifyclearpwd);
		mBtnnext_pwd = (Button) findViewById(R.id.modify_btnnext_pwd);
		mphonepwd = (Button) findViewById(R.id.mphonepwd);
		// The short standard-time name is always used (daylight flag false), so the value stays
		// the same through summer time. It is sent as time_zone in the log task.
		timeZone = TimeZone.getDefault().getDisplayName(false,
				TimeZone.SHORT);
		// Any non-null isResgin relabels the button, but processResponse only chains a register
		// task for "1", "2" or "3".
		if (isResgin != null) {
			mBtnnext_pwd.setText("绑定手机号");
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.actionbar_back) {
			finish();
		} else if (id == R.id.mphonepwd) {
			// isPwd true means the text is masked. Each tap flips the mask and swaps the eye icon
			// to match.
			if (isPwd) {
				isPwd = false;
				mloginpwd.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				mphonepwd.setBackgroundResource(R.drawable.pw_show_true);
			} else if (!isPwd) {
				isPwd = true;
				mloginpwd.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				mphonepwd.setBackgroundResource(R.drawable.pw_show_false);
			}
		} else if (id == R.id.modifyclearpwd) {
			mloginpwd.setText("");
		} else if (id == R.id.modify_btnnext_pwd) {
			next();
		}

	}

	/**
	 * The text is trimmed before checking, so "  abc123 " is checked as "abc123", which is 6
	 * characters and passes the length rule if isValidPassword also accepts it.
	 */
	private void next() {
		try {
			String p_word = mloginpwd.getText().toString().trim();
			boolean valid = NetworkUtil.isValidPassword(p_word);
			if (valid && p_word.length() >= 6) {
				// Only the encrypted form is kept in mpassword, and every request in this class
				// sends that form.
				mpassword = NetworkUtil.encryptPassword(p_word);
				if (NetworkUtil.isNetworkAvailable()) {
					// The progress dialog is shown right after the task starts. It stays up
					// through the chained register and log tasks, and is hidden on a failure Code
					// or when ToUser refuses the role.
					new PasswordSubmitTask().execute(new String[0]);
					showProgressDialog(R.string.loading);
				} else {
					showToast(R.string.networkerr);
				}
			} else {
				showToast(R.string.modifynew_pwdtoast);
			}
		} catch (Exception e) {
			// Any exception from validation or encryption is only printed, so the user sees no
			// message.
			e.printStackTrace();
		}

	}

	private void ToUser() {
		
		// The default "0" lets the user through when no type is stored. Only "2" is refused, and
		// then the activity stays open.
		String dt_seller_type = PrefsManager.getInstance().getPreferences().getString("dt_seller_type", "0");
		if (dt_seller_type.equals("2")) {
			showToast("该角色不允许登录");
			hideProgressDialog();
		}else {
			Intent intent = new Intent(getApplicationContext(),TabTransitionActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * The tasks chain in this order: set password, then the register task for isResgin, then the
	 * seller info log, then ToUser.
	 */
	public class PasswordSubmitTask extends AsyncTask {

		private String result = null;

		@Override
		protected Object doInBackground(Object[] params) {
			return doRequest((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResponse((String) result);
		}

		protected String doRequest(String... strings) {

			try {
				JSONObject param = new JSONObject();
				param.put("mobile", strPhone);
				param.put("password", mpassword);
				param.put("gukey", NetworkUtil.getImei());
				String json = param.toString();
				// A JSONException leaves result null; processResponse then returns silently after
				// hiding the dialog.
				result = new HttpClient2().post(json,
						ApiConstants.SET_PASSWORD, ApiConstants.SELLER_API);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void handleResponse(String response) {
			processResponse(response);
		}

		private void processResponse(String result) {
			// The dialog is hidden first and shown again only when a register task follows. When
			// isResgin is null, a success ends here with no navigation.
			hideProgressDialog();
			if (TextUtils.isEmpty(result))
				return;
			try {
				JSONObject jsonObject = new JSONObject(result);
				// getString throws JSONException if "Code" or "Message" is missing; that exception
				// is only printed.
				String status = jsonObject.getString("Code");
				if (status.equals("0000")) {
					if (isResgin!=null) {
						showProgressDialog(R.string.loading);
					if (isResgin.equals("1")) {
						new WeixinRegisterTask().execute(new String[0]);
					}else if (isResgin.equals("2")) {
						new QQRegisterTask().execute(new String[0]);
					}else if (isResgin.equals("3")) {
						new SinaRegisterTask().execute(new String[0]);
					}
				}
				} else {
					showToast(jsonObject.getString("Message"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public class WeixinRegisterTask extends AsyncTask {
		private String result = null;

		@Override
		protected Object doInBackground(Object[] params) {
			return doRequest((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResponse((String) result);
		}

		protected String doRequest(String... strings) {
			try {
				JSONObject param = new JSONObject();
				param.put("sex", wXinUserEntity.getSex());
				param.put("nickname", wXinUserEntity.getNickname());
				param.put("unionid", wXinUserEntity.getUnionid());
				param.put("province", wXinUserEntity.getProvince());
				param.put("openid", wXinUserEntity.getOpenid());

				param.put("headimgurl", wXinUserEntity.getHeadimgurl());
				param.put("city", wXinUserEntity.getCity());
				param.put("mobile", strPhone);
				param.put("password", mpassword);
				// up_seller_id comes from the "id" tag in R.xml.config and is null if the tag is
				// absent.
				param.put("up_seller_id", up_seller_id);
				param.put("register_type", DownloadSourceUtil.getRegisterType());
				String json = param.toString();
				result = new HttpClient2().post(json,
						ApiConstants.WEIXIN_REGISTER, ApiConstants.SELLER_API);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void handleResponse(String response) {
			processResponse(response);
		}

		private void processResponse(String result) {
			try {
				if (result != null) {
					JSONObject jsonObject = new JSONObject(result);
					String status = jsonObject.getString("Code");
					String mString = jsonObject.getString("Message");
					if (status.equals("0000")) {
						// "Data" is read as a string and parsed again, so the server must send it
						// as a JSON object or as a string holding one.
						JSONObject jsonObject2 = new JSONObject(jsonObject.getString("Data"));
						String id = jsonObject2.getString("id");
						// 登录成功处理
						NetworkUtil.saveLoginInfo("", wXinUserEntity.getUnionid(), "2",
								wXinUserEntity.getOpenid(), id, jsonObject2.getString("seller_type"), "",jsonObject2.getString("is_pass"));
						new SellerInfoLogTask().execute(new String[0]);
					} else {
						hideProgressDialog();
						showToast(mString);
					}
				} else {
					hideProgressDialog();
					showToast(R.string.dataerr);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public class SellerInfoLogTask extends AsyncTask {
		private String result = null;

		@Override
		protected Object doInBackground(Object[] arg0) {
			// The three register tasks start this with an empty array; the parameters are not
			// read.
			return doRequest((String[]) arg0);
		}

		protected void handleResponse(String response) {
			processResponse(response);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResponse((String) result);
		}

		private void processResponse(String result) {
			// The log response is ignored, so navigation goes ahead whether or not the log post
			// succeeded.
			ToUser();
		}

		protected String doRequest(String... params) {
			// Missing addrLoaction is sent as an empty string, while a missing euserId is sent as
			// a JSON null seller_id.
			String addrLoaction = PrefsManager.getInstance().getPreferences()
					.getString("addrLoaction", null);
			String userId = PrefsManager.getInstance().getPreferences()
					.getString("euserId", null);
			try {
				JSONObject param = new JSONObject();

				param.put("sellerAction", "seller_set_infolog");
				param.put("seller_id", userId);
				param.put("mobile_model", android.os.Build.MODEL);
				param.put("sreen_size",
						PrefsManager.getInstance().getPreferences().getString("phone_wh", ""));
				param.put("imei", NetworkUtil.getImei());
				param.put("apk_version", AppInstallChecker.getApkVersion());
				param.put("os_version", "");
				param.put("network_type", String.valueOf(NetworkUtil.getNetworkType()));
				param.put("service_providers_name", NetworkUtil.getServiceProviderName());
				param.put("location", TextUtils.isEmpty(addrLoaction) ? ""
						: addrLoaction);
				param.put("key", "");
				param.put("value", "");
				param.put("task_type", "1");
				param.put("task_id", "");

				// Sent as epoch milliseconds, for example 1700000000000, not seconds.
				param.put("logon_time", System.currentTimeMillis());

				param.put("time_zone", timeZone);
				param.put("up_seller_id", up_seller_id);

				param.put("brand", android.os.Build.BRAND);
				param.put("mac_address", NetworkUtil.getMacAddress());
				param.put("android_id", NetworkUtil.getAndroidId());

				param.put("simSerialNumber", NetworkUtil.getSimSerialNumber());
				param.put("page", tag);

				String json = param.toString();
				result = new HttpClient2().post(json,
						ApiConstants.SELLER_INFO_LOG, ApiConstants.SELLER_API);
			}

			catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	public class QQRegisterTask extends AsyncTask {
		private String result = null;

		@Override
		protected Object doInBackground(Object[] params) {
			return doRequest((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResponse((String) result);
		}

		protected String doRequest(String... strings) {
			try {
				JSONObject param = new JSONObject();
				param.put("sex", qqUserEntity.getSex());
				param.put("nickname", qqUserEntity.getNickname());
				param.put("province", qqUserEntity.getProvince());
				param.put("openid", qqUserEntity.getOpenid());
				param.put("headimgurl", qqUserEntity.getHeadimgurl());
				param.put("city", qqUserEntity.getCity());
				param.put("mobile", strPhone);
				param.put("password", mpassword);
				param.put("up_seller_id", up_seller_id);
				param.put("register_type", DownloadSourceUtil.getRegisterType());
				String json = param.toString();
				result = new HttpClient2().post(json,
						ApiConstants.QQ_REGISTER, ApiConstants.SELLER_API);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void handleResponse(String response) {
			processResponse(response);
		}

		private void processResponse(String result) {
			try {
				if (result != null) {
					JSONObject jsonObject = new JSONObject(result);
					String status = jsonObject.getString("Code");
					String mString = jsonObject.getString("Message");
					if (status.equals("0000")) {
						JSONObject jsonObject2 = new JSONObject(jsonObject.getString("Data"));
						String id = jsonObject2.getString("id");
						// 登录成功处理
						NetworkUtil.saveLoginInfo("", qqUserEntity.getOpenid(), "3",
								qqUserEntity.getOpenid(), id, jsonObject2.getString("seller_type"), "",jsonObject2.getString("is_pass"));
						new SellerInfoLogTask().execute(new String[0]);
					} else {
						hideProgressDialog();
						showToast(mString);
					}
				} else {
					hideProgressDialog();
					showToast(R.string.dataerr);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public class SinaRegisterTask extends AsyncTask {
		private String result = null;

		@Override
		protected Object doInBackground(Object[] params) {
			return doRequest((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResponse((String) result);
		}

		protected String doRequest(String... strings) {
			try {
				JSONObject param = new JSONObject();
				param.put("sex", sinaUserEntity.getSex());
				param.put("nickname", sinaUserEntity.getNickname());
				param.put("province", sinaUserEntity.getProvince());
				param.put("openid", sinaUserEntity.getOpenid());
				param.put("headimgurl", sinaUserEntity.getHeadimgurl());
				param.put("city", sinaUserEntity.getCity());
				// Only the Sina request also sends "location"; the other fields match the QQ
				// request.
				param.put("location", sinaUserEntity.getLocation());
				param.put("mobile", strPhone);
				param.put("password", mpassword);
				param.put("up_seller_id", up_seller_id);
				param.put("register_type", DownloadSourceUtil.getRegisterType());
				String json = param.toString();
				result = new HttpClient2().post(json,
						ApiConstants.SINA_REGISTER, ApiConstants.SELLER_API);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void handleResponse(String response) {
			processResponse(response);
		}

		private void processResponse(String result) {
			try {
				if (result != null) {
					JSONObject jsonObject = new JSONObject(result);
					String status = jsonObject.getString("Code");
					String mString = jsonObject.getString("Message");
					if (status.equals("0000")) {
						JSONObject jsonObject2 = new JSONObject(jsonObject.getString("Data"));
						String id = jsonObject2.getString("id");
						// 登录成功处理
						NetworkUtil.saveLoginInfo("", sinaUserEntity.getOpenid(), "4",
								sinaUserEntity.getOpenid(), id, jsonObject2.getString("seller_type"), "",jsonObject2.getString("is_pass"));
						new SellerInfoLogTask().execute(new String[0]);
					} else {
						hideProgressDialog();
						showToast(mString);
					}
				} else {
					hideProgressDialog();
					showToast(R.string.dataerr);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}


	}

	private void parseXml() {
		XmlResourceParser parser = null;
		try {
			parser = this.getResources().getXml(
					R.xml.config);
			// Tags other than "id" and "taskid" are stepped over. Later matches overwrite earlier
			// values, so the last "id" in the file wins.
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				int type = parser.getEventType();
				if (type == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name.equals("id")) {
						// nextText leaves the parser on the END_TAG, and the next() below moves
						// past it.
						up_seller_id = parser.nextText();
					} else if (name.equals("taskid")) {
						taskid = parser.nextText();
					}
				}
				parser.next();
			}
		} catch (Exception e) {
			// A parse failure is only printed, and up_seller_id stays null in the requests.
			e.printStackTrace();
		} finally {
			if (parser != null) {
				parser.close();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The next button is disabled and the clear button hidden while the field is empty. Until
		// the first edit, both keep their state from the layout.
		if (TextUtils.isEmpty(mloginpwd.getText().toString())) {
			mBtnnext_pwd.setEnabled(false);
			Clearpwd.setVisibility(View.GONE);
			mBtnnext_pwd.setBackgroundResource(R.drawable.btn_round_conner_gray);
		} else {
			mBtnnext_pwd.setEnabled(true);
			Clearpwd.setVisibility(View.VISIBLE);
			mBtnnext_pwd.setBackgroundResource(R.drawable.btn_round_conner_orange);
		}
	}

}
