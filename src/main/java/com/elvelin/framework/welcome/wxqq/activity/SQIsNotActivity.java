package com.elvelin.framework.welcome.wxqq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.activity.TabTransitionActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bounty.adapter.TagUploadTask;
import com.elvelin.framework.entry.QQUserEntity;
import com.elvelin.framework.entry.WeiXinUserEntity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.login.LoginManager;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a WeChat or QQ user whose account has no bound phone. The user can bind a phone,
 * close the screen, or log in without binding.
 */
public class SQIsNotActivity extends SuperActivity implements View.OnClickListener {

	private LinearLayout band_last;
	private TextView band_phone;
	private LinearLayout linear_close;

	/**
	 * Chooses the login path: "1" is WeChat and "2" is QQ. Any other value, including a missing
	 * extra, makes the skip-binding button do nothing after it shows the progress dialog.
	 */
	private String isResgin = null;
	private WeiXinUserEntity wXinUserEntity = new WeiXinUserEntity();
	private QQUserEntity qqUserEntity = new QQUserEntity();
	private TextView new_tourist_show;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sqis_activity);
		initView();
		initEvent();
	}

	private void initEvent() {
		band_last.setOnClickListener(this);
		band_phone.setOnClickListener(this);
		linear_close.setOnClickListener(this);
	}

	private void initView() {
		isResgin = getIntent().getStringExtra("isResgin");
		// Either entity may be null, depending on which platform launched this screen. Only the
		// one that matches isResgin is read later.
		wXinUserEntity = (WeiXinUserEntity) getIntent().getSerializableExtra("WeiXinUserEntity");
		qqUserEntity = (QQUserEntity) getIntent().getSerializableExtra("QQUserEntity");

		band_phone = (TextView) findViewById(R.id.band_phone);
		band_last = (LinearLayout) findViewById(R.id.band_last);
		linear_close = (LinearLayout) findViewById(R.id.linear_close);
		new_tourist_show = (TextView) findViewById(R.id.new_tourist_show);


		// The dialog is hidden in the getbandPhone callback, which runs on every response,
		// including a null one.
		showProgressDialog(R.string.loading);
		getbandPhone("0");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.band_phone:
				// All three extras are passed on unchanged, so BandPhoneActivity can take the same
				// WeChat or QQ path.
				Intent intent = new Intent(SQIsNotActivity.this, BandPhoneActivity.class).putExtra("isResgin", isResgin).putExtra("WeiXinUserEntity", wXinUserEntity).putExtra("QQUserEntity", qqUserEntity);
				startActivity(intent);
				break;
			case R.id.linear_close:
				finish();
				break;
			case R.id.band_last:
				showProgressDialog(R.string.loading);
				// This throws a NullPointerException if the "isResgin" extra was not supplied.
				if (isResgin.equals("1")) {
					NotWXLogin("", "", "");
				} else if (isResgin.equals("2")) {
					QQLogin("", "", "");
				}
				break;
		}
	}

	/**
	 * 微信未绑定
	 */
	private void NotWXLogin(String mobile, String pwd, String mcheckcode) {
		try {
			JSONObject json = new JSONObject();
			json.put("mobile", mobile);
			json.put("password", pwd);
			json.put("check_code", mcheckcode);
			json.put("union_id", wXinUserEntity.getUnionid());
			json.put("open_id", wXinUserEntity.getOpenid());
			json.put("nickname", wXinUserEntity.getNickname());
			json.put("headimgurl", wXinUserEntity.getHeadimgurl());
			json.put("type", "0");
			String url = ApiConstants.THIRD_LOGIN_ACTION;
			AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
			asyncHttpUtils.request2(json.toString(), url, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int errorCode, String datas, Throwable er) {
					try {
						doJsonData(datas);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				private void doJsonData(String data) {
					// The dialog is hidden before parsing, so it closes even when the JSON is
					// malformed.
					hideProgressDialog();
					try {
						if (data != null) {
							JSONObject json = new JSONObject(data);
							String Code = json.getString("Code");
							String Message = json.getString("Message");
							if (Code.equals("0000")) {
								JSONObject js_users = new JSONObject(json.getString("Data"));
								String user_id = js_users.getString("id");
								// For login type 5, a checkUserId result of 0 stops the login
								// before anything is saved. Only a toast is shown.
								if (LoginManager.getInstance().getAccountCount() == 5) {
									if (LoginManager.getInstance().countAccount(user_id) == 0) {
										showToast(String.format(getString(R.string.accountfail), "0000-00000000"));
										return;
									}
								}
								// The user id is saved before the screen changes, because the next
								// screen and later getbandPhone calls read "euserId".
								LoginManager.getInstance().addAccount(user_id);
								// "2" tags this as a WeChat login. The union id and open id take
								// the account slots.
								NetworkUtil.saveLoginInfo("", wXinUserEntity.getUnionid(), "2", wXinUserEntity.getOpenid(), user_id, js_users.getString("seller_type"), "", js_users.getString("is_pass"));
								PrefsManager.getInstance().putString("euserId", user_id);
								ToUser();
							} else {
								showToast(Message);
							}
						} else {
							showToast("授权登录失败");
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

	/**
	 * QQ未绑定
	 */
	private void QQLogin(String mobile, String pwd, String mcheckcode) {
		try {
			JSONObject json = new JSONObject();
			json.put("mobile", mobile);
			json.put("password", pwd);
			json.put("open_id", qqUserEntity.getOpenid());
			json.put("nickname", qqUserEntity.getNickname());
			json.put("headimgurl", qqUserEntity.getHeadimgurl());
			json.put("check_code", mcheckcode);
			json.put("type", "1");
			String url = ApiConstants.THIRD_LOGIN_ACTION;
			AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
			asyncHttpUtils.request2(json.toString(), url, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int errorCode, String datas, Throwable er) {
					try {
						doJsonData(datas);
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
							// Message is read but not used. A non-"0000" code only hides the
							// dialog and shows no toast. A missing "Message" key still throws and
							// skips login.
							json.getString("Message");
							if (Code.equals("0000")) {
								JSONObject js_users = new JSONObject(
										json.getString("Data"));
								String user_id = js_users.getString("id");
								if (LoginManager.getInstance().getAccountCount() == 5) {
									if (LoginManager.getInstance().countAccount(user_id) == 0) {
										showToast(String.format(getString(R.string.accountfail), "0000-00000000"));
										return;
									}
								}
								LoginManager.getInstance().addAccount(user_id);
								// "3" tags this as a QQ login.
								NetworkUtil.saveLoginInfo("", qqUserEntity.getOpenid(), "3", qqUserEntity.getOpenid(),
										user_id, js_users.getString("seller_type"), qqUserEntity.getOpenid(), js_users.getString("is_pass"));
								PrefsManager.getInstance().putString("euserId", user_id);
								ToUser();
							}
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

	private void ToUser() {
		// The tag upload is started asynchronously, and navigation does not wait for it to finish.
		new TagUploadTask().execute(tag);
		toTabTransition();
	}

	private void toTabTransition() {
		// finish() comes after startActivity, so back navigation cannot return here once the user
		// is logged in.
		Intent intent = new Intent(this.getApplicationContext(), TabTransitionActivity.class);
		startActivity(intent);
		finish();
	}


	/**
	 * 获取绑定手机显示文字
	 */
	private void getbandPhone(final String page_id) {
		try {
			JSONObject json = new JSONObject();
			json.put("sellerAction", "get_reg_bind_moile");
			json.put("page_id", page_id);
			json.put("seller_id", PrefsManager.getInstance().getPreferences().getString("euserId", ""));

			AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
			asyncHttpUtils.request2(json.toString(), ApiConstants.SELLER_ACTION, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {

				@Override
				public void onResponse(int errorCode, String data, Throwable err) {
					try {
						doJsonData(data);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				private void doJsonData(String data) {
					// This single hide call covers both the progress dialog shown in initView and
					// the no-network case, because every response passes through here.
					hideProgressDialog();
					if (null != data) {
						try {
							JSONObject json = new JSONObject(data);
							String dataStr = json.getString("Code");
							if (dataStr.equals("0000")) {
								String dataStr2 = json.getString("Data");
								JSONObject json2 = new JSONObject(dataStr2);
								String points = json2.getString("text_points");

								new_tourist_show.setText(points);
							} else {
								showToast(json.getString("Message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						showToast(R.string.dataerr);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
