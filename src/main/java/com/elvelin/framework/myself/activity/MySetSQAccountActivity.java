/*
 * Shows a seller's WeChat, QQ and Weibo account links and lets the seller link a new one. On
 * create it reads the seller id and phone from preferences and a referrer id from an XML resource,
 * then runs AuthStatusTask, which posts "seller_get_auth" and fills each provider's row from the
 * reply. Tapping an enabled row starts that provider's OAuth flow: WeChat returns a code through
 * the launch or a new intent, QQ through LoginListener, and Weibo through onActivityResult and
 * SinaAuthListener. Each path fetches the provider's profile into one of the user entity fields
 * and then runs its register task, whose success reply reruns AuthStatusTask to refresh the rows.
 * The Tencent, UserInfo and Weibo SDK objects live on the application singleton and are shared
 * between these steps.
 */
package com.elvelin.framework.myself.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.entry.QQUserEntity;
import com.elvelin.framework.entry.SinaUserEntity;
import com.elvelin.framework.entry.WeiXinUserEntity;
import com.elvelin.framework.http.JsonStringRequest;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AccessTokenKeeper;
import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.NicknameUtil;
import com.elvelin.framework.util.PhotoUtil;
import com.elvelin.framework.util.PrefsManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen with three provider rows; every network result ends in a UI update on the main
 * thread, through Volley callbacks, AsyncTask.onPostExecute or a Handler.
 */
public class MySetSQAccountActivity extends SuperActivity implements View.OnClickListener {
    UserEntity userEntity = new UserEntity();
    QQUserEntity qqUserEntity = new QQUserEntity();
    SinaUserEntity sinaUserEntity = new SinaUserEntity();
    /**
     * Stays null until the WeChat profile reply is parsed in GetUserAccess_token, and
     * WeixinRegisterTask reads it only after that.
     */
    WeiXinUserEntity wXinUserEntity;
    /**
     * Set in initOpenidAndToken and copied into qqUserEntity by the profile handler, which reads
     * no openid from the profile reply.
     */
    private String QQOpenId;
    private LinearLayout linerawx;
    /**
     * Sent as "mobile" in every register request; it is null when the "euserName" preference is
     * absent.
     */
    private String strPhone;
    private TextView mQQname;
    private TextView mWxname;
    private TextView mQQSQ, mWXSQ, mSINASQ;
    private LinearLayout lineraqq;
    private LinearLayout lineraxl;
    /**
     * Seller id used only by AuthStatusTask to query the link state.
     */
    private String userId;
    /**
     * Text of the last <id> element in R.xml.config, because parseXml overwrites the field at each
     * match; it stays null if there is none or parsing fails.
     */
    private String up_seller_id;
    private ImageView wximage;
    private ImageView qqimage;
    private TextView mXlname;
    private LinearLayout mllyt_qqacount;
    private LinearLayout mllyt_sinaacount;
    private LinearLayout mllyt_wxaccount;
    private ImageView sinaimage;
    private TextView wxsq_date;
    private TextView qqsq_date;
    private TextView kfphone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sqaccound);
        // The toolbar id comes from the picture library's R class, so the layout must contain a
        // view with that id or the cast target is null.
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();
        // The custom view fills the whole bar and is centred; with only DISPLAY_SHOW_CUSTOM set
        // below, the default title and home views are hidden.
        ActionBar.LayoutParams customParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View ActionBarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        ActionBarView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(ActionBarView, customParams);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView actionbar_title = (TextView) findViewById(R.id.actionbar_title);
        actionbar_title.setText(R.string.sq);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        // initView must run before initEvent, which attaches listeners to the rows found there;
        // the status query comes last so its reply can fill those views.
        initView();
        initEvent();
        SQAccount();
    }

    private void initEvent() {
        mllyt_wxaccount.setOnClickListener(this);
        mllyt_qqacount.setOnClickListener(this);
        mllyt_sinaacount.setOnClickListener(this);
    }

    private void initView() {
        userId = PrefsManager.getInstance().getPreferences().getString("userid", userEntity.getSeller_id());
        strPhone = PrefsManager.getInstance().getPreferences().getString("euserName", null);
        userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
        qqUserEntity = (QQUserEntity) getIntent().getSerializableExtra("QQUserEntity");
        sinaUserEntity = (SinaUserEntity) getIntent().getSerializableExtra("SinaUserEntity");
        mWxname = (TextView) findViewById(R.id.wxname);
        mQQname = (TextView) findViewById(R.id.qqname);
        mXlname = (TextView) findViewById(R.id.xlname);
        mQQSQ = (TextView) findViewById(R.id.qqsq);
        mWXSQ = (TextView) findViewById(R.id.wxsq);
        mSINASQ = (TextView) findViewById(R.id.sinasq);
        lineraqq = (LinearLayout) findViewById(R.id.lineraqq);
        linerawx = (LinearLayout) findViewById(R.id.linerawx);
        lineraxl = (LinearLayout) findViewById(R.id.lineraxl);
        wximage = (ImageView) findViewById(R.id.wximage);
        qqimage = (ImageView) findViewById(R.id.qqimage);
        sinaimage = (ImageView) findViewById(R.id.sinaimage);
        mllyt_qqacount = (LinearLayout) findViewById(R.id.llyt_qqacount);
        mllyt_sinaacount = (LinearLayout) findViewById(R.id.llyt_sinaacount);
        mllyt_wxaccount = (LinearLayout) findViewById(R.id.llyt_wxaccount);
        wxsq_date = (TextView) findViewById(R.id.wxsq_date);
        qqsq_date = (TextView) findViewById(R.id.qqsq_date);
        kfphone = (TextView) findViewById(R.id.kfphone);
        // The service phone is placed into the format string's placeholder.
        kfphone.setText(String.format(getString(R.string.new_sq_show4), "0000-00000000"));
        parseXml();
        // Handles a WeChat authorization code if this launch intent already carries the "WCode"
        // extra.
        BindWXMoney(getIntent());
        // The anonymous subclass supplies the handleLoginInfo hook that the base LoginListener
        // leaves empty; it must exist before QQLogin passes it to Tencent.login.
        loginListener = new LoginListener() {
            @Override
            protected void handleLoginInfo(JSONObject jsonObject) {
                LogUtil.debug("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
                initOpenidAndToken(jsonObject);
            }
        };
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A later intent carrying "WCode" reaches the running instance here; it is passed on
        // directly because getIntent() still returns the first intent.
        super.onNewIntent(intent);
        BindWXMoney(intent);
    }

    /**
     * Walks the parser events; at an "id" start tag nextText reads the text and leaves the parser
     * on the end tag, and next() then moves past it. Any exception is printed and leaves
     * up_seller_id unchanged.
     */
    private void parseXml() {
        try {
            XmlResourceParser xml = getResources().getXml(R.xml.config);
            while (xml.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (xml.getEventType() == XmlResourceParser.START_TAG && xml.getName().equals("id")) {
                    up_seller_id = xml.nextText();
                }
                xml.next();
            }
            xml.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void SQAccount() {
        // Without a connection only a toast appears and no query runs; otherwise the dialog shown
        // here is hidden in updateAuthViews.
        if (NetworkUtil.isNetworkConnected()) {
            (new AuthStatusTask()).execute(new String[0]);
            showProgressDialog(R.string.loading);
        } else {
            showToast(R.string.networkerr);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            // WeChat row: hands an authorization request to the WeChat app; the resulting code
            // comes back as the "WCode" extra handled by BindWXMoney.
            case R.id.llyt_wxaccount:
                //微信授权
                if (AppInstallChecker.isInstalled("com.tencent.mm")) {
                    SendAuth.Req req = new SendAuth.Req();
                    // The snsapi_userinfo scope is what allows the later sns/userinfo call in
                    // CheckRefresh_token to succeed.
                    req.scope = "snsapi_userinfo";
                    // The state value carries this class's name through the WeChat round trip.
                    req.state = getClass().getName();
                    MaisidiApplication.getInstance().api.sendReq(req);
                } else {
                    // If the WeChat app is not installed, only a toast appears.
                    showToast(R.string.noweixin);
                }
                break;
            case R.id.llyt_qqacount:
                QQLogin();
                break;
            //新浪微博授权
            case R.id.llyt_sinaacount:
                SinaLogin();
                break;
        }
    }

    private void BindWXMoney(Intent intent) {
        String WCode = intent.getStringExtra("WCode");
        // Normal launches carry no code, so this returns and nothing is requested.
        if (TextUtils.isEmpty(WCode)) {
            return;
        }
        // Builds the OAuth URL that exchanges the one-time code for an access token and openid.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://api.weixin.qq.com/sns/oauth2/access_token?");
        stringBuilder.append("appid=YOUR_WX_APP_ID&");
        stringBuilder.append("secret=YOUR_WX_APP_SECRET&");
        stringBuilder.append("code=" + WCode + "&");
        stringBuilder.append("grant_type=authorization_code");
        CheckRefresh_token(stringBuilder.toString());
    }

    /**
     * First of two chained GET requests: the token reply supplies access_token and openid for the
     * profile URL passed to GetUserAccess_token. The error argument is not checked, so a failed
     * request reaches the catch when the body cannot be parsed, and the chain stops after the
     * stack trace is printed.
     */
    private void CheckRefresh_token(String url) {
        JsonStringRequest request = new JsonStringRequest(Request.Method.GET,
                url.toString(), new JsonStringRequest.onResponseListener() {
            @Override
            public void onResponse(String response, VolleyError error) {
                try {
                    JSONObject json = new JSONObject(response);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("https://api.weixin.qq.com/sns/userinfo?");
                    stringBuilder.append("access_token=" + json.getString("access_token") + "&");
                    stringBuilder.append("openid=" + json.getString("openid"));
                    GetUserAccess_token(stringBuilder.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        MaisidiApplication.getInstance().addToRequestQueue(request);
    }


    /**
     * Second request: parses the WeChat profile into a new WeiXinUserEntity and then starts
     * WeixinRegisterTask. A missing key, such as "unionid", throws before the task starts, so
     * nothing is registered and no dialog appears.
     */
    private void GetUserAccess_token(String url) {
        JsonStringRequest request = new JsonStringRequest(Request.Method.GET, url.toString(), new JsonStringRequest.onResponseListener() {
            @Override
            public void onResponse(String response, VolleyError error) {
                try {
                    JSONObject json = new JSONObject(response);
                    wXinUserEntity = new WeiXinUserEntity();
                    wXinUserEntity.setCity(json.getString("city"));
                    String imageUrl = json.getString("headimgurl");
                    imageUrl = imageUrl.replace("\\/", "/");
                    wXinUserEntity.setHeadimgurl(imageUrl);
                    String nickName = json.getString("nickname");
                    // Treats each character of the nickname as one ISO-8859-1 byte and decodes
                    // those bytes as UTF-8, which repairs a UTF-8 name that was read as Latin-1.
                    nickName = new String(nickName.getBytes("ISO-8859-1"), "utf-8");
                    // Stored in encoded form; updateAuthViews later shows the server's copy
                    // through NetworkUtil.decodeNickname.
                    String nickname = NetworkUtil.encodeNickname(nickName);
                    wXinUserEntity.setNickname(nickname);
                    wXinUserEntity.setOpenid(json.getString("openid"));
                    wXinUserEntity.setProvince(json.getString("province"));
                    wXinUserEntity.setSex(json.getInt("sex"));
                    wXinUserEntity.setUnionid(json.getString("unionid"));
                    (new WeixinRegisterTask()).execute(new String[0]);
                    showProgressDialog(R.string.loading);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        MaisidiApplication.getInstance().addToRequestQueue(request);
    }

    //QQ授权绑定接口
    private void QQLogin() {
        // Creates a fresh Tencent instance and a UserInfo bound to its token object on each tap;
        // initOpenidAndToken later sets the token and openid on this same instance, so the profile
        // call made through mInfo uses them.
        MaisidiApplication.getInstance().mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        MaisidiApplication.getInstance().mInfo = new UserInfo(this, MaisidiApplication.getInstance().mTencent.getQQToken());
        onClickLogin();
    }

    private static boolean isServerSideLogin = false;
    private IUiListener loginListener;

    private void onClickLogin() {
        // Login starts only when no valid session exists; with a valid session the tap does
        // nothing further.
        if (!MaisidiApplication.getInstance().mTencent.isSessionValid()) {
            MaisidiApplication.getInstance().mTencent.login(this, "all", loginListener);
            isServerSideLogin = false;
            LogUtil.debug("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
        }
    }

    /**
     * Base QQ login callback: it rejects null or empty responses with a failure dialog and passes
     * any other JSON object to handleLoginInfo.
     */
    class LoginListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                PhotoUtil.showResultDialog(MySetSQAccountActivity.this, "返回为空", "登录失败");
                return;
            }
            // Any non-null response is cast to JSONObject; a response of another type would throw
            // ClassCastException here.
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                PhotoUtil.showResultDialog(MySetSQAccountActivity.this, "返回为空", "登录失败");
                return;
            }
            handleLoginInfo((JSONObject) response);
        }

        /**
         * Empty hook; the instance built in initView overrides it to call initOpenidAndToken.
         */
        protected void handleLoginInfo(JSONObject object) {

        }

        @Override
        public void onError(UiError uiError) {
            PhotoUtil.toastMessage(MySetSQAccountActivity.this, "onError: " + uiError.errorDetail);
            PhotoUtil.dismissDialog();
        }

        @Override
        public void onCancel() {
            PhotoUtil.toastMessage(MySetSQAccountActivity.this, "onCancel: ");
            PhotoUtil.dismissDialog();
            if (isServerSideLogin) {
                isServerSideLogin = false;
            }
        }

    }

    /**
     * Reads the token, expiry and openid from the QQ login reply; all three must be non-empty
     * before they are set on Tencent and the profile is requested. A missing key throws
     * JSONException, which is swallowed without any message.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            // Saved before the emptiness check, so QQOpenId is updated even when the profile
            // request is skipped.
            QQOpenId = openId;
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                MaisidiApplication.getInstance().mTencent.setAccessToken(token, expires);
                MaisidiApplication.getInstance().mTencent.setOpenId(openId);
                onClickUserInfo();
            }
        } catch (Exception e) {
        }
    }

    private void onClickUserInfo() {
        // The profile is requested only when WXEntryActivity.ready reports true for this context.
        boolean ready = WXEntryActivity.ready(this);
        if (!ready) {
            return;
        }
        IUiListener listener = new QQUserInfoListener(this, "get_simple_userinfo");
        MaisidiApplication.getInstance().mInfo.getUserInfo(listener);
    }

    /**
     * Relays QQ profile callbacks as Handler messages: what 0 carries the JSON reply and what 1
     * carries the UiError. Every callback returns early once cancelled is set.
     */
    public class QQUserInfoListener implements IUiListener {

        private Context context;
        private String scope;

        public QQUserInfoListener(Context context, String scope) {
            this.context = context;
            this.scope = scope;
        }

        /**
         * A Handler built without a Looper binds to the thread that constructs the listener, which
         * is the thread that runs onClickUserInfo.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Builds a new QQUserEntity from the profile reply, then starts
                        // QQRegisterTask; a missing key skips registration and only prints the
                        // stack trace.
                        JSONObject response = (JSONObject) msg.obj;
                        try {
                            qqUserEntity = new QQUserEntity();
                            qqUserEntity.setCity(response.getString("city"));
                            // The figureurl_qq_2 field supplies the avatar URL, with escaped
                            // slashes made plain as in the WeChat path.
                            String imageUrl = response.getString("figureurl_qq_2");
                            imageUrl = imageUrl.replace("\\/", "/");
                            qqUserEntity.setHeadimgurl(imageUrl);
                            String nickName = NicknameUtil.normalize(response.getString("nickname"));
                            qqUserEntity.setNickname(nickName);
                            qqUserEntity.setProvince(response.getString("province"));
                            qqUserEntity.setSex(response.getString("gender"));
                            // Uses the openid saved at login, since this handler reads none from
                            // the profile reply.
                            qqUserEntity.setOpenid(QQOpenId);
                            (new QQRegisterTask()).execute(new String[0]);
                            showProgressDialog(R.string.loading);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        UiError error = (UiError) msg.obj;
                        // Shows the SDK's message and detail in a dialog and closes any dialog
                        // opened through PhotoUtil.
                        PhotoUtil.showResultDialog(context, "errorMsg:" + error.errorMessage + "errorDetail:" + error.errorDetail, "onError");
                        PhotoUtil.dismissDialog();
                        break;
                }
            }
        };

        @Override
        public void onComplete(Object response) {
            if (cancelled) {
                return;
            }
            Message msg = handler.obtainMessage();
            msg.what = 0;
            msg.obj = response;
            handler.sendMessage(msg);

        }

        private boolean cancelled;

        @Override
        public void onError(UiError e) {
            if (cancelled) {
                return;
            }

            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = e;
            handler.sendMessage(msg);
        }

        @Override
        public void onCancel() {
            if (cancelled) {
                return;
            }
            Message msg = handler.obtainMessage();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }

    /**
     * Weibo row: builds the auth info and SSO handler on the application singleton, then loads any
     * stored token. A valid stored token goes straight to updateTokenView; otherwise SSO
     * authorization runs, and its result returns through onActivityResult.
     */
    private void SinaLogin() {
        // 快速授权认证
        MaisidiApplication.getInstance().mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        MaisidiApplication.getInstance().mSsoHandler = new SsoHandler(MySetSQAccountActivity.this, MaisidiApplication.getInstance().mAuthInfo);
        MaisidiApplication.getInstance().mAccessToken = AccessTokenKeeper.readAccessToken(MySetSQAccountActivity.this);
        if (MaisidiApplication.getInstance().mAccessToken.isSessionValid()) {
            updateTokenView(true);
        } else {
            MaisidiApplication.getInstance().mSsoHandler.authorize(new SinaAuthListener());
        }
    }

    /**
     * Formats the token expiry and the current time as strings and compares them. Only an exact
     * string match starts authorization again; any other value goes on to fetch the profile.
     */
    private void updateTokenView(boolean hasExisted) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"); //设置日期格式
        String dates = df.format(new Date(MaisidiApplication.getInstance().mAccessToken.getExpiresTime()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");//设置日期格式
        String date = sdf.format(new Date());// new Date()为获取当前系统时间
        if (dates.equals(date)) {
            MaisidiApplication.getInstance().mSsoHandler.authorize(new SinaAuthListener());
        } else {
            SinaUserInfo();
        }
    }

    //新浪授权用户信息
    private void SinaUserInfo() {
        // Builds the users/show URL from the token and uid held on the application singleton.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://api.weibo.com/2/users/show.json?");
        stringBuilder.append("access_token=" + MaisidiApplication.getInstance().mAccessToken.getToken() + "&");
        stringBuilder.append("uid=" + MaisidiApplication.getInstance().mAccessToken.getUid());
        GetSinaUserInfo(stringBuilder.toString());
    }

    //sina授权解析用户信息
    private void GetSinaUserInfo(String url) {
        // Parses the Weibo profile into a new SinaUserEntity, using idstr as the openid, then
        // starts SinaRegisterTask; the error argument is not checked, and a parse failure only
        // prints the stack trace.
        JsonStringRequest request = new JsonStringRequest(Request.Method.GET, url.toString(), new JsonStringRequest.onResponseListener() {
            @Override
            public void onResponse(String response, VolleyError error) {
                try {
                    JSONObject json = new JSONObject(response);
                    sinaUserEntity = new SinaUserEntity();
                    sinaUserEntity.setCity(json.getString("city"));
                    String imageUrl = json.getString("profile_image_url");
                    sinaUserEntity.setHeadimgurl(imageUrl);
                    sinaUserEntity.setNickname(json.getString("screen_name"));
                    sinaUserEntity.setOpenid(json.getString("idstr"));
                    sinaUserEntity.setProvince(json.getString("province"));
                    String gender = json.getString("gender");
                    sinaUserEntity.setSex(gender);
                    sinaUserEntity.setLocation(json.getString("location"));
                    (new SinaRegisterTask()).execute(new String[0]);
                    showProgressDialog(R.string.loading);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        MaisidiApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Receives the SSO result, which onActivityResult forwards through authorizeCallBack.
     */
    class SinaAuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            // Replaces the shared token with one parsed from the returned bundle.
            MaisidiApplication.getInstance().mAccessToken = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(values);
            if (MaisidiApplication.getInstance().mAccessToken.isSessionValid()) {
                updateTokenView(false);
                // Stored so that the next SinaLogin can skip authorization while the token stays
                // valid.
                AccessTokenKeeper.writeAccessToken(getApplicationContext(), MaisidiApplication.getInstance().mAccessToken);
            } else {
                String code = values.getString("code");
                showToast("code");
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Tries the profile request with whatever token is currently held on the application
            // singleton.
            SinaUserInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to the Weibo SSO handler when one exists; the handler is
        // created only after the Weibo row is tapped, hence the null check.
        super.onActivityResult(requestCode, resultCode, data);
        if (MaisidiApplication.getInstance().mSsoHandler != null) {
            MaisidiApplication.getInstance().mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    //weixin授权注册接口
    public class WeixinRegisterTask extends AsyncTask {
        /**
         * Stays null when building the JSON fails, and parseResult then does nothing apart from
         * hiding the dialog.
         */
        private String result = null;

        @Override
        protected Object doInBackground(Object[] params) {
            // execute(new String[0]) passes that String[] as the params array, so the cast
            // succeeds and the varargs method receives an empty array.
            return submitWeixinAuth((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((String) o);
        }

        /**
         * Runs on the background thread and posts a "seller_wxauth_reg" body built from the WeChat
         * profile, the phone, an empty password, the referrer id and the seller id.
         */
        protected String submitWeixinAuth(String... params) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sellerAction", "seller_wxauth_reg");
                jsonObject.put("sex", wXinUserEntity.getSex());
                jsonObject.put("nickname", wXinUserEntity.getNickname());
                jsonObject.put("unionid", wXinUserEntity.getUnionid());
                jsonObject.put("province", wXinUserEntity.getProvince());
                jsonObject.put("openid", wXinUserEntity.getOpenid());
                jsonObject.put("headimgurl", wXinUserEntity.getHeadimgurl());
                jsonObject.put("city", wXinUserEntity.getCity());
                jsonObject.put("mobile", strPhone);
                jsonObject.put("password", "");
                jsonObject.put("up_seller_id", up_seller_id);
                jsonObject.put("seller_id", userEntity.getSeller_id());
                String postDataParams = jsonObject.toString();
                HttpClient2 httpClient2 = new HttpClient2();
                result = httpClient2.post(postDataParams, ApiConstants.SELLER_URL, ApiConstants.BASE_URL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResult(String response) {
            parseResult(response);
        }

        private void parseResult(String response) {
            // Hides the dialog opened in GetUserAccess_token before anything else, so it closes
            // even when the reply is null.
            hideProgressDialog();
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("Code");
                    String msg = jsonObject.getString("Message");
                    // Only Code "0000" counts as success; it reruns the status query, without a
                    // dialog, to refresh the rows. Any other code shows a fixed string rather than
                    // the server message.
                    if (code.equals("0000")) {
                        (new AuthStatusTask()).execute(new String[0]);

                    } else {
                        showToast(R.string.weinxinresgin);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //sina注册接口
    public class SinaRegisterTask extends AsyncTask {
        /**
         * Null when building the JSON fails; parseResult then shows the data-error toast.
         */
        private String result = null;

        @Override
        protected Object doInBackground(Object[] params) {
            // Same array cast as in WeixinRegisterTask; the params themselves are not used.
            return submitSinaAuth((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((String) o);
        }

        /**
         * Posts "seller_sinaauth_reg" with the Weibo profile, including location. Unlike the other
         * two register tasks, it sends no seller_id.
         */
        protected String submitSinaAuth(String... params) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sellerAction", "seller_sinaauth_reg");
                jsonObject.put("sex", sinaUserEntity.getSex());
                jsonObject.put("nickname", sinaUserEntity.getNickname());
                jsonObject.put("province", sinaUserEntity.getProvince());
                jsonObject.put("openid", sinaUserEntity.getOpenid());
                jsonObject.put("headimgurl", sinaUserEntity.getHeadimgurl());
                jsonObject.put("city", sinaUserEntity.getCity());
                jsonObject.put("location", sinaUserEntity.getLocation());
                jsonObject.put("mobile", strPhone);
                jsonObject.put("password", "");
                jsonObject.put("up_seller_id", up_seller_id);
                String postDataParams = jsonObject.toString();
                HttpClient2 httpClient2 = new HttpClient2();
                result = httpClient2.post(postDataParams, ApiConstants.SELLER_URL, ApiConstants.BASE_URL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResult(String response) {
            parseResult(response);
        }

        /**
         * A null reply shows the data-error toast, a non-"0000" code shows the server's Message,
         * and "0000" reruns the status query.
         */
        private void parseResult(String response) {
            hideProgressDialog();
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("Code");
                    String msg = jsonObject.getString("Message");
                    if (code.equals("0000")) {
                        (new AuthStatusTask()).execute(new String[0]);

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

    //QQ注册接口
    public class QQRegisterTask extends AsyncTask {
        /**
         * Null when building the JSON fails, which leads to the data-error toast.
         */
        private String result = null;

        @Override
        protected Object doInBackground(Object[] params) {
            return submitQQAuth((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((String) o);
        }

        /**
         * Posts "seller_qqauth_reg" with the QQ profile, phone, empty password, referrer id and
         * seller id; the openid comes from the login step.
         */
        protected String submitQQAuth(String... params) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sellerAction", "seller_qqauth_reg");
                jsonObject.put("sex", qqUserEntity.getSex());
                jsonObject.put("nickname", qqUserEntity.getNickname());
                jsonObject.put("province", qqUserEntity.getProvince());
                jsonObject.put("openid", qqUserEntity.getOpenid());
                jsonObject.put("headimgurl", qqUserEntity.getHeadimgurl());
                jsonObject.put("city", qqUserEntity.getCity());
                jsonObject.put("mobile", strPhone);
                jsonObject.put("password", "");
                jsonObject.put("up_seller_id", up_seller_id);
                jsonObject.put("seller_id", userEntity.getSeller_id());
                String postDataParams = jsonObject.toString();
                HttpClient2 httpClient2 = new HttpClient2();
                result = httpClient2.post(postDataParams, ApiConstants.SELLER_URL, ApiConstants.BASE_URL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResult(String response) {
            parseResult(response);
        }

        /**
         * Hides the dialog shown by the QQ profile handler, then handles the reply the same way as
         * the Weibo task.
         */
        private void parseResult(String response) {
            hideProgressDialog();

            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("Code");
                    String msg = jsonObject.getString("Message");
                    if (code.equals("0000")) {
                        (new AuthStatusTask()).execute(new String[0]);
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

    //授权查询接口
    public class AuthStatusTask extends AsyncTask {
        /**
         * Reply body, or null when building the JSON fails.
         */
        private String result = null;

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchAuthStatus((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((String) o);
        }

        /**
         * Posts "seller_get_auth" with the seller id from preferences; the reply's Data holds one
         * object each for "wx", "qq" and "sina".
         */
        protected String fetchAuthStatus(String... params) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sellerAction", "seller_get_auth");
                jsonObject.put("seller_id", userId);
                String postDataParams = jsonObject.toString();
                HttpClient2 httpClient2 = new HttpClient2();
                result = httpClient2.post(postDataParams, ApiConstants.SELLER_URL, ApiConstants.BASE_URL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;

        }

        protected void handleResult(String response) {
            updateAuthViews(response);
        }

        /**
         * For each provider whose "auth" is "1", it shows the nickname and the linked label, hides
         * the arrow image, shows the linked container and disables the row; otherwise it hides the
         * container. Providers are read in order, so if, for example, "qq" is missing, the WeChat
         * row is already updated while QQ and Weibo stay as they were. A non-"0000" code changes
         * nothing and shows no message.
         */
        private void updateAuthViews(String response) {
            hideProgressDialog();
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("Code");
                    String msg = jsonObject.getString("Message");
                    if (code.equals("0000")) {
                        // Data arrives as a string that holds JSON, so it is read as a string and
                        // parsed a second time; the provider objects below are handled the same
                        // way.
                        JSONObject jsonObjectData = new JSONObject(jsonObject.getString("Data"));
                        // 微信授权查询
                        JSONObject jsonObjectWx = new JSONObject(jsonObjectData.getString("wx"));
                        String wx = jsonObjectWx.getString("auth");
                        if (wx.equals("1")) {
                            String wxNickName = jsonObjectWx.getString("nick_name");
                            // WeChat nicknames are decoded here, to match the encoding applied in
                            // GetUserAccess_token; the QQ and Weibo names are shown as received.
                            mWxname.setText(NetworkUtil.decodeNickname(wxNickName));
                            mWXSQ.setText(R.string.yesshouquan);
                            wximage.setVisibility(View.GONE);
                            // A disabled view does not dispatch clicks, so a linked row no longer
                            // starts authorization, and no shown code enables it again.
                            mllyt_wxaccount.setEnabled(false);
                            linerawx.setVisibility(View.VISIBLE);
                            // Only the WeChat and QQ rows show an authorization date; the Weibo
                            // branch sets none.
                            wxsq_date.setText(getString(R.string.new_sqdate) + NetworkUtil.formatDate(jsonObjectWx.getString("auth_date")));
                        } else {
                            linerawx.setVisibility(View.GONE);
                        }
                        // QQ授权查询
                        JSONObject jSONObjectQQ = new JSONObject(jsonObjectData.getString("qq"));
                        String qq = jSONObjectQQ.getString("auth");
                        if (qq.equals("1")) {
                            String qqNickName = jSONObjectQQ.getString("nick_name");
                            mQQname.setText(qqNickName);
                            mQQSQ.setText(R.string.yesshouquan);
                            qqimage.setVisibility(View.GONE);
                            mllyt_qqacount.setEnabled(false);
                            lineraqq.setVisibility(View.VISIBLE);
                            qqsq_date.setText(getString(R.string.new_sqdate) + NetworkUtil.formatDate(jSONObjectQQ.getString("auth_date")));
                        } else {
                            lineraqq.setVisibility(View.GONE);
                        }
                        // sina授权查询
                        JSONObject jsonObjectSina = new JSONObject(jsonObjectData.getString("sina"));
                        String sina = jsonObjectSina.getString("auth");
                        if (sina.equals("1")) {
                            String sinaNickName = jsonObjectSina.getString("nick_name");
                            mXlname.setText(sinaNickName);
                            mSINASQ.setText(R.string.yesshouquan);
                            sinaimage.setVisibility(View.GONE);
                            mllyt_sinaacount.setEnabled(false);
                            lineraxl.setVisibility(View.VISIBLE);
                        } else {
                            lineraxl.setVisibility(View.GONE);
                        }

                    }
                } else {
                    showToast(R.string.dataerr);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }
}
