/*
 * Drives a real-name verification screen built around a linked WeChat account. On start it asks
 * the realname service for warrant_type, then loads the seller's account list: entries of type "1"
 * are bank cards and type "3" is WeChat. If the intent carries a "WCode" extra, that code is
 * traded at WeChat's OAuth endpoints for profile data, which BindWeixinTask posts to the seller
 * service before the account list is reloaded. warrant_type, the stored mobile and the WeChat name
 * shown in mWeiname choose one of three check paths: a code sent to the stored mobile, a code sent
 * through the WeChat public account, or binding a new phone with password and code. Every
 * successful path ends in getRealNameFinish, which opens the success screen.
 */
package com.elvelin.framework.myself.guide.activity;

import android.content.Intent;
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
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.entry.WeiXinUserEntity;
import com.elvelin.framework.http.JsonStringRequest;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.response.WeixinPublicResponse;
import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, text, focus and popup listener, so one onClick, afterTextChanged and
 * onFocusChange handle every registered view and switch on the view id or on warrant_type.
 */
public class NewWXAccountActivity extends SuperActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, NewWXBandPopupWindow.OnSQListener {
	private RelativeLayout mAlpayWallet;
	private RelativeLayout mllmyself_guidebank;
	private LinearLayout mllyt_myweixin;
	private TextView mBankname, mWeiname;
	private ImageView mWXImage;
	/**
	 * BankId and WeiId stay null until LoadAccountTask finds an entry of type "1" or "3". BankId
	 * picks which bank screen to open, and a null WeiId is the only case in which a WeChat
	 * authorization request is sent.
	 */
	private String WeiName, BankName, BankUserName, WeiId = null, BankId = null;
	/**
	 * Replaced in initView by UserUtils.getUserEntity() and again in onActivityResult, so this
	 * initial instance only matters if neither runs.
	 */
	UserEntity userEntity = new UserEntity();
	/**
	 * Set from the seller id in initView, but both AsyncTasks overwrite it with the "userid"
	 * preference before posting.
	 */
	private String userId = null;
	/**
	 * Filled by GetUserAccess_token and read by BindWeixinTask on its background thread, so it
	 * must be set before that task is executed.
	 */
	private WeiXinUserEntity wXinUserEntity;
	/**
	 * A new timer is created on each code request once a WeChat name is shown. It is started only
	 * through the handler after the server confirms the code was sent, and onDestroy cancels it.
	 */
	private CountDownSendTimer time;
	/**
	 * Stays 0 until getCodestyle succeeds. Value 1 or 2 selects a verification path; any other
	 * value sends the submit and code buttons down the phone-binding branch, and afterTextChanged
	 * then changes nothing.
	 */
	private int warrant_type;
	private TextView account_date;
	private LinearLayout linear_account_band, linear_account_notband;
	private EditText band_phone, band_code, band_password;
	private Button btn_bandphone;
	private TextView band_get_code;
	private TextView showphone;
	private ImageView realName_status;
	private Button clearcode, clearpwd, clearphone;
	private LinearLayout linear_bandphone, linear_bandpwd;
	/**
	 * Created each time a code is requested while no WeChat name is shown; its onSQ callback
	 * starts WeChat authorization.
	 */
	private NewWXBandPopupWindow newWXBandPopupWindow;
	private NewWXPopupWindow wxPopupWindow;
	private NewWXGZHPopupWindow newWXGZHPopupWindow;
	private TextView showpwd;
	private NewWXBandPopupWindow wxBandPopupWindow;
	private TextView kefu_phone;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_wxaccount);
		Toolbar mActionBarToolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
		setSupportActionBar(mActionBarToolbar);
		getSupportActionBar().show();
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER);
		// The custom action bar view fills the bar (MATCH_PARENT on both axes, centered), and
		// DISPLAY_SHOW_CUSTOM makes it the only content shown there.
		View mActionBarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		mActionBarView.setBackgroundResource(R.drawable.dot_white_line_bottom);
		getSupportActionBar().setCustomView(mActionBarView, lp);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		TextView title = (TextView) findViewById(R.id.actionbar_title);
		title.setText(R.string.realname);
		// The back arrow is handled in onClick, which sets result code 1 before finishing.
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		
		// Order matters: initEvent registers listeners on views that initView looks up, and BindWX
		// reads userEntity, which initView loads, to get the seller id.
		initView();
		initEvent();
		BindWX(getIntent());//绑定微信
	}
	
	/**
	 * Created on the activity's thread. Response callbacks post message 0 here, so the countdown
	 * starts on that thread; time is always assigned in onClick before any code request is sent.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				time.start();
			}
		}
	};

	/**
	 * All three EditTexts share the same text watcher and focus listener, so any edit re-evaluates
	 * the clear buttons and the enabled state of the submit button.
	 */
	private void initEvent()
	{
		mllmyself_guidebank.setOnClickListener(this);
		mllyt_myweixin.setOnClickListener(this);
		band_get_code.setOnClickListener(this);
		band_password.setOnClickListener(this);
		btn_bandphone.setOnClickListener(this);
		clearphone.setOnClickListener(this);
		clearcode.setOnClickListener(this);
		band_phone.addTextChangedListener(this);
		band_code.addTextChangedListener(this);
		band_password.addTextChangedListener(this);
		clearpwd.setOnClickListener(this);
		band_phone.setOnFocusChangeListener(this);
		band_code.setOnFocusChangeListener(this);
		band_password.setOnFocusChangeListener(this);
	}

	private void initView()
	{
		// getUserEntity may return null, so only the seller-id read is guarded here.
		userEntity = UserUtils.getUserEntity();
		if (userEntity != null)
		{
			userId = userEntity.getSeller_id();
		}
		wxBandPopupWindow = new NewWXBandPopupWindow(NewWXAccountActivity.this);
		mllmyself_guidebank = (RelativeLayout) findViewById(R.id.llmyself_guidebank);
		mllyt_myweixin = (LinearLayout) findViewById(R.id.llyt_myweixin);
		mBankname = (TextView) findViewById(R.id.bankname);
		mWeiname = (TextView) findViewById(R.id.weiname);
		mWXImage = (ImageView) findViewById(R.id.wximage);
		account_date = (TextView) findViewById(R.id.account_date);
		linear_account_band = (LinearLayout) findViewById(R.id.linear_account_band);
		linear_account_notband = (LinearLayout) findViewById(R.id.linear_account_notband);
		showphone = (TextView) findViewById(R.id.showphone);
		realName_status = (ImageView) findViewById(R.id.realName_status);
		realName_status.setImageResource(R.drawable.smrz3);
		linear_bandphone = (LinearLayout) findViewById(R.id.linear_bandphone);
		band_phone = (EditText) findViewById(R.id.band_phone);
		band_code = (EditText) findViewById(R.id.band_code);
		band_get_code = (TextView) findViewById(R.id.band_get_code);
		band_password = (EditText) findViewById(R.id.band_password);
		btn_bandphone = (Button) findViewById(R.id.btn_bandphone);
		clearpwd = (Button) findViewById(R.id.clearpwd);
		clearphone = (Button) findViewById(R.id.clearphone);
		clearcode = (Button) findViewById(R.id.clearcode);
		showpwd = (TextView) findViewById(R.id.showpwd);
		linear_bandpwd = (LinearLayout) findViewById(R.id.linear_bandpwd);
		kefu_phone = (TextView) findViewById(R.id.kefu_phone);
		// Fills the placeholder in the accounttosatt format string with the contact number shown
		// in kefu_phone.
		kefu_phone.setText(String.format(getString(R.string.accounttosatt), "0000-00000000"));
	}
	
	/**
	 * Shows the loading dialog, which the getCodestyle response or the AsyncTasks later hide. When
	 * a code is present, the OAuth chain runs alongside the warrant-type request, and whichever
	 * LoadAccountTask finishes last decides the final state of the account views.
	 */
	private void BindWX(Intent intent) {
		showProgressDialog(R.string.loading);
		String mWCode = intent.getStringExtra("WCode");
		if (mWCode != null)
		{
			BindWXMoney(mWCode);//获取微信
		}
		getCodestyle();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		BindWX(intent);
	}

	@Override
	protected void onDestroy() {
		// Stops pending ticks so onTick no longer updates band_get_code after the activity is
		// gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.actionbar_back:
			setResult(1);
			finish();
			break;
		case R.id.llmyself_guidebank:
			//我的银行卡
			 if (BankId != null) 
			 {
				Intent mGuideBankInfo = new Intent(getApplicationContext(), MySelfGuideBankActivity.class);
				mGuideBankInfo.putExtra("UserEntity", userEntity);
				mGuideBankInfo.putExtra("BankName", BankName);
				mGuideBankInfo.putExtra("BankUserName", BankUserName);
				mGuideBankInfo.putExtra("BankId", BankId);
				startActivityForResult(mGuideBankInfo, ApiConstants.REQUEST_CODE_BANK);
			 }
			 else
			 {
				Intent i = new Intent(getApplicationContext(), MySelfGuideBindBankCardActivity.class);
				i.putExtra("UserEntity", userEntity);
				startActivityForResult(i, ApiConstants.REQUEST_CODE_BANK);
				
			 }
			break;
		case R.id.llyt_myweixin:
			// Once a WeChat account is known (WeiId set), a tap does nothing; the row is also
			// disabled after binding.
			if (WeiId == null)
			{
				// Checks for the WeChat app package before sending. scope snsapi_userinfo asks for
				// profile access, which GetUserAccess_token needs, and state carries this class's
				// name.
				if(AppInstallChecker.isInstalled("com.tencent.mm")){
					SendAuth.Req req = new SendAuth.Req();
					req.scope = "snsapi_userinfo";
					req.state = getClass().getName();
					MaisidiApplication.getInstance().api.sendReq(req);
				}else{
					showToast(R.string.noweixin);
				}
			}
			break;
		case R.id.band_get_code://请求获取验证码
			// An empty mWeiname means no WeChat account has been bound or loaded yet, so the user
			// is offered the authorization popup instead of a code.
			if (TextUtils.isEmpty(mWeiname.getText().toString())) {//微信
				newWXBandPopupWindow = new NewWXBandPopupWindow(NewWXAccountActivity.this);
				newWXBandPopupWindow.showAtLocation((View) findViewById(R.id.lineat_wxparent), Gravity.CENTER, 0, 0);
				newWXBandPopupWindow.setOnSQListener(this);
			}
			else {
				// 60000 ms in 1000 ms steps gives a 60-second countdown. The timer is replaced on
				// every click and started only when a send succeeds.
				time = new CountDownSendTimer(60000, 1000);
				// Path selection, for example: warrant_type 1 with a stored mobile sends a code to
				// that mobile; warrant_type 2 goes through the public account; warrant_type 1
				// without a mobile falls to the typed phone, and an empty band_phone shows
				// phoneerr.
				if (!TextUtils.isEmpty(userEntity.getMobile()) && !TextUtils.isEmpty(mWeiname.getText().toString()) && warrant_type == 1) {//已绑定手机号和微信
					getCodePhone(userEntity.getMobile());
				}
				else if (warrant_type == 2) {//获取公众号验证码
					getWXInfo();
				} else {
					String phone = band_phone.getText().toString();
					// Only checks for emptiness here; reginGetTwoCode then checks the network and
					// the phone format.
					if(!TextUtils.isEmpty(band_phone.getText().toString())){
						reginGetTwoCode(phone);
					}else{
						showToast(R.string.phoneerr);
					}
				}
			}
			
			break;
		case R.id.btn_bandphone://绑定提交执行的方法
			// The dialog is shown before branching, and each branch's response handler hides it.
			// The password is encoded before the branch, though only BandPhone sends it.
			try {
				showProgressDialog(R.string.loading);
				String phone = band_phone.getText().toString();
				String password = NetworkUtil.encodePassword(band_password.getText().toString());
				String code_check = band_code.getText().toString();
				// Uses the same condition as band_get_code, so the code is checked by the service
				// that sent it.
				if (!TextUtils.isEmpty(userEntity.getMobile()) && !TextUtils.isEmpty(mWeiname.getText().toString()) && warrant_type == 1) {
					getCheckPhone(code_check);//绑定手机和绑定微信都有了后做验证：验证码从手机里面传来
				}
				else if (warrant_type == 2) {
					getcheck_code(code_check);//公众号验证
				} else {
					BandPhone(phone, password, code_check);// 验证码提交执行的方法
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.clearcode:
			band_code.setText("");
			break;
		case R.id.clearphone:
			band_phone.setText("");
			break;
		case R.id.clearpwd:
			band_password.setText("");
			break;
		}
	}
	@Override
	public void onSQ() {
		if (WeiId == null) {
			if(AppInstallChecker.isInstalled("com.tencent.mm")){
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = getClass().getName();
				MaisidiApplication.getInstance().api.sendReq(req);
			}else{
				showToast(R.string.noweixin);
			}
		}
			
	}

	/**
	 * 获取微信openid等
	 */
	private void BindWXMoney(String mWCode)
	{
		// Puts the authorization code into the access_token request; the access_token and openid
		// come back in CheckRefresh_token's response.
		String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="
				+ mWCode + "&grant_type=authorization_code";
		CheckRefresh_token(url);
	}

	/**
	 * 第一次得到access_token 和 openid
	 */
	private void CheckRefresh_token(String url)
	{
		// Reads access_token and openid from the JSON reply to build the userinfo URL. The
		// VolleyError argument is not inspected, so an unparsable body or a missing key lands in
		// the catch and shows requesterror.
		JsonStringRequest mJsonRequest = new JsonStringRequest(Method.GET, url.toString(), new JsonStringRequest.onResponseListener()
		{
			@Override
			public void onResponse(String response, VolleyError error)
			{
				try
				{
					JSONObject json = new JSONObject(response);
					String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + json.getString("access_token") + "&openid="
							+ json.getString("openid");
					GetUserAccess_token(url);//获取用户信息
				}
				catch (Exception e)
				{
					e.printStackTrace();
					showToast(R.string.requesterror);
				}
			}
		});
		// Goes on the application-wide request queue, so its lifetime is not tied to this
		// activity.
		MaisidiApplication.getInstance().addToRequestQueue(mJsonRequest);
	}
	/**
	 * 得到用户信息
	 * 
	 * @param access_token 用户信息请求地址
	 */
	private void GetUserAccess_token(String access_token)
	{
		// The parameter holds the complete userinfo URL built in CheckRefresh_token, not a bare
		// token.
		JsonStringRequest mJsonRequest = new JsonStringRequest(Method.GET, access_token.toString(), new JsonStringRequest.onResponseListener()
		{
			@Override
			public void onResponse(String response, VolleyError error)
			{
				try
				{
					JSONObject json = new JSONObject(response);
					// Every field is read with getString or getInt, so any missing key, such as
					// unionid, throws before BindWeixinTask starts and shows requesterror.
					wXinUserEntity = new WeiXinUserEntity();
					// 城市
					wXinUserEntity.setCity(json.getString("city"));
					// 绑定微信Touxiang路径
					String headimgurl_s = json.getString("headimgurl");
					String headimgurl = headimgurl_s.replace("\\/", "/");
					wXinUserEntity.setHeadimgurl(headimgurl);
					// 昵称
					String nickname_s = json.getString("nickname");
					String nickname = nickname_s;
					// Re-encodes the nickname as ISO-8859-1 bytes and decodes those bytes as
					// UTF-8. This restores UTF-8 text that had been read as Latin-1, for example
					// "Ã©" (bytes C3 A9) becomes "é". The result is stored in encoded form, and
					// decodeNickname reverses it for display.
					String nickname1 = new String(nickname.getBytes("ISO-8859-1"), "utf-8");
					wXinUserEntity.setNickname(NetworkUtil.encodeNickname(nickname1));
					// openid
					wXinUserEntity.setOpenid(json.getString("openid"));
					// province
					wXinUserEntity.setProvince(json.getString("province"));
					// 男女
					wXinUserEntity.setSex(json.getInt("sex"));
					// unionid
					wXinUserEntity.setUnionid(json.getString("unionid"));
					// 传给后台数据进行保存微信用户信息
					new BindWeixinTask().execute(new String[0]);//异步执行
				}
				catch (Exception e)
				{
					e.printStackTrace();
					showToast(R.string.requesterror);
				}
			}
		});
		MaisidiApplication.getInstance().addToRequestQueue(mJsonRequest);
	}
	/**
	 * @param requestCode
	 *            处理绑定银行返回的数据
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any request code counts. Result code 1 with data replaces userEntity with the returned
		// extra and reloads the accounts; the dialog shown here is hidden when LoadAccountTask
		// posts its result.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1 && data != null)
		{
			userEntity = (UserEntity) data.getSerializableExtra("UserEntity");
			new LoadAccountTask().execute(new String[0]);
			showProgressDialog(R.string.loading);
		}
	}
	/**
	 * 校验网络和手机号后获取验证码
	 * 
	 * @param phone
	 */
	private void reginGetTwoCode(String phone)
	{
		// Both checks are computed first, but the network check wins: offline input always gets
		// networkerr, even for an invalid number.
		boolean network = NetworkUtil.isNetworkAvailable();
		boolean phone_false = NetworkUtil.isMobileNumber(phone);
		if (network != false)
		{
			if (phone_false != false)
			{
				showProgressDialog(R.string.loading);
				getCode(phone);
			}
			else
			{
				showToast(R.string.phoneerr);
			}
		}
		else
		{
			showToast(R.string.networkerr);
		}
	}
	
	/**
	 * 获取认证方式
	 */
	public void getCodestyle() {
		// Only a "0000" reply sets warrant_type and starts LoadAccountTask; on any failure the
		// account views stay unloaded. Data is a JSON string parsed a second time, and a parseInt
		// failure escapes to onResponse's catch, leaving warrant_type unchanged.
		try {
			JSONObject json = new JSONObject();
			json.put("RealnameAction", "get_warrant_type");
			json.put("seller_id", userEntity.getSeller_id());
			String params = json.toString();
			// The callback ignores the status code and the Throwable and looks only at the
			// response string, with a null response becoming the dataerr toast.
			new AsyncHttpUtils().request2(params, ApiConstants.REALNAME_SERVICE, ApiConstants.REALNAME_SERVER_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int code, String response, Throwable e) {
					try {
						processResponse(response);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				private void processResponse(String response) {
					hideProgressDialog();
					try {
						if (response != null) {
							JSONObject json = new JSONObject(response);
							String Code = json.getString("Code");
							String Message = json.getString("Message");
							if (Code.equals("0000")) {
								JSONObject jsonObject = new JSONObject(json.getString("Data"));
								warrant_type = Integer.parseInt(jsonObject.getString("warrant_type"));
								new LoadAccountTask().execute(new String[0]);//异步加载账户信息
							} else {
								showToast(Message);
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

	/**
	 * 获取手机验证码
	 * @param phone
	 */
	public void getCode(String phone) {
		try {
			JSONObject json = new JSONObject();
			json.put("mobile", phone);
			String params = json.toString();
			new AsyncHttpUtils().request2(params, ApiConstants.SEND_CODE_SERVICE, ApiConstants.MAIN_SERVER_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int code, String response, Throwable e) {
					try {
						processResponse(response);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				private void processResponse(String response) {
					hideProgressDialog();
					try {
						if (response != null) {
							JSONObject json = new JSONObject(response);
							String Code = json.getString("Code");
							String Message = json.getString("Message");
							if (Code.equals("0000")) {
								// Goes through the handler so the countdown starts on the
								// handler's thread rather than the response callback's thread.
								handler.sendEmptyMessage(0);
							} else {
								showToast(Message);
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
	
	/**
	 * 获取已绑定手机的验证码
	 */
	public void getCodePhone(String mobile) {
		try {
			JSONObject json = new JSONObject();
			json.put("RealnameAction", "get_phone_check_code");
			json.put("mobile", mobile);
			json.put("seller_id", userEntity.getSeller_id());
			String params = json.toString();
			new AsyncHttpUtils().request2(params, ApiConstants.REALNAME_SERVICE, ApiConstants.REALNAME_SERVER_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int code, String response, Throwable e) {
					try {
						processResponse(response);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				private void processResponse(String response) {
					hideProgressDialog();
					try {
						if (response != null) {
							JSONObject json = new JSONObject(response);
							String Code = json.getString("Code");
							String Message = json.getString("Message");
							if (Code.equals("0000")) {
								handler.sendEmptyMessage(0);
							} else {
								showToast(Message);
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
	
	/**
	 * 校验手机验证码
	 * @param checkcode
	 */
	public void getCheckPhone(String checkcode) {
		try {
			JSONObject json = new JSONObject();
			json.put("RealnameAction", "check_phone_warrant_code");
			json.put("seller_id", userEntity.getSeller_id());
			json.put("mobile", userEntity.getMobile());
			json.put("checkcode", checkcode);
			String params = json.toString();
			new AsyncHttpUtils().request2(params, ApiConstants.REALNAME_SERVICE, ApiConstants.REALNAME_SERVER_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int code, String response, Throwable e) {
					try {
						processResponse(response);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				private void processResponse(String response) {
					hideProgressDialog();
					try {
						if (response != null) {
							JSONObject json = new JSONObject(response);
							String Code = json.getString("Code");
							String Message = json.getString("Message");
							if (Code.equals("0000")) {
								getRealNameFinish();
							} else {
								showToast(Message);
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
	
	/**
	 * 传给后台处理用户输入的手机号码和密码
	 */
	private void BandPhone(String mobile, String password, String check_code)
	{
		try
		{
			JSONObject json = new JSONObject();
			json.put("mobile", mobile);
			json.put("password", password);
			json.put("check_code", check_code);//验证码
			json.put("seller_id", userEntity.getSeller_id());
			String params = json.toString();
			new AsyncHttpUtils().request2(params, ApiConstants.BIND_PHONE_SERVICE, ApiConstants.MAIN_SERVER_URL, new AsyncHttpUtils.OnResponseListener()
			{
				@Override
				public void onResponse(int code, String response, Throwable e)
				{
					try
					{
						processResponse(response);
					}
					catch (Exception e1)
					{
						e1.printStackTrace();
					}
				}

				private void processResponse(String response)
				{
					hideProgressDialog();
					if (response != null)
					{
						try
						{
							JSONObject json = new JSONObject(response);
							String Code = json.getString("Code");
							String Data = json.getString("Data");
							if (Code.equals("0000"))
							{
								getUser_2();//更新用户信息
								getRealNameFinish();//更新状态
							}
							showToast(Data);
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 获取公众号
	 */
	public void getWXInfo() {
		try {
			JSONObject json = new JSONObject();
			json.put("RealnameAction", "get_weixin_public_url");
			json.put("seller_id", userEntity.getSeller_id());
			json.put("checkcode_type", "20");
			String params = json.toString();
			new AsyncHttpUtils().request2(params, ApiConstants.REALNAME_SERVICE, ApiConstants.REALNAME_SERVER_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int code, String response, Throwable e) {
					try {
						processResponse(response);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				private void processResponse(String response) {
					hideProgressDialog();
					WeixinPublicResponse entity = JsonUtils.fromJson(response, WeixinPublicResponse.class);
					// A null entity or an empty Code is handled as failure: the server Message is
					// shown if present, otherwise requesterror.
					if (entity != null && !TextUtils.isEmpty(entity.Code) && entity.isSuccess()){
						if (entity.Data.is_attention == 0) {
							wxPopupWindow = new NewWXPopupWindow(NewWXAccountActivity.this, entity.Data, getString(R.string.wx_gjz));
							wxPopupWindow.showAtLocation((View) findViewById(R.id.lineat_wxparent), Gravity.CENTER, 0, 0);
						} else {
							newWXGZHPopupWindow = new NewWXGZHPopupWindow(NewWXAccountActivity.this);
							newWXGZHPopupWindow.showAtLocation((View) findViewById(R.id.lineat_wxparent), Gravity.CENTER, 0, 0);
							getWechat_check_code();
						}
					}else{
						if(entity != null && !TextUtils.isEmpty(entity.Message))
							showToast(entity.Message);
						else
							showToast(R.string.requesterror);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 公众号请求验证码
	 */
	public void getWechat_check_code() {
		try {
			JSONObject json = new JSONObject();
			json.put("RealnameAction", "get_wechat_check_code");
			json.put("seller_id", userEntity.getSeller_id());
			String params = json.toString();
			new AsyncHttpUtils().request2(params, ApiConstants.REALNAME_SERVICE, ApiConstants.REALNAME_SERVER_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int code, String response, Throwable e) {
					try {
						processResponse(response);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				private void processResponse(String response) {
					hideProgressDialog();
					try {
						if (response != null) {
							JSONObject json = new JSONObject(response);
							String Code = json.getString("Code");
							String Message = json.getString("Message");
							if (Code.equals("0000")) {
								handler.sendEmptyMessage(0);
							} else {
								showToast(Message);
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
	
	/**
	 * 输入的验证码和公众号的验证
	 * @param checkcode
	 */
	public void getcheck_code(String checkcode) {
		try {
			JSONObject json = new JSONObject();
			json.put("RealnameAction", "check_warrant_code");
			json.put("seller_id", userEntity.getSeller_id());
			json.put("warrant_code", checkcode);
			String params = json.toString();
			new AsyncHttpUtils().request2(params, ApiConstants.REALNAME_SERVICE, ApiConstants.REALNAME_SERVER_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int code, String response, Throwable e) {
					try {
						processResponse(response);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				private void processResponse(String response) {
					hideProgressDialog();
					try {
						if (response != null) {
							JSONObject json = new JSONObject(response);
							String Code = json.getString("Code");
							String Message = json.getString("Message");
							if (Code.equals("0000")) {
								JSONObject object = new JSONObject(json.getString("Data"));
								if (object.getString("state").equals("1")) {
									getRealNameFinish();
								} else {
									showToast(object.getString("error_msg"));
								}
							} else {
								showToast(Message);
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
	
	/**
	 * 提交所有验证完成请求
	 */
	public void getRealNameFinish() {
		try {
			JSONObject json = new JSONObject();
			json.put("RealnameAction", "set_realname_finish");
			json.put("seller_id", userEntity.getSeller_id());
			String params = json.toString();
			new AsyncHttpUtils().request2(params, ApiConstants.REALNAME_SERVICE, ApiConstants.REALNAME_SERVER_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int code, String response, Throwable e) {
					try {
						processResponse(response);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				private void processResponse(String response) {
					hideProgressDialog();
					try {
						if (response != null) {
							JSONObject json = new JSONObject(response);
							String Code = json.getString("Code");
							String Message = json.getString("Message");
							if (Code.equals("0000")) {
								startActivity(new Intent(NewWXAccountActivity.this, NewRealNameSuccessActivity.class));
								finish();
							} else {
								showToast(Message);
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
	
	/**
	 * Each tick shows the remaining whole seconds. Integer division floors them, for example 59999
	 * ms shows "(59s)" and 999 ms shows "(0s)"; onFinish makes the button clickable again with
	 * restart text.
	 */
	class CountDownSendTimer extends CountDownTimer {
		public CountDownSendTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			band_get_code.setBackgroundColor(getResources().getColor(R.color.orange_red));
			band_get_code.setTextColor(getResources().getColor(R.color.white));
			band_get_code.setText(R.string.code_restart);
			band_get_code.setTextSize(14);
			band_get_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Setting this on every tick keeps repeat requests blocked for the full 60 seconds;
			// only onFinish restores it.
			band_get_code.setClickable(false);
			band_get_code.setTextColor(getResources().getColor(R.color.white));
			band_get_code.setTextSize(12);
			band_get_code.setBackgroundColor(getResources().getColor(R.color.gray_custom));
			band_get_code.setText(getString(R.string.restart_send) + "(" + millisUntilFinished / 1000 + "s)");
		}
	}
	
   /**
    * 监听EditText事件
    */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Re-evaluates the submit button after any edit. warrant_type 1 with a stored mobile and a
	 * WeChat name needs only a code, warrant_type 1 otherwise needs phone, code and password, and
	 * warrant_type 2 needs only a code. For example, type 1 without a mobile, with phone and code
	 * filled but an empty password, leaves the button disabled.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (warrant_type == 1)
		{
			if (!TextUtils.isEmpty(userEntity.getMobile()) && !TextUtils.isEmpty(mWeiname.getText().toString())) {
				if (!TextUtils.isEmpty(userEntity.getMobile()) && !TextUtils.isEmpty(mWeiname.getText().toString())) {
					if (band_code.hasFocus()) {
						if (!TextUtils.isEmpty(band_code.getText().toString())) {
							clearcode.setVisibility(View.VISIBLE);
						} else {
							btn_bandphone.setBackgroundResource(R.drawable.btn_round_conner_gray);
							btn_bandphone.setEnabled(false);
							clearcode.setVisibility(View.GONE);
						}
					}
					// Enabling checks content whatever has focus, while disabling happens only in
					// the focused-field branches above.
					if (!TextUtils.isEmpty(band_code.getText().toString())) {
						btn_bandphone.setEnabled(true);
						btn_bandphone.setBackgroundResource(R.drawable.btn_round_conner_orange);
					}
				}
			}
			else {
				if (band_phone.hasFocus()) {
					if (!TextUtils.isEmpty(band_phone.getText().toString())) {
						clearphone.setVisibility(View.VISIBLE);
						showphone.setVisibility(View.VISIBLE);
					} else {
						btn_bandphone.setBackgroundResource(R.drawable.btn_round_conner_gray);
						btn_bandphone.setEnabled(false);
						clearphone.setVisibility(View.GONE);
						showphone.setVisibility(View.GONE);
					}
				}
				if (band_code.hasFocus()) {
					if (!TextUtils.isEmpty(band_code.getText().toString())) {
						clearcode.setVisibility(View.VISIBLE);
					} else {
						btn_bandphone.setBackgroundResource(R.drawable.btn_round_conner_gray);
						btn_bandphone.setEnabled(false);
						clearcode.setVisibility(View.GONE);
					}
				}
				if (band_password.hasFocus()) {
					if (!TextUtils.isEmpty(band_password.getText().toString())) {
						clearpwd.setVisibility(View.VISIBLE);
						showpwd.setVisibility(View.VISIBLE);
					} else {
						btn_bandphone.setBackgroundResource(R.drawable.btn_round_conner_gray);
						btn_bandphone.setEnabled(false);
						showpwd.setVisibility(View.GONE);
						clearpwd.setVisibility(View.GONE);
					}
				}
				// Re-enables only when all three fields have text, matching the three values
				// BandPhone sends.
				if (!TextUtils.isEmpty(band_phone.getText().toString()) && !TextUtils.isEmpty(band_code.getText().toString()) && !TextUtils.isEmpty(band_password.getText().toString())) {
					btn_bandphone.setEnabled(true);
					btn_bandphone.setBackgroundResource(R.drawable.btn_round_conner_orange);
				}
			}
		}
		else if (warrant_type == 2)
		{ 
			if (band_code.hasFocus()) {
				if (!TextUtils.isEmpty(band_code.getText().toString())) {
					clearcode.setVisibility(View.VISIBLE);
				} else {
					btn_bandphone.setBackgroundResource(R.drawable.btn_round_conner_gray);
					btn_bandphone.setEnabled(false);
					clearcode.setVisibility(View.GONE);
				}
			}
			if (!TextUtils.isEmpty(band_code.getText().toString())) {
				btn_bandphone.setEnabled(true);
				btn_bandphone.setBackgroundResource(R.drawable.btn_round_conner_orange);
			}
		}
	}
	
	/**
	 * A focused field with text shows its own clear button and hides the other two; losing focus
	 * always hides the field's own button. showphone and showpwd are left to afterTextChanged.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.band_phone:
			if (hasFocus) {
				if (!TextUtils.isEmpty(band_phone.getText().toString())) {
					clearphone.setVisibility(View.VISIBLE);
					clearcode.setVisibility(View.GONE);
					clearpwd.setVisibility(View.GONE);
				} else {
					clearphone.setVisibility(View.GONE);
				}
			} else {
				clearphone.setVisibility(View.GONE);
			}
			break;
		case R.id.band_code:
			if (hasFocus) {
				if (!TextUtils.isEmpty(band_code.getText().toString())) {
					clearcode.setVisibility(View.VISIBLE);
					clearphone.setVisibility(View.GONE);
					clearpwd.setVisibility(View.GONE);
				} else {
					clearcode.setVisibility(View.GONE);
				}
			} else {
				clearcode.setVisibility(View.GONE);
			}
			break;
		case R.id.band_password:
			if (hasFocus) {
				if (!TextUtils.isEmpty(band_password.getText().toString())) {
					clearpwd.setVisibility(View.VISIBLE);
					clearphone.setVisibility(View.GONE);
					clearcode.setVisibility(View.GONE);
				} else {
					clearpwd.setVisibility(View.GONE);
				}
			} else {
				clearpwd.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * 异步刷新 用户信息
	 */
	private void getUser_2() {
		CommonTask task = new CommonTask(MaisidiApplication.getContext());
		task.loadSellerBasicInfo();
	}

	/**
	 * 绑定微信异步获取数据
	 */
	public class BindWeixinTask extends AsyncTask
	{
		/**
		 * Holds the raw server reply, or stays null if building the JSON fails.
		 */
		private String result = null;

		@Override
		protected Object doInBackground(Object... params)
		{
			// execute(new String[0]) passes a String[] as the varargs array itself, so this cast
			// holds for the way the task is started here.
			return postWeixinBind((String[]) params);
		}

		/**
		 * 向后台提交微信用户信息
		 * @return 后台响应
		 */
		protected String postWeixinBind(String... params)
		{
			// Runs on the background thread and overwrites the field with the "userid" preference,
			// which becomes the user_id sent below.
			userId = PrefsManager.getInstance().getPreferences().getString("userid", null);
			try
			{
				JSONObject jb = new JSONObject();
				jb.put("sellerAction", "set_seller_weixin");
				jb.put("user_id", userId);
				jb.put("sex", wXinUserEntity.getSex());
				jb.put("nickname", wXinUserEntity.getNickname());
				jb.put("wx_unionid", wXinUserEntity.getUnionid());
				jb.put("wx_openid", wXinUserEntity.getOpenid());
				jb.put("province", wXinUserEntity.getProvince());
				jb.put("headimgurl", wXinUserEntity.getHeadimgurl());
				jb.put("city", wXinUserEntity.getCity());
				jb.put("weixin", "");
				// The weixin field is always sent empty and wx_auth is always "1".
				jb.put("wx_auth", "1");
				String json = jb.toString();
				// A blocking post, which is why it runs in doInBackground; a JSONException above
				// skips it and returns null.
				result = new HttpClient2().post(json, ApiConstants.SELLER_URL, ApiConstants.MAIN_SERVER_URL);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			return result;
		}

		protected void dispatchBindResult(String result)
		{
			parseBindResponse(result);
		}

		/**
		 * 应答解析,在ui线程执行
		 */
		@Override
		protected void onPostExecute(Object result)
		{
			// Runs on the main thread, so the parser below may touch views directly.
			dispatchBindResult((String) result);
		}

		private void parseBindResponse(String result)
		{
			// Hides the dialog from BindWX. A null result stops here, and the accounts are not
			// reloaded.
			hideProgressDialog();
			if (result != null)
			{
				try
				{
					JSONObject json = new JSONObject(result);
					String code = json.getString("Code");
					String Message = json.getString("Message");
					// The message check comes before the code check, so this server message, which
					// says the WeChat account is already bound, wins whatever Code says and is
					// replaced by a fixed hint to use another WeChat account.
					if (Message.equals("已微信绑定"))
					{
						showToast("您的微信已绑定手机号，请用其他微信账号绑定");
					}
					else if (code.equals("0000"))
					{
						// Showing the nickname makes mWeiname non-empty, which switches
						// band_get_code and the submit button away from the authorization popup.
						mllyt_myweixin.setEnabled(false);
						mWXImage.setVisibility(View.GONE);
						mWeiname.setText(NetworkUtil.decodeNickname(wXinUserEntity.getNickname()));
					}
					else
					{
						showToast(Message);
					}
					// Reloads accounts after any parsed reply, so these views may be overwritten
					// again from the server list.
					new LoadAccountTask().execute(new String[0]);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 异步获取账户信息,包括银行卡和微信绑定状态
	 */
	public class LoadAccountTask extends AsyncTask
	{
		/**
		 * Holds the raw account reply, or stays null if building the request fails.
		 */
		private String result = null;

		@Override
		protected Object doInBackground(Object... params)
		{
			return fetchAccountBase((String[]) params);
		}

		/**
		 * 向后台发送请求,获取账户状态
		 * @return 后台响应
		 */
		protected String fetchAccountBase(String... params)
		{
			// Same preference read as in BindWeixinTask; here the value is sent under the
			// seller_id key.
			userId = PrefsManager.getInstance().getPreferences().getString("userid", null);
			try
			{
				JSONObject jb = new JSONObject();
				jb.put("sellerAction", "get_seller_accountbase");
				jb.put("seller_id", userId);
				String json = jb.toString();
				result = new HttpClient2().post(json, ApiConstants.SELLER_URL, ApiConstants.MAIN_SERVER_URL);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			return result;
		}

		protected void dispatchAccountResult(String result)
		{
			parseAccountResponse(result);
		}
		
		/**
		 * 应答解析,在ui线程执行
		 */
		@Override
		protected void onPostExecute(Object result)
		{
			dispatchAccountResult((String) result);
		}

		private void parseAccountResponse(String result)
		{
			// This hide can come after a dialog shown in onActivityResult or BindWX. A null result
			// leaves every account view unchanged.
			hideProgressDialog();
			if (result != null)
			{
				try
				{
					JSONObject json = new JSONObject(result);
					String code = json.getString("Code");
					String Message = json.getString("Message");
					if (code.equals("0000"))
					{
						// Data holds a JSON string whose "acount" field is itself an array string,
						// so both are parsed again.
						String jsonData = json.getString("Data");
						JSONObject jsonObject = new JSONObject(jsonData);
						String userString = jsonObject.getString("acount");
						JSONArray JsonArray = new JSONArray(userString);
						for (int i = 0; i < JsonArray.length(); i++)
						{
							JSONObject jsonObject_i = JsonArray.getJSONObject(i);
							// Type "1" is a bank card and type "3" is WeChat; other types are
							// skipped, and a later entry of the same type overwrites an earlier
							// one.
							String type = jsonObject_i.getString("type");
							if (type.equals("1"))
							{
								BankUserName = jsonObject_i.getString("name");
								BankId = jsonObject_i.getString("keyid");
								BankName = jsonObject_i.getString("bank_name");
								// Shows only the last four characters of keyid, for example
								// "6222000011112345" becomes "2345" and is displayed as BankName +
								// "****2345".
								String show = BankId.substring(BankId.length() - 4, BankId.length());
								mBankname.setText(BankName + "****" + show);
							}
							else if (type.equals("3"))
							{
								mWXImage.setVisibility(View.GONE);
								WeiName = jsonObject_i.getString("name");
								WeiId = jsonObject_i.getString("keyid");
								mWeiname.setText(NetworkUtil.decodeNickname(WeiName));
								mllyt_myweixin.setEnabled(false);
								linear_account_band.setVisibility(View.VISIBLE);
								linear_account_notband.setVisibility(View.GONE);
								// getString turns a JSON null into the text "null", which is why
								// that literal is checked along with emptiness.
								if (!TextUtils.isEmpty(jsonObject_i.getString("bind_time")) && jsonObject_i.getString("bind_time") != null && !jsonObject_i.getString("bind_time").equals("null")) {
									account_date.setText(getString(R.string.new_sqdate) + NetworkUtil.formatDate(jsonObject_i.getString("bind_time")));
								}
								// The phone and password rows show only for type 1 with no stored
								// mobile, the same case in which onClick sends the form to
								// BandPhone.
								if (TextUtils.isEmpty(userEntity.getMobile()) && warrant_type == 1) {
									linear_bandphone.setVisibility(View.VISIBLE);
									linear_bandpwd.setVisibility(View.VISIBLE);
								} else if (!TextUtils.isEmpty(userEntity.getMobile()) && warrant_type == 1) {
									linear_bandphone.setVisibility(View.GONE);
									linear_bandpwd.setVisibility(View.GONE);
								}
								else if (warrant_type == 2) {
									linear_bandphone.setVisibility(View.GONE);
									linear_bandpwd.setVisibility(View.GONE);
								}
							}
						}
						// An empty list hides both rows. A non-empty list without a type "3" entry
						// leaves them as they were.
						if (JsonArray.length() == 0) {
							linear_bandphone.setVisibility(View.GONE);
							linear_bandpwd.setVisibility(View.GONE);
						}
					}
					else
					{
						showToast(Message);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	}


  }
