/*
 * Serves as the app's phone-and-password login screen and as the WeChat SDK callback entry that
 * the WeChat client starts with auth or share results. Phone login needs a captcha: GetImgCode
 * makes a fresh guid in Random, ImgCodeTask shows the image, and userLogin later sends that guid
 * with the phone, the encrypted password and the typed code. WeChat, QQ and Sina Weibo logins each
 * get an openid or unionid from the SDK or its web API, fill a user entity field, then post it to
 * the app server in a background task. Every successful path ends in ToUser, which opens
 * TabTransitionActivity unless the stored seller type is "2". onResp looks at the screen left on
 * ActivityStack to decide whether to hand a WeChat code back to that screen or log in here. The
 * SDK clients live on MaisidiApplication fields, so QQLogin and SinaLogin must run before their
 * callbacks and onActivityResult can use them.
 */
package com.selberix.asdsellerapk.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvelin.framework.ActivityStack;
import com.elvelin.framework.activity.TabTransitionActivity;
import com.elvelin.framework.adapter.HistoryRecordAdapter;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bounty.adapter.BountyDetailTask;
import com.elvelin.framework.bounty.adapter.BountyListTask;
import com.elvelin.framework.bounty.adapter.BountyRecordTask;
import com.elvelin.framework.bounty.adapter.BountyUserTask;
import com.elvelin.framework.bounty.adapter.TagUploadTask;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.db.AppDbManager;
import com.elvelin.framework.db.DatabaseHelper;
import com.elvelin.framework.db.columns.RecordEntity;
import com.elvelin.framework.entry.QQUserEntity;
import com.elvelin.framework.entry.SinaUserEntity;
import com.elvelin.framework.entry.UserIdEntity;
import com.elvelin.framework.entry.WeiXinUserEntity;
import com.elvelin.framework.http.JsonStringRequest;
import com.elvelin.framework.login.LoginManager;
import com.elvelin.framework.myred.entiy.response.LoginResponse;
import com.elvelin.framework.myself.activity.MySetSQAccountActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.custom.info.info_show.SellerInfoActivity;
import com.elvelin.framework.myself.guide.activity.MySelfGuideAccountActivity;
import com.elvelin.framework.myself.guide.activity.MySelfGuideQuickMoneyActivity;
import com.elvelin.framework.myself.guide.activity.NewWXAccountActivity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.DownloadSourceUtil;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PhotoUtil;
import com.elvelin.framework.util.PreferenceUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.SinaTokenStore;
import com.elvelin.framework.util.StringUtil;
import com.elvelin.framework.welcome.ModifyPasswordActivity;
import com.elvelin.framework.welcome.ResginActivity;
import com.elvelin.framework.welcome.wxqq.activity.SQIsNotActivity;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;
import com.selberix.b2bapp.wxapi.response.AccessTokenResponse;
import com.selberix.b2bapp.wxapi.response.UserInfoResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DESC:微信回调处理
 */
public class WXEntryActivity extends SuperActivity implements TextWatcher,
        View.OnClickListener, View.OnFocusChangeListener,IWXAPIEventHandler {
    /**
     * Used as the log tag, and also passed to TagUploadTask in ToUser after each successful login.
     */
    private String tag = getClass().getName();
    private LinearLayout mWelWeiXin;
    private LinearLayout mWelQQ;
    private LinearLayout mWelWeoBo;
    private LinearLayout mLinearLayout4;
    private TextView mLogin_rsgin;
    private TextView mLoginModify_password;
    EditText mLogin_phone;
    private EditText mLogin_password;
    private Button mBtn_login;
    private Button mClearPhone;
    private Button mClearpwd;
    private Button mHistoryRecordBut;
    private Button mIsPwdBut;
    private Button mLogin_clearcode;
    private Button mLogin_get_code;
    /**
     * Trimmed phone text, captured by UserLogin and GetImgCode; ImgCodeTask reads it on its worker
     * thread and userLogin sends it, so both must be set before those run.
     */
    private String loginphone = null;
    private EditText mLogin_code;
    private ImageView GetImgCode;
    /**
     * Captcha guid: a random UUID with its four hyphens removed, so 36 characters become 32. A new
     * one is made by every captcha request, and userLogin sends the latest one so the server can
     * match the typed code. It is null until the first captcha is fetched.
     */
    private String Random;
    /**
     * The screen left on top of ActivityStack when a WeChat response arrives; onResp routes on its
     * class and treats null as "no requester".
     */
    private Activity activity;
    /**
     * Loaded from preferences in GetWXLogin; CheckAccess_token builds its userinfo URL from these
     * two cached values.
     */
    private String getAccess_token;
    private String getopenid;
    private String getrefreshtoken;
    private ListView recordListView;
    HistoryRecordAdapter hRecordAdapter;
    private String keyword;
    // 是否是服务器单点登录
    private static boolean isServerSideLogin = false;
    /**
     * Encrypted password, set by UserLogin. If encrypt throws, it keeps whatever value it had
     * before, which is null on the first attempt.
     */
    private String mdpassword = null;
    /**
     * While true, the next phone-text change is treated as coming from a history pick, so
     * afterTextChanged hides the list once instead of querying again.
     */
    boolean isRecord = true;// 失去焦点，判断是否查询历史记录
    /**
     * True while the password is masked; the eye button flips it together with the transformation
     * method and icon.
     */
    private boolean isPwd = true;
    QQUserEntity qqUserEntity;
    /**
     * Set from the QQ auth JSON in initOpenidAndToken; QqLoginTask and the user-info handler read
     * it later.
     */
    private String QQOpenId;
    SinaUserEntity sinaUserEntity;
    UserEntity userEntity;
    private IUiListener loginListener;
    /**
     * Filled by parseXml from the "taskid" element of R.xml.config; up_sell_id comes from the "id"
     * element the same way.
     */
    private String taskid;// 用于确定绑定注册的推广人IDde 的键值对的key
    private String up_sell_id;// 推销员id
    private String timeZone;
	/**
	 * Taken from the launch intent in onCreate, false when absent, and forwarded to
	 * TabTransitionActivity.
	 */
	private boolean isTourist;
	UserIdEntity userIdEntity = new UserIdEntity();

	/**
	 * Built by getUserInfo before WeixinLoginTask starts; the task reads it on its worker thread
	 * and the unbound branch passes it on as an extra.
	 */
	WeiXinUserEntity wXinUserEntity = null;
	public Vibrator mVibrator;



    /**
     * Setup order matters. initView must bind the views before initEvent and TextChanged attach
     * listeners, and before handleIntent, because a WeChat result can reach onResp, which shows
     * dialogs and reads fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Drops entries of this class from ActivityStack before the base class sets up, so a
        // relaunch from WeChat does not stack a second login entry.
        ActivityStack.getInstance().removeActivity(WXEntryActivity.class);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_phone_login);
        PreferenceUtils.init();
        AppDbManager.getInstance().open();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        this.getSupportActionBar().show();
        //actionbar可见部分
        ActionBar.LayoutParams actionparams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View actionView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        this.getSupportActionBar().setCustomView(actionView, actionparams);
        this.getSupportActionBar()
                .setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ((TextView) this
                .findViewById(R.id.actionbar_title))
                .setText(getString(R.string.app_name) + getString(R.string.login));
        this.findViewById(R.id.actionbar_back).setVisibility(View.GONE);
        ImageView option_icon = (ImageView) this.findViewById(R.id.option_icon);
        option_icon.setVisibility(View.VISIBLE);
        option_icon.setOnClickListener(this);
        option_icon.setImageResource(R.drawable.close_gray);

        // The WeChat client lives on the application singleton so the click handler here and
        // onNewIntent use the same instance. It is recreated on every onCreate.
        MaisidiApplication.getInstance().api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        MaisidiApplication.getInstance().api.registerApp("YOUR_WX_APP_ID");

        //获取系统震动服务
        mVibrator =(Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);

        initView();
        this.initEvent();
        this.TextChanged();
        this.parseXml();

        // Hands the launching intent to the SDK, which calls back onReq or onResp when WeChat
        // started this activity with a result.
        MaisidiApplication.getInstance().api.handleIntent(getIntent(), this);
		 
        // Any intent with an action, such as a launcher start, triggers the auto-login check. If a
        // stored user id and is_pass both exist, the screen jumps to the tabs and finishes.
        if(!TextUtils.isEmpty(getIntent().getAction())){
            autoLogin();
        }

		if (getIntent().hasExtra("isTourist")) {
			isTourist = getIntent().getBooleanExtra("isTourist", false);
		}
		LogUtil.log(tag, "isTourist: "+isTourist);
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ActivityStack.getInstance().removeActivity(getClass());
        MaisidiApplication.getInstance().api.handleIntent(intent, this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * 监听器设置
     */
    private void initEvent() {
//		 微信登录
        mWelWeiXin.setOnClickListener(this);
//		 QQ
        mWelQQ.setOnClickListener(this);
//		 微博
        mWelWeoBo.setOnClickListener(this);
//		 清空Phone内容
        mClearPhone.setOnClickListener(this);
//		历史登录	
        mHistoryRecordBut.setOnClickListener(this);
//		 忘记密码
        mLoginModify_password.setOnClickListener(this);
//		 注册
        mLogin_rsgin.setOnClickListener(this);
//		 登录
        mBtn_login.setOnClickListener(this);
//		 清空密码
        mClearpwd.setOnClickListener(this);
//		 显示隐藏密码
        mIsPwdBut.setOnClickListener(this);
//		 清空验证码内容
        mLogin_clearcode.setOnClickListener(this);
//		 获取验证码
        mLogin_get_code.setOnClickListener(this);
//		 手机	
        mLogin_phone.setOnFocusChangeListener(this);
//		 密码
        mLogin_password.setOnFocusChangeListener(this);
//		 验证码
        mLogin_code.setOnFocusChangeListener(this);
        // Tapping the shown captcha image area fetches a new captcha, the same as the get-code
        // button.
        mLinearLayout4.setOnClickListener(this);
    }

    /**
     * 密码/手机文本更改
     */

    private void TextChanged() {
//		 手机-密码	
        mLogin_phone.addTextChangedListener(this);
//		 密码
        mLogin_password.addTextChangedListener(this);
//		 验证码
        mLogin_code.addTextChangedListener(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Optional phone passed in by the caller; it is written into the phone box once the
        // history list is wired up.
        String phone = getIntent().getStringExtra("phone");
//		微信
        mWelWeiXin = (LinearLayout) findViewById(R.id.wel_weixin);
//		QQ
        mWelQQ = (LinearLayout) findViewById(R.id.wel_qq);
//		微博
        mWelWeoBo = (LinearLayout) findViewById(R.id.wel_weibo);
//		 验证码 
        mLinearLayout4 = (LinearLayout) findViewById(R.id.linearLayout4);
//		 手机			
        mLogin_phone = (EditText) findViewById(R.id.login_phone);
//		 密码		
        mLogin_password = (EditText) findViewById(R.id.login_password);
//		 注册		
        mLogin_rsgin = (TextView) findViewById(R.id.login_rsgin);
//		忘记密码
        mLoginModify_password = (TextView) findViewById(R.id.loginModify_password);
//		 登录	
        mBtn_login = (Button) findViewById(R.id.btn_login);
//		 清除手机	
        mClearPhone = (Button) findViewById(R.id.clearphone);
//		 清除密码	
        mClearpwd = (Button) findViewById(R.id.clearpwd);
//		历史记录	
        mHistoryRecordBut = (Button) findViewById(R.id.historyrecord);
//		显示隐藏	
        mIsPwdBut = (Button) findViewById(R.id.ispwdbut);
//		清除验证码
        mLogin_clearcode = (Button) findViewById(R.id.login_clearcode);
//		获取验证码
        mLogin_get_code = (Button) findViewById(R.id.Login_get_code);
//		验证码输入框
        mLogin_code = (EditText) findViewById(R.id.login_code);
//		验证码图片
        GetImgCode = (ImageView) findViewById(R.id.GetImgCode);
//		系统时区
        timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
//		login_history
        recordListView = (ListView) findViewById(R.id.recordlist);
        // The list is one row longer than the records, and position == size is that extra last
        // row, which clears history. For example, with 3 records, positions 0 to 2 fill the phone
        // box and position 3 clears. The in-memory list is emptied first so the UI updates at
        // once, then ClearRecordTask deletes the stored rows off the main thread.
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                if (position == hRecordAdapter.getList().size()) {
                    hRecordAdapter.getList().clear();
                    hRecordAdapter.notifyDataSetChanged();
                    new ClearRecordTask().execute(new String[0]);
                } else {
                    // Set before setText so the afterTextChanged that setText triggers hides the
                    // list instead of running another query.
                    isRecord = true;
                    RecordEntity recordEntity = hRecordAdapter.getList().get(position);
                    String record = recordEntity.record;
                    if (TextUtils.isEmpty(record))
                        return;
                    mLogin_phone.setText(record);
                    // Places the cursor after the inserted number.
                    mLogin_phone.setSelection(record.length());
                }
            }
        });
        hRecordAdapter = new HistoryRecordAdapter(this);
        recordListView.setAdapter(hRecordAdapter);
        if (!TextUtils.isEmpty(phone)) {
            mLogin_phone.setText(phone);
        }
//		QQ 
        loginListener = new QqAuthListener()
        {
            @Override
            protected void onQqAuthData(JSONObject response)
            {
                LogUtil.log("SDKQQAgentPref", "AuthorSwitch_SDK:" +  SystemClock.elapsedRealtime());
                // Stores the token and openid on the Tencent client; when all three values are
                // present this goes on to request the QQ profile.
                initOpenidAndToken(response);
            }
        };
    }

    /**
     * 重写返回按钮功能
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Both the back key and the close icon only finish this screen; no other navigation happens.
     */
    private void back() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
//		//刷新验证码时调用该方法
            case R.id.Login_get_code:
                // Each request makes a new guid, so a code typed for an older image no longer
                // matches.
                GetImgCode();
                break;
//		 获取验证码		
            case R.id.linearLayout4:
                GetImgCode();
                break;
//		//登录
            case R.id.btn_login:
                keyword = mLogin_phone.getText().toString();
                // The typed phone is saved to history on a background thread before any
                // validation, so rejected numbers are recorded too.
                saveRecord(keyword);
                recordListView.setVisibility(View.GONE);
                UserLogin();
                break;
//		 微信登录
            case R.id.wel_weixin:
                // Auth is requested only when the WeChat client is installed. The state is the
                // class name, but onResp routes on the activity stack, not on this state.
                if (AppInstallChecker.isInstalled("com.tencent.mm")) {
                    SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo lets the access token obtained from the returned code read
                    // the user profile in getUserInfo.
                    req.scope = "snsapi_userinfo";
                    req.state = getClass().getName();
                    MaisidiApplication.getInstance().api.sendReq(req);
                } else {
                    this.showToast(R.string.noweixin);
                }
                break;
//		QQ登录
            case R.id.wel_qq:
                QQLogin();
                break;
//		 微博登录
            case R.id.wel_weibo:
                SinaLogin();
                break;
//只清空输入框
            case R.id.clearphone:
                mLogin_phone.setText("");
                mClearPhone.setVisibility(View.GONE);
                recordListView.setVisibility(View.GONE);
                break;
            case R.id.clearpwd:
                mLogin_password.setText("");
                mClearpwd.setVisibility(View.GONE);
                break;
            case R.id.login_clearcode:
                mLogin_code.setText("");
                mLogin_clearcode.setVisibility(View.INVISIBLE);
                break;
            case R.id.ispwdbut:
                if (isPwd) {
                    isPwd = false;
                    mLogin_password
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    mIsPwdBut.setBackgroundResource(R.drawable.pw_show_true);
                } else if (isPwd == false) {
                    isPwd = true;
                    mLogin_password
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                    mIsPwdBut.setBackgroundResource(R.drawable.pw_show_false);
                }
                break;
            case R.id.loginModify_password:
                // Forgot-password opens ModifyPasswordActivity and leaves this screen on the
                // stack.
                Intent intent = new Intent(getApplicationContext(),
                        ModifyPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.option_icon:
                back();
                break;
            case R.id.login_rsgin:
                Intent registerIntent = new Intent(getApplicationContext(),
                        ResginActivity.class);
                startActivity(registerIntent);
                break;
        }
    }


    /**
     * 点击登录QQ
     */
    private void QQLogin() {
        // 第一个参数为应用的appid
        MaisidiApplication.getInstance().mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // The profile client is built from the token of the freshly created Tencent instance;
        // onClickUserInfo uses it once initOpenidAndToken has set the token and openid.
        MaisidiApplication.getInstance().mInfo = new UserInfo(this, MaisidiApplication.getInstance().mTencent.getQQToken());
        // onClickLogin starts QQ auth only when the session is invalid, so with a still-valid
        // session this tap starts nothing.
        onClickLogin();
    }
    private void SinaLogin() {
        // Created on every tap and stored on the application, because onActivityResult forwards
        // SSO results to mSsoHandler from there.
        MaisidiApplication.getInstance().mAuthInfo = new com.sina.weibo.sdk.auth.AuthInfo(this, "YOUR_SINA_APP_KEY",
                "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        MaisidiApplication.getInstance().mSsoHandler = new SsoHandler(this, MaisidiApplication.getInstance().mAuthInfo);
        // A saved, still-valid token skips authorization and goes to updateTokenView; otherwise
        // SSO authorize runs and SinaAuthListener receives the token.
        MaisidiApplication.getInstance().mAccessToken = SinaTokenStore.readAccessToken(this);
        if (MaisidiApplication.getInstance().mAccessToken.isSessionValid()) {
            updateTokenView(true);
        } else {
            MaisidiApplication.getInstance().mSsoHandler.authorize(new SinaAuthListener());
        }
    }

    /**
     * 点击用户登录操作
     */
    private void UserLogin() {
        // Checks run in this order: network, then mobile format, then the remembered-account
        // count. Only when all pass does the request go out.
        loginphone = mLogin_phone.getText().toString().trim();
        String password = mLogin_password.getText().toString().trim();
        try {
            // On failure the exception is only printed and the request still goes out with the
            // previous mdpassword.
            mdpassword = NetworkUtil.encrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean networkAvaliable = NetworkUtil.isNetworkAvailable();
        boolean validMobile = NetworkUtil.isMobileNumber(loginphone);

        if (networkAvaliable) {
            if (validMobile) {
                // A count of up to 5 passes here. With exactly 5, handleResult still refuses an id
                // that is not already remembered.
                if (LoginManager.getInstance().getAccountCount() <= 5) {
                    userLogin(mLogin_code.getText().toString());
                } else {
                    // The accountfail string is formatted with a fixed contact number.
                    showToast(String.format(getString(R.string.accountfail), "000-00000000"));
                }
            } else {
                showToast(R.string.phoneerr);
            }
        } else {
            showToast(R.string.networkerr);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // No request types from WeChat are handled; every request is ignored.
        switch (baseReq.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A mini-program launch reply carries nothing this screen acts on, so the entry closes at
        // once without touching the stack.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProresp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProresp.extMsg; //对应小程序组件 <button open-type="launchApp"> 中的 app-parameter 属性
            finish();
            return;
        }
        // the screen that asked WeChat is the one under this entry (SuperActivity put it on the stack too)
        ActivityStack.getInstance().removeActivity(this);
        // This can be null when nothing is left on the stack; every branch below checks for null
        // before comparing class names.
        activity = ActivityStack.getInstance().currentActivity();
        switch (baseResp.errCode) {

            // A denied auth closes this entry only when the requester is one of the three
            // account-binding screens; otherwise the login screen stays open for another try.
            // Responses that are not auth, such as shares, always close.
            case BaseResp.ErrCode.ERR_AUTH_DENIED://！ 授权失败
                if (baseResp instanceof SendAuth.Resp) {
                    if (activity != null
                            && (MySelfGuideAccountActivity.class.getName().equals(
                            activity.getClass().getName()))) {
                        this.finish();
                    } else if (activity != null
                            && (MySetSQAccountActivity.class.getName().equals(
                            activity.getClass().getName()))) {
                        this.finish();
                    } else if (activity != null
                            && (SellerInfoActivity.class.getName().equals(
                            activity.getClass().getName()))) {
                        this.finish();
                    }
                } else {
                    this.finish();
                }
                break;
            // A user cancel follows the same rules as a denied auth.
            case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                if (baseResp instanceof SendAuth.Resp) {
                    if (activity != null
                            && (MySelfGuideAccountActivity.class.getName().equals(
                            activity.getClass().getName()))) {
                        this.finish();
                    } else if (activity != null
                            && (MySetSQAccountActivity.class.getName().equals(
                            activity.getClass().getName()))) {
                        this.finish();
                    } else if (activity != null
                            && (SellerInfoActivity.class.getName().equals(
                            activity.getClass().getName()))) {
                        this.finish();
                    }
                } else {
                    this.finish();
                }
                break;

            // A successful auth code is forwarded to the requesting screen as the "WCode" extra on
            // a new start of that activity, and this entry finishes. SellerInfoActivity gets a
            // local broadcast instead. Any other requester, including this login screen, runs the
            // full WeChat login here.
            case BaseResp.ErrCode.ERR_OK:
                if (baseResp instanceof SendAuth.Resp) {
                    if (activity != null
                            && (MySelfGuideAccountActivity.class.getName()
                            .equals(activity.getClass().getName()))) {
                        SendAuth.Resp WXLogin = (SendAuth.Resp) baseResp;
                        Intent intent = new Intent(WXEntryActivity.this,
                                MySelfGuideAccountActivity.class);
                        intent.putExtra("WCode", WXLogin.code);
                        startActivity(intent);
                        this.finish();
                    } else if (activity != null
                            && (MySetSQAccountActivity.class.getName().equals(activity.getClass().getName()))) {
                        SendAuth.Resp WXLogin = (SendAuth.Resp) baseResp;
                        Intent intent = new Intent(getApplicationContext(),
                                MySetSQAccountActivity.class);
                        intent.putExtra("WCode", WXLogin.code);
                        startActivity(intent);
                        this.finish();
                    } else if (activity != null
                            && (ResginActivity.class.getName().equals(activity
                            .getClass().getName()))) {
                        SendAuth.Resp WXLogin = (SendAuth.Resp) baseResp;
                        Intent intent = new Intent(getApplicationContext(),
                                ResginActivity.class);
                        intent.putExtra("WCode", WXLogin.code);
                        startActivity(intent);
                        this.finish();
                    } else if (activity != null
                            && (NewWXAccountActivity.class.getName().equals(activity
                            .getClass().getName()))) {
                        SendAuth.Resp WXLogin = (SendAuth.Resp) baseResp;
                        Intent intent = new Intent(WXEntryActivity.this,
                                NewWXAccountActivity.class);
                        intent.putExtra("WCode", WXLogin.code);
                        startActivity(intent);
                        this.finish();
                    }else if (activity != null
                            && (MySelfGuideQuickMoneyActivity.class.getName().equals(activity
                            .getClass().getName()))) {
                        SendAuth.Resp WXLogin = (SendAuth.Resp) baseResp;
                        Intent intent = new Intent(WXEntryActivity.this,
                                MySelfGuideQuickMoneyActivity.class);
                        intent.putExtra("WCode", WXLogin.code);
                        startActivity(intent);
                        this.finish();
                    } else if (activity != null
                            && (SellerInfoActivity.class.getName().equals(activity
                            .getClass().getName()))) {
                        SendAuth.Resp WXLogin = (SendAuth.Resp) baseResp;
                        // The local broadcast keeps SellerInfoActivity where it is; it only gets
                        // the code if it has registered for this action.
                        Intent i=new Intent("com.selberix.asdsellerapk.ACTION_WX_CODE");
                        i.putExtra("WCode", WXLogin.code);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
                        this.finish();

                    } else {
                        // This dialog is hidden by the error path in getAccessToken or by
                        // WeixinLoginTask's result handler.
                        this.showProgressDialog(R.string.loading);

                        // 发送订单支付成功广播
                        this.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_ORDER_PAY_SUCCESS"));

                        // Exchanges the auth code for a token, then the token for the profile,
                        // then logs in on the app server.
                        GetWXLogin(baseResp);

                    }
                } else {// 分享成功,
                    // On share success, the requester's class name is stored under two preference
                    // keys for later navigation, then four bounty refresh tasks start. All of this
                    // happens only when a requester exists.
                    if (activity != null) {
                        PrefsManager.getInstance().put("bounty_activityname",activity.getClass().getName());//悬赏的跳转activity
                        PrefsManager.getInstance().put("sub_findshare", activity.getClass().getName());//发现对外分享的activity
                        new BountyUserTask().execute(new String[0]);
                        new BountyListTask().execute(new String[0]);
                        new BountyDetailTask().execute(new String[0]);
                        new BountyRecordTask().execute(new String[0]);
                    }
                    this.finish();
                }
                break;
            default:
                break;
        }

    }

    /**
     * 微信登陆
     */

    private void GetWXLogin(BaseResp baseResp) {
        // Caches the stored token and openid into fields for CheckAccess_token. The login itself
        // always exchanges the fresh code from this response.
        getAccess_token = PrefsManager.getInstance().getPreferences().getString("access_token", "");
        getopenid = PrefsManager.getInstance().getPreferences().getString("openid", "");
        SendAuth.Resp WXLogin = (SendAuth.Resp) baseResp;
        // The code-exchange URL is built from the app id, app secret and this response's code,
        // with grant type authorization_code.
        String getCodeurl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                + "YOUR_WX_APP_ID" + "&secret=" + "YOUR_WX_APP_SECRET"
                + "&code=" + WXLogin.code + "&grant_type=authorization_code";
        getAccessToken(getCodeurl);
    }

    /**
     * 微信登录验证
     */
    private void CheckAccess_token(final String checkaccess_tokenurl) {
        // An errmsg of "ok" means the cached token is still good, so the profile is fetched with
        // the cached token and openid. Any other errmsg refreshes with getrefreshtoken and runs
        // the whole getAccessToken chain again. Parse errors are only printed.
        JsonStringRequest jsonStringRequest = new JsonStringRequest(Request.Method.GET, checkaccess_tokenurl, new JsonStringRequest.onResponseListener() {

            @Override
            public void onResponse(String response, VolleyError mError) {
                try {
                    JSONObject errcodeJSon = new JSONObject(response);
                    String errmsg = errcodeJSon.getString("errmsg");
                    if (errmsg.equals("ok")) {
                        String getUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token="
                                + getAccess_token + "&openid=" + getopenid;
                        getUserInfo(getUserInfoUrl);
                    } else {
                        String refresh_tokenurl = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid="
                                + "YOUR_WX_APP_ID" + "&grant_type=refresh_token&refresh_token="
                                + getrefreshtoken;
                        getAccessToken(refresh_tokenurl);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        MaisidiApplication.getInstance().addToRequestQueue(jsonStringRequest);

    }

    /**
     * 获取令牌接口（调用接口凭证）
     */
    private void getAccessToken(String getAccessTokenUrl) {
        // The reply is parsed into AccessTokenResponse. Its token, openid and refresh token are
        // saved to preferences, then the profile is requested with the fresh values.
        JsonStringRequest jsonStringRequest = new JsonStringRequest(Request.Method.GET, getAccessTokenUrl, new JsonStringRequest.onResponseListener() {
            @Override
            public void onResponse(String response, VolleyError mError) {
                AccessTokenResponse accessTokenResponse = JsonUtils.fromJson(response, AccessTokenResponse.class);
                try {
                    PrefsManager.getInstance().put("access_token", accessTokenResponse.access_token);
                    PrefsManager.getInstance().put("openid", accessTokenResponse.openid);
                    PrefsManager.getInstance().put("refresh_token", accessTokenResponse.refresh_token);
                    String getUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token="
                            + accessTokenResponse.access_token + "&openid=" + accessTokenResponse.openid;
                    getUserInfo(getUserInfoUrl);
                } catch (Exception e) {
                    // Any exception here, such as a null parsed object, hides the progress dialog
                    // so the screen can be used again.
                    hideProgressDialog();
                    e.printStackTrace();
                }
            }
        });
        MaisidiApplication.getInstance().addToRequestQueue(jsonStringRequest);

    }

    /**
     * 微信用户信息
     */
    private void getUserInfo(String getUserInfoUrl) {
        JsonStringRequest jsonStringRequest = new JsonStringRequest(Request.Method.GET, getUserInfoUrl, new JsonStringRequest.onResponseListener() {
            @Override
            public void onResponse(String response, VolleyError mError) {
                // Turns the profile JSON into wXinUserEntity and then starts the server login.
                // Exceptions are only printed.
                UserInfoResponse userInfoResponse = JsonUtils.fromJson(response, UserInfoResponse.class);
                try {
                    wXinUserEntity = new WeiXinUserEntity();
                    wXinUserEntity.setCity(userInfoResponse.city);

                    // Turns the JSON-escaped "\/" into "/" so the avatar URL can be loaded.
                    String citypic = userInfoResponse.headimgurl.replace("\\/", "/");
                    wXinUserEntity.setHeadimgurl(citypic);
                    // Re-encodes the nickname's characters as ISO-8859-1 bytes and decodes them as
                    // UTF-8. This recovers text whose UTF-8 bytes were read as Latin-1: "é" is
                    // bytes C3 A9, seen as "Ã©", and the round trip gives back "é".
                    String getName = new String(userInfoResponse.nickname.getBytes("ISO-8859-1"), "utf-8");
                    String name = NetworkUtil.filterString(getName);
                    wXinUserEntity.setNickname(name);
                    wXinUserEntity.setOpenid(userInfoResponse.openid);
                    wXinUserEntity.setProvince(userInfoResponse.province);
                    String status = userInfoResponse.sex;
                    wXinUserEntity.setSex(status);
                    wXinUserEntity.setUnionid(userInfoResponse.unionid);

                    // The task starts only after every field is set, because its worker thread
                    // reads the unionid and openid from this entity.
                    new WeixinLoginTask().execute(new String[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        MaisidiApplication.getInstance().addToRequestQueue(jsonStringRequest);

    }

    /**
     * 用户登录
     *
     * @param imgCode
     */
    private void userLogin(String imgCode) {
        // Sends the mobile, encrypted password, typed captcha, the guid of the last captcha
        // request, gukey and download source as one JSON body to USER_LOGIN.
        showProgressDialog(R.string.loading);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", loginphone);
        jsonObject.addProperty("password", mdpassword);
        jsonObject.addProperty("imgcheckcode", imgCode);
        jsonObject.addProperty("guid", Random);
        jsonObject.addProperty("gukey", NetworkUtil.getGukey());
        jsonObject.addProperty("download_source", DownloadSourceUtil.getDownloadSource());
        new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.USER_LOGIN, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String content, Throwable error) {
                try {
                    handleResult(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleResult(String content) throws Exception {
                hideProgressDialog();
                LoginResponse loginResponse = JsonUtils.fromJson(content, LoginResponse.class);
                // Success needs a parsed response, a non-empty Code and isSuccess(). Otherwise the
                // server's Message is shown, or a generic error when there is none.
                if (loginResponse != null && !TextUtils.isEmpty(loginResponse.Code) && loginResponse.isSuccess()) {
                    int times = LoginManager.getInstance().getAccountCount();
                    // For example, with 5 remembered accounts and a new id, login is refused. An
                    // id that is already remembered passes, as does any id when fewer than 5 are
                    // stored.
                    if (times == 5 && LoginManager.getInstance().countAccount((String.valueOf(loginResponse.Data.id))) == 0) {
                        showToast(String.format(getString(R.string.accountfail), "000-00000000"));
                    } else {
                        LoginManager.getInstance().addAccount((String.valueOf(loginResponse.Data.id)));
                        // Login type "0" marks phone login here; the other paths save "2" for
                        // WeChat, "3" for QQ and "4" for Sina.
                        NetworkUtil.saveUserInfo(String.valueOf(loginResponse.Data.id), loginphone, "0", mdpassword, String.valueOf(loginResponse.Data.id), String.valueOf(loginResponse.Data.seller_type), "", String.valueOf(loginResponse.Data.is_pass));
                        ToUser();
                    }

                } else if (loginResponse != null && !TextUtils.isEmpty(loginResponse.Message)) {
                    showToast(loginResponse.Message);
                } else {
                    showToast(R.string.requesterror);
                }
            }
        });
    }

    /**
     * 图片验证码
     */

    private void GetImgCode() {
        // The captcha is requested for the typed phone, so the phone must pass the same network
        // and format checks as login.
        loginphone = mLogin_phone.getText().toString().trim();
        boolean networkAvaliable = NetworkUtil.isNetworkAvailable();
        boolean validMobile = NetworkUtil.isMobileNumber(loginphone);
        if (networkAvaliable) {
            if (validMobile) {
                // The task starts before the dialog is shown. onPostExecute runs later on the main
                // thread, so its hideProgressDialog comes after this show.
                new ImgCodeTask().execute(new String[0]);
                this.showProgressDialog(R.string.loading);
            } else {
                showToast(R.string.phoneerr);
            }
        } else {
            showToast(R.string.networkerr);
        }
    }

    /**
     * Raw AsyncTask: the request runs in doInBackground and the UI update in onPostExecute on the
     * main thread.
     */
    public class ImgCodeTask extends AsyncTask {

        private String result = null;

        @Override
        protected Object doInBackground(Object... params) {// 子线程 //

            // Callers pass new String[0], which Java hands over as the Object... array itself, so
            // its runtime type is String[] and this cast holds. execute() with no arguments would
            // create an Object[] and the cast would throw.
            return sendImgCode((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {// 主线程
            onImgCodeResult((String) result);
        }

        /**
         * 验证码json
         *
         * @param params
         * @return
         */
        @SuppressWarnings("null")
        protected String sendImgCode(String... params) {
            // Random is written here on the worker thread and read later by userLogin on the main
            // thread.
            String uuid = UUID.randomUUID().toString();
            Random = uuid.replace("-", "");
            try {
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("guid", Random);
                jsonobject.put("mobile", loginphone);
                String jsonStr = jsonobject.toString();
                result = new HttpClient2().request(jsonStr, ApiConstants.IMG_CODE, ApiConstants.BASE_URL);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Null when building the JSON fails; handleImgCodeResult then shows the data error.
            return result;
        }

        /**
         * 验证码信息json处理
         *
         * @param result
         */
        protected void onImgCodeResult(String result) {

            handleImgCodeResult(result);
        }

        /**
         * 验证码信息显示
         *
         * @param result
         */

        private void handleImgCodeResult(String result) {
            // Code "0000" means success, and Data holds the image url. On success the get-code
            // button is hidden and the image area shown. Every branch hides the progress dialog.
            if (result != null) {
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    String Code = jsonobject.getString("Code");
                    String Message = jsonobject.getString("Message");
                    if (Code.equals("0000")) {
                        // getString returns an embedded object as its JSON text, so this parse
                        // works whether Data arrives as an object or as a JSON-encoded string.
                        JSONObject data = new JSONObject(jsonobject.getString("Data"));
                        mLogin_get_code.setVisibility(View.GONE);
                        mLinearLayout4.setVisibility(View.VISIBLE);
                        ImageLoader2.loadImage(WXEntryActivity.this, data.getString("url"), GetImgCode,
                                R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, 0);
                        hideProgressDialog();
                    } else {
                        hideProgressDialog();
                        showToast(Message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgressDialog();
                    showToast(R.string.dataerr);
                }
            } else {
                hideProgressDialog();
                showToast(R.string.dataerr);
            }
        }
    }

    class SinaAuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            // A valid token goes to updateTokenView and is then saved with SinaTokenStore. An
            // invalid one shows the bundle's "code" value as a toast.
            MaisidiApplication.getInstance().mAccessToken = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(values);
            if (MaisidiApplication.getInstance().mAccessToken.isSessionValid()) {
                updateTokenView(false);
                SinaTokenStore.writeAccessToken(WXEntryActivity.this,MaisidiApplication.getInstance().mAccessToken);
            } else {
                String code = values.getString("code");
                showToast(code);
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWeiboException(WeiboException e) {
            // An SDK exception falls back to fetching the profile with whatever token the
            // application currently holds.
            SinaUserInfo();
        }

    }

    /**
     * 判断是否可以自动登陆
     */
    private void autoLogin() {
        // Both a stored user id and an is_pass value are needed; if either is empty the login form
        // stays.
        String userId = PrefsManager.getInstance().getPreferences().getString("euserId", "");
        String is_pass = PrefsManager.getInstance().getPreferences().getString("is_pass", "");
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(is_pass)) {
            toTabTransition();
        }

    }


    public class SinaLoginTask extends AsyncTask {

        private String result = null;

        @Override
        protected Object doInBackground(Object... params) {// 子线程
            return sendSinaLogin((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {// 主线程
            onSinaLoginResult((String) result);
        }

        /**
         * json部分
         *
         * @param params
         * @return
         */
        @SuppressWarnings("null")
        protected String sendSinaLogin(String... params) {
            // Sends the Sina idstr as openid plus gukey. Unlike the WeChat and QQ tasks, no
            // download_source is sent.
            try {
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("openid", sinaUserEntity.getOpenid());
                jsonobject.put("gukey", NetworkUtil.getGukey());
                String jsonStr = jsonobject.toString();
                result = new HttpClient2().request(jsonStr, ApiConstants.SINA_LOGIN, ApiConstants.BASE_URL);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * 调用该方法进行json连接
         */
        protected void onSinaLoginResult(String result) {// 连接json

            handleSinaLoginResult(result);
        }

        /**
         * 连接json进行处理
         */
        private void handleSinaLoginResult(String result) {
            // Hides the dialog that GetSinaUserInfo showed, whatever the result.
            hideProgressDialog();
            try {
                if (result != null) {
                    JSONObject jsonObject = new JSONObject(result);
                    String Code = jsonObject.getString("Code");
                    String Message = jsonObject.getString("Message");

                    // Same account-limit rule as phone login: with 5 remembered accounts, only an
                    // already-known id may log in.
                    if (Code.equals("0000")) {
                        JSONObject data = new JSONObject(jsonObject.getString("Data"));
                        String id = data.getString("id");
                        int times = LoginManager.getInstance().getAccountCount();
                        if (times == 5 && LoginManager.getInstance().countAccount((id)) == 0) {
                            showToast(String.format(getString(R.string.accountfail), "000-00000000"));
                        } else {
                            LoginManager.getInstance().addAccount(id);
                            // Login type "4"; the Sina openid fills both the second and fourth
                            // positions.
                            NetworkUtil.saveUserInfo("", sinaUserEntity.getOpenid(), "4", sinaUserEntity.getOpenid(), id, data.getString("seller_type"), "", data.getString("is_pass"));
                            ToUser();
                        }
                    } else if (Message.equals("该账户未绑定")) {
                        // An unbound Sina account goes to registration with isResgin "3", while
                        // unbound WeChat and QQ accounts go to SQIsNotActivity with "1" and "2".
                        Intent it = new Intent(WXEntryActivity.this, ResginActivity.class);
                        it.putExtra("isResgin", "3");
                        it.putExtra("SinaUserEntity", sinaUserEntity);
                        startActivity(it);
                    } else {
                        showToast(Message);
                    }
                } else {
                    showToast(R.string.dataerr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    public class WeixinLoginTask extends AsyncTask {

        private String result = null;

        @Override
        protected Object doInBackground(Object... params) {// 子线程
            return sendWeixinLogin((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {// 主线程
            onWeixinLoginResult((String) result);
        }

        /**
         * json部分
         *
         * @param params
         * @return
         */
        @SuppressWarnings("null")
        protected String sendWeixinLogin(String... params) {
            try {
                JSONObject jsonobject = new JSONObject();
                // The server gets both unionid and openid for WeChat login.
                jsonobject.put("unionid", wXinUserEntity.getUnionid());
                jsonobject.put("openid", wXinUserEntity.getOpenid());
                jsonobject.put("gukey", NetworkUtil.getGukey());
                jsonobject.put("download_source", DownloadSourceUtil.getDownloadSource());
                String jsonStr = jsonobject.toString();
                result = new HttpClient2().request(jsonStr, ApiConstants.WEIXIN_LOGIN, ApiConstants.BASE_URL);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * 调用该方法进行json连接
         */
        protected void onWeixinLoginResult(String result) {// 连接json

            handleWeixinLoginResult(result);
        }

        /**
         * 连接json进行处理
         */
        private void handleWeixinLoginResult(String result) {
            hideProgressDialog();
            try {
                if (result != null) {
                    JSONObject jsonObject = new JSONObject(result);
                    String Code = jsonObject.getString("Code");
                    String Message = jsonObject.getString("Message");

                    if (Code.equals("0000")) {
                        JSONObject data = new JSONObject(jsonObject.getString("Data"));
                        String id = data.getString("id");
                        int times = LoginManager.getInstance().getAccountCount();
                        if (times == 5 && LoginManager.getInstance().countAccount((id)) == 0) {
                            showToast(String.format(getString(R.string.accountfail), "000-00000000"));
                        } else {
                            LoginManager.getInstance().addAccount(id);
                            // Login type "2"; the unionid takes the second position and the openid
                            // the fourth.
                            NetworkUtil.saveUserInfo("", wXinUserEntity.getUnionid(), "2", wXinUserEntity.getOpenid(), id, data.getString("seller_type"), "", data.getString("is_pass"));
                            ToUser();
                        }
                    } else if (Message.equals("该账户未绑定")) {
                        Intent it = new Intent(WXEntryActivity.this, SQIsNotActivity.class);
                        it.putExtra("isResgin", "1");
                        it.putExtra("WeiXinUserEntity", wXinUserEntity);
                        startActivity(it);
                    } else {
                        showToast(Message);
                    }
                } else {
                    // A null result means the request failed or the JSON could not be built.
                    showToast("授权登录失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * 用户信息处理
     */
    private void ToUser() {
        // The tag upload starts before the role check, so it also runs for accounts that are then
        // refused.
        new TagUploadTask().execute(new String[]{tag});
//		登录成功跳转
        if (PrefsManager.getInstance().getPreferences().getString("dt_seller_type", "0").equals("2")) {
            this.showToast("该角色不允许登录");
        } else {
            toTabTransition();
        }
    }


    /**
     * Finishing after the start keeps back navigation from the tabs from returning to this login
     * screen.
     */
    private void toTabTransition() {
        Intent intent = new Intent(getApplicationContext(), TabTransitionActivity.class);
        intent.putExtra("isTourist", isTourist);
        startActivity(intent);
        finish();

    }

    /**
     * 解析initialization内的值
     */
    private void parseXml() {
        try {
            XmlResourceParser parser = getResources().getXml(R.xml.config);
            // nextText returns the element's text and leaves the parser on its END_TAG, and next()
            // then moves past it. Elements that are missing leave the fields null, and any parse
            // error is only printed.
            while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlResourceParser.START_TAG) {
                    if (parser.getName().equals("id")) {
                        up_sell_id = parser.nextText();
                    } else if (parser.getName().equals("taskid")) {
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
     * qq登录
     */
    private void onClickLogin() {
        // Auth starts only with an invalid session. loginListener gets the result through
        // onActivityResult and Tencent.handleResultData.
        if (!MaisidiApplication.getInstance().mTencent.isSessionValid()) {
            MaisidiApplication.getInstance().mTencent.login(this, "all", loginListener);
            isServerSideLogin = false;
            LogUtil.log("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
        }
    }

    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            // getString throws if a key is missing, and the catch then stops the flow silently.
            // All three values must be non-empty before the session is set.
            final String accessToken = jsonObject.getString("access_token");
            final String expiresIn = jsonObject.getString("expires_in");
            QQOpenId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn)
                    && !TextUtils.isEmpty(QQOpenId)) {
                MaisidiApplication.getInstance().mTencent.setAccessToken(accessToken, expiresIn);
                MaisidiApplication.getInstance().mTencent.setOpenId(QQOpenId);
                onClickUserInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取qq用户信息
     */
    private void onClickUserInfo() {
        // ready needs a Tencent instance, a valid session and a non-null openid; if any is
        // missing, no profile is requested.
        if (ready(WXEntryActivity.this)) {
            MaisidiApplication.getInstance().mInfo.getUserInfo(new QqUserInfoListener(WXEntryActivity.this, "get_simple_userinfo"));
        }
    }

    /**
     * SDK callbacks are posted to a Handler as what 0 for complete, 1 for error and 2 for cancel,
     * and handled there. The cancelled flag, when true, makes each callback drop its result.
     */
    public class QqUserInfoListener implements IUiListener {
        private String scope;
        private Context context;
        private boolean cancelled;

        public QqUserInfoListener(Context context, String scope) {
            this.context = context;
            this.scope = scope;
        }

        @Override
        public void onComplete(Object response) {
            if (cancelled) {
                return;
            }
            Message msg = messageHandler.obtainMessage();
            msg.what = 0;
            msg.obj = response;
            messageHandler.sendMessage(msg);
        }


        @Override
        public void onError(UiError e) {
            if (cancelled) {
                return;
            }
            Message msg = messageHandler.obtainMessage();
            msg.what = 1;
            msg.obj = e;
            messageHandler.sendMessage(msg);
        }


        @Override
        public void onCancel() {
            if (cancelled) {
                return;
            }
            Message msg = messageHandler.obtainMessage();
            msg.what = 2;
            messageHandler.sendMessage(msg);
        }

        /**
         * The no-argument Handler binds to the looper of the thread that constructs this listener,
         * so messages are handled there.
         */
        private Handler messageHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        JSONObject response = (JSONObject) msg.obj;
                        qqUserEntity = new QQUserEntity();
                        try {
                            qqUserEntity.setCity(response.getString("city"));
                            // Uses the figureurl_qq_2 avatar and turns escaped "\/" into "/".
                            String citypic = response.getString("figureurl_qq_2").replace("\\/", "/");
                            qqUserEntity.setHeadimgurl(citypic);
                            qqUserEntity.setNickname(StringUtil.filterNickname(response.getString("nickname")));
                            qqUserEntity.setProvince(response.getString("province"));
                            qqUserEntity.setSex(response.getString("gender"));
                            qqUserEntity.setOpenid(QQOpenId);
                            // The login task starts only after the entity is filled; a missing
                            // profile key throws first and no login happens.
                            new QqLoginTask().execute(new String[0]);
                            showProgressDialog(R.string.loading);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        UiError mError = (UiError) msg.obj;
                        // Shows the SDK error message and detail in a dialog, then calls
                        // dismissDialog.
                        PhotoUtil.showResultDialog(context, "errorMsg:" + mError.errorMessage + "errorDetail:" + mError.errorDetail, "onError");
                        PhotoUtil.dismissDialog();
                        break;
                    case 2:
                        PhotoUtil.showMessage((Activity) context, "onCancel");
                        break;
                    default:
                        break;
                }
            }

        };

    }

    /**
     * Null-safe check on the application-held Tencent client; context is not read.
     */
    public static boolean ready(Context context) {
        if (MaisidiApplication.getInstance().mTencent == null) {
            return false;
        }
        boolean ready = MaisidiApplication.getInstance().mTencent.isSessionValid()
                && MaisidiApplication.getInstance().mTencent.getQQToken().getOpenId() != null;
        return ready;
    }


//********************* QQ登录**************/

    public class QqLoginTask extends AsyncTask {

        private String result = null;

        @Override
        protected Object doInBackground(Object... params) {// 子线程
            return sendQqLogin((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {// 主线程
            onQqLoginResult((String) result);
        }

        /**
         * json部分
         *
         * @param params
         * @return
         */
        @SuppressWarnings("null")
        protected String sendQqLogin(String... params) {
            // Sends the QQ openid, gukey and download source to QQ_LOGIN.
            try {
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("openid", QQOpenId);
                jsonobject.put("gukey", NetworkUtil.getGukey());
                jsonobject.put("download_source", DownloadSourceUtil.getDownloadSource());
                String jsonStr = jsonobject.toString();
                result = new HttpClient2().request(jsonStr, ApiConstants.QQ_LOGIN, ApiConstants.BASE_URL);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * 调用该方法进行json连接
         */
        protected void onQqLoginResult(String result) {// 连接json
            handleQqLoginResult(result);
        }

        /**
         * 连接json进行处理
         */
        private void handleQqLoginResult(String result) {
            hideProgressDialog();
            try {
                if (result != null) {
                    JSONObject jsonObject = new JSONObject(result);
                    String Code = jsonObject.getString("Code");
                    String Message = jsonObject.getString("Message");
                    if (Code.equals("0000")) {
                        JSONObject data = new JSONObject(jsonObject.getString("Data"));
                        String id = data.getString("id");
                        int times = LoginManager.getInstance().getAccountCount();
                        if (times == 5 && LoginManager.getInstance().countAccount((id)) == 0) {
                            showToast(String.format(getString(R.string.accountfail), "000-00000000"));
                        } else {
                            LoginManager.getInstance().addAccount(id);
                            // Login type "3"; QQOpenId fills the second, fourth and seventh
                            // positions.
                            NetworkUtil.saveUserInfo("", QQOpenId, "3", QQOpenId, id, data.getString("seller_type"), QQOpenId, data.getString("is_pass"));
                            ToUser();
                        }
                    } else if (Message.equals("该账户未绑定")) {
                        // Logs out of the QQ session first, so the next QQ tap authorizes again
                        // instead of being skipped by onClickLogin.
                        if (ready(getApplicationContext())) {
                            MaisidiApplication.getInstance().mTencent.logout(getApplicationContext());
                        }
                        Intent it = new Intent(WXEntryActivity.this, SQIsNotActivity.class);
                        it.putExtra("isResgin", "2");
                        it.putExtra("QQUserEntity", qqUserEntity);
                        startActivity(it);
                    } else {
                        showToast(Message);
                    }
                } else {
                    showToast("QQ登录失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * *********** QQ登录返回 ***********
     */
    class QqAuthListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // A null or empty JSON response is ignored, so onQqAuthData only receives a response
            // with content.
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            onQqAuthData(jsonResponse);
        }

        @Override
        public void onError(UiError e) {
            PhotoUtil.dismissDialog();
        }

        /**
         * Hook for subclasses; the instance in initView overrides it to pass the token to
         * initOpenidAndToken.
         */
        protected void onQqAuthData(JSONObject response) {
        }

        @Override
        public void onCancel() {
            PhotoUtil.dismissDialog();
            if (isServerSideLogin) {
                isServerSideLogin = false;
            }
        }
    }




//******************************新浪用户信息*********************************//

    /**
     * 令牌过期时间与当前时间相同则重新授权，否则获取新浪用户信息
     */
    private void updateTokenView(boolean hasExisted) {
        // Formats the expiry time and the current time as strings to the second. Only an exact
        // string match re-authorizes; every other case fetches the profile with the current token.
        String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                .format(new Date(
                        (MaisidiApplication.getInstance().mAccessToken.getExpiresTime())));
        Date newdate = new Date();
        String strnewdate = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss")
                .format(newdate);
        if (date.equals(strnewdate)) {
            MaisidiApplication.getInstance().mSsoHandler.authorize(new SinaAuthListener());
        } else {
            SinaUserInfo();
        }
    }

    /**
     * 调用该方法连接调用新浪用户信息json
     */
    private void SinaUserInfo() {
        // The token and uid come from the token held on the application, set by SinaLogin or
        // SinaAuthListener.
        String SinaUserUrl = "https://api.weibo.com/2/users/show.json?access_token="
                + MaisidiApplication.getInstance().mAccessToken.getToken()
                + "&uid=" + MaisidiApplication.getInstance().mAccessToken.getUid();
        GetSinaUserInfo(SinaUserUrl);
    }

    /**
     * 新浪用户信息json
     *
     * @param SinaUserUrl
     */
    private void GetSinaUserInfo(String SinaUserUrl) {
        JsonStringRequest jsonStringRequest = new JsonStringRequest(Request.Method.GET, SinaUserUrl.toString(), new JsonStringRequest.onResponseListener() {
            @Override
            public void onResponse(String response, VolleyError mError) {
                try {
                    // getString throws on any missing field, and the catch then skips the server
                    // login with no message to the user.
                    JSONObject sinajsonObject = new JSONObject(response);
                    sinaUserEntity = new SinaUserEntity();
                    sinaUserEntity.setCity(sinajsonObject.getString("city")); //城市代码
                    sinaUserEntity.setHeadimgurl(sinajsonObject.getString("profile_image_url"));//头像地址
                    sinaUserEntity.setNickname(sinajsonObject.getString("screen_name"));//用户昵称
                    sinaUserEntity.setOpenid(sinajsonObject.getString("idstr"));//用户ID
                    sinaUserEntity.setProvince(sinajsonObject.getString("province"));//省份
                    sinaUserEntity.setSex(sinajsonObject.getString("gender"));//性别 男m 女f
                    sinaUserEntity.setLocation(sinajsonObject.getString("location"));//地址
                    // SinaLoginTask reads sinaUserEntity on its worker thread, so the entity is
                    // fully filled before the task starts.
                    new SinaLoginTask().execute(new String[0]);
                    showProgressDialog(R.string.loading);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        MaisidiApplication.getInstance().addToRequestQueue(jsonStringRequest);

    }

    /**
     * One listener serves all three fields, and focus tells which one changed. Any focused field
     * that turns empty disables login. The final check re-enables it only when phone, password and
     * captcha are all non-empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (mLogin_phone.hasFocus()) {
            if (!TextUtils.isEmpty(mLogin_phone.getText().toString())) {
                // isRecord starts true, so the first keystroke in the phone box only hides the
                // list and clears the flag. From the second keystroke on, each change shows the
                // list and queries history with the full text.
                if (isRecord) {
                    isRecord = false;
                    recordListView.setVisibility(View.GONE);
                } else {
                    recordListView.setVisibility(View.VISIBLE);
                    keyword = mLogin_phone.getText().toString();
                    new RecordQueryTask().execute(new String[]{keyword});
                }
                mClearPhone.setVisibility(View.VISIBLE);
            } else {
                // Clearing the box resets the flag, so the next typed character queries history
                // again.
                isRecord = false;
                recordListView.setVisibility(View.GONE);
                mBtn_login.setBackgroundResource(R.drawable.btn_round_conner_gray);
                mBtn_login.setEnabled(false);
            }
        }
        if (mLogin_password.hasFocus()) {
            if (!TextUtils.isEmpty(mLogin_password.getText().toString())) {
                mClearpwd.setVisibility(View.VISIBLE);
            } else {
                mBtn_login.setBackgroundResource(R.drawable.btn_round_conner_gray);
                mBtn_login.setEnabled(false);
            }
        }
        if (mLogin_code.hasFocus()) {
            if (!TextUtils.isEmpty(mLogin_code.getText().toString())) {
                mLogin_clearcode.setVisibility(View.VISIBLE);
            } else {
                mBtn_login.setBackgroundResource(R.drawable.btn_round_conner_gray);
                mBtn_login.setEnabled(false);
            }
        }
        // Runs after the per-field checks, so with all three fields filled the button ends up
        // enabled.
        if (!TextUtils.isEmpty(mLogin_phone.getText().toString())
                && !TextUtils.isEmpty(mLogin_password.getText().toString())
                && !TextUtils.isEmpty(mLogin_code.getText().toString())) {
            mBtn_login.setEnabled(true);
            mBtn_login.setBackgroundResource(R.drawable.btn_round_conner_orange);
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
     * Deletes every "record_account" row in the background; it has no onPostExecute because the
     * click handler already cleared the list.
     */
    class ClearRecordTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object... arg0) {
            return clearRecords((String[]) arg0);
        }

        protected String clearRecords(String... params) {
            DatabaseHelper.getInstance().deleteRecords("record_account");
            return null;
        }
    }

    /**
     * The keyword is kept from doInBackground for onPostExecute, so the adapter highlights the
     * same text that was queried.
     */
    class RecordQueryTask extends AsyncTask {
        private String keyword;

        @Override
        protected Object doInBackground(Object... arg0) {
            return queryRecords((String[]) arg0);
        }

        @Override
        protected void onPostExecute(Object result) {
            showRecords((List<RecordEntity>) result);
        }

        protected List<RecordEntity> queryRecords(String... params) {
            keyword = params[0];
            return DatabaseHelper.getInstance().queryRecords("record_account", keyword);
        }

        /**
         * The adapter list is replaced, not appended, and the list view is hidden when no record
         * matches.
         */
        protected void showRecords(List<RecordEntity> records) {
            hRecordAdapter.setKeyword(keyword);
            hRecordAdapter.getList().clear();
            if (records != null && records.size() > 0) {
                hRecordAdapter.getList().addAll(records);
            }
            hRecordAdapter.notifyDataSetChanged();
            if (hRecordAdapter.getList().size() == 0) {
                recordListView.setVisibility(View.GONE);
            } else {
                recordListView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fire-and-forget insert on a plain thread; the result is never checked.
     */
    private void saveRecord(final String record) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                DatabaseHelper.getInstance().insertRecord("record_account", record);
            }
        };
        thread.start();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus on a non-empty field shows only that field's clear button and hides the
        // others. Losing focus or being empty hides it. The captcha clear button uses INVISIBLE,
        // so it keeps its layout space.
        switch (v.getId()) {
            case R.id.login_phone:
                if (hasFocus && !TextUtils.isEmpty(mLogin_phone.getText().toString())) {
                    mClearPhone.setVisibility(View.VISIBLE);
                    mClearpwd.setVisibility(View.GONE);
                    mLogin_clearcode.setVisibility(View.INVISIBLE);
                } else {
                    // Leaving the phone box also hides history and resets isRecord, so the next
                    // edit there queries again.
                    isRecord = false;
                    recordListView.setVisibility(View.GONE);
                    mClearPhone.setVisibility(View.GONE);
                }

                break;
            case R.id.login_password:
                if (hasFocus && !TextUtils.isEmpty(mLogin_password.getText().toString())) {
                    mClearpwd.setVisibility(View.VISIBLE);
                    mClearPhone.setVisibility(View.GONE);
                    mLogin_clearcode.setVisibility(View.INVISIBLE);
                } else {
                    mClearpwd.setVisibility(View.GONE);
                }
                break;
            case R.id.login_code:
                if (hasFocus && !TextUtils.isEmpty(mLogin_code.getText().toString())) {
                    mLogin_clearcode.setVisibility(View.VISIBLE);
                    mClearPhone.setVisibility(View.GONE);
                    mClearpwd.setVisibility(View.GONE);
                } else {
                    mLogin_clearcode.setVisibility(View.INVISIBLE);
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // QQ登录授权结果
        if (requestCode == 10100) {
            // Request code 10100 with result 10101 goes to the Tencent SDK with loginListener.
            // Every request code other than 10100 and 10102 goes to the Sina SSO handler, but only
            // once SinaLogin has created it.
            if (resultCode == 10101) {
                Tencent.handleResultData(data, loginListener);
            }
        } else if (requestCode != 10102) {
            // 新浪微博授权结果
            if (MaisidiApplication.getInstance().mSsoHandler != null) {
                MaisidiApplication.getInstance().mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

}
