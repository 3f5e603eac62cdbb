package com.elvelin.framework.welcome.wxqq.activity;

import android.content.Intent;
import android.net.Uri;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.activity.TabTransitionActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.entry.QQUserEntity;
import com.elvelin.framework.entry.WeiXinUserEntity;
import com.elvelin.framework.login.LoginManager;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.welcome.UserAgreementActivity;
import com.selberix.asdsellerapk.R;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that binds a phone number to a WeChat or QQ sign-in. isResgin "1" selects the WeChat
 * path; any other value selects the QQ path. For sending codes, only "2" selects QQ.
 */
public class BandPhoneActivity extends SuperActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    private EditText register_phone, register_code, register_password;
    private Button btn_bandphone, clearphone, clearcode, register_get_code, ispwdbut, clearpwd;
    private String strPhone = null, strCode;
    private GetCodeCountDownTimer time;

    @Override
    protected void onDestroy() {
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }
    private ImageView Image_logo;
    private boolean isPwd = true;
    private String taskid = null;
    private String isResgin = null;
    /**
     * Bind mode set by the get-code response. "0" means no code has been requested yet, "1" means
     * a password is also required, and "2" means phone and code are enough. While it is "0",
     * tapping bind sends nothing.
     */
    private String is_band_phone = "0";
    private WeiXinUserEntity wXinUserEntity = new WeiXinUserEntity();
    private QQUserEntity qqUserEntity = new QQUserEntity();
    private String up_seller_id;
    private String timeZone;
    private LinearLayout linear_pwd;
    private String mpassword;
    UserEntity userEntity = new UserEntity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_phone);
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(v, params);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView mTitle = findViewById(R.id.actionbar_title);
        mTitle.setText(R.string.new_band_phone);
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
        isResgin = getIntent().getStringExtra("isResgin");
        // Only the entity for the chosen platform is expected in the intent. The other one may
        // arrive null, and it replaces the default instance set on the field.
        wXinUserEntity = (WeiXinUserEntity) getIntent().getSerializableExtra("WeiXinUserEntity");
        qqUserEntity = (QQUserEntity) getIntent().getSerializableExtra("QQUserEntity");

        userEntity = UserUtils.getUserEntity();
        register_phone = findViewById(R.id.register_phone);
        register_code = findViewById(R.id.register_code);
        clearphone = findViewById(R.id.clearphone);
        register_get_code = findViewById(R.id.register_get_code);
        btn_bandphone = findViewById(R.id.btn_bandphone);
        clearcode = findViewById(R.id.register_clearcode);
        Image_logo = findViewById(R.id.Image_logo);
        linear_pwd = findViewById(R.id.linear_pwd);
        clearpwd = findViewById(R.id.clearpwd);
        ispwdbut = findViewById(R.id.ispwdbut);
        register_password = findViewById(R.id.register_password);
        timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);

        // isResgin must be present in the intent. A null value throws here, and again in every
        // click and dialog path that compares it.
        if (isResgin.equals("1")) {
            Image_logo.setImageResource(R.drawable.wx_band);
        } else {
            Image_logo.setImageResource(R.drawable.qq_band);
        }
    }

    private void TextChanged() {
        register_phone.addTextChangedListener(this);
        register_code.addTextChangedListener(this);
        register_password.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.btn_bandphone:
                try {
                    // The progress dialog is only hidden inside a response handler. If
                    // is_band_phone is still "0", no request is sent, so the dialog is not shown.
                    if (!is_band_phone.equals("0")) {
                        showProgressDialog(R.string.loading);
                    }
                    strPhone = register_phone.getText().toString();
                    strCode = register_code.getText().toString();
                    // The password is encrypted even in mode "2", where it is not sent and an
                    // empty string goes instead.
                    mpassword = NetworkUtil.encryptPassword(register_password.getText().toString());
                    if (isResgin.equals("1")) {
                        if (is_band_phone.equals("1")) {
                            WXLogin(strPhone, mpassword, strCode);
                        } else if (is_band_phone.equals("2")) {
                            WXLogin(strPhone, "", strCode);
                        }
                    } else {
                        if (is_band_phone.equals("1")) {
                            QQLoginPhone(strPhone, mpassword, strCode);
                        } else if (is_band_phone.equals("2")) {
                            QQLoginPhone(strPhone, "", strCode);
                        }
                    }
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
            case R.id.ispwdbut:
                if (isPwd) {
                    isPwd = false;
                    // 显示密码
                    register_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 输入框中显示的为文本
                    ispwdbut.setBackgroundResource(R.drawable.pw_show_true);
                } else if (!isPwd) {
                    isPwd = true;
                    // 隐藏密码
                    register_password.setTransformationMethod(PasswordTransformationMethod.getInstance());// 输入框中显示的为密码
                    ispwdbut.setBackgroundResource(R.drawable.pw_show_false);
                }
                break;
            case R.id.linear_lxkf:
                // Dial intent, not call intent, so no call permission is needed. These two cases
                // only fire if the views get this listener, and initEvent does not register them.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000000"));
                startActivity(intent);
                break;
            case R.id.linear_service:
                startActivity(new Intent(getApplicationContext(), UserAgreementActivity.class));
                break;
            case R.id.register_clearcode:
                register_code.setText("");
                clearcode.setVisibility(View.GONE);
                break;
            case R.id.register_get_code:
                strPhone = register_phone.getText().toString();
                // Only emptiness is checked here. Format and network are checked in
                // reginGetTwoCode.
                if (!TextUtils.isEmpty(register_phone.getText().toString())) {
                    reginGetTwoCode(strPhone);
                } else {
                    showToast(R.string.phoneerr);
                }
                break;
        }
    }

    private void reginGetTwoCode(String strPhone) {
        boolean flag = NetworkUtil.isNetworkAvailable();
        boolean phoneVaild = NetworkUtil.isValidPhone(strPhone);
        // A new 60 s timer ticking every 1 s is created on each request, so the countdown shows 59
        // down to 1 s. Any earlier timer is not cancelled and keeps running alongside it.
        time = new GetCodeCountDownTimer(60000, 1000);
        if (flag) {// 有网络
            if (phoneVaild) {
                showProgressDialog(R.string.loading);
                // The type code for this request differs from isResgin. WeChat "1" sends "0" and
                // QQ "2" sends "1". Any other isResgin value sends nothing and leaves the progress
                // dialog showing.
                if (isResgin.equals("1")) {
                    getCode(strPhone, "0");
                } else if (isResgin.equals("2")) {
                    getCode(strPhone, "1");
                }

            } else {
                showToast(R.string.phoneerr);
            }
        } else {
            showToast(R.string.networkerr);
        }
    }

    /**
     * Starts the countdown on the main looper, since the response callback may run off the UI
     * thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    time.start();
                    break;
            }
        }
    };

    class GetCodeCountDownTimer extends CountDownTimer {
        public GetCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            register_get_code.setTextColor(getResources().getColor(R.color.bountytask_reward_task));
            register_get_code.setText(R.string.code_restart);
            register_get_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is disabled on every tick rather than at start, so it stays clickable
            // until the first tick arrives.
            register_get_code.setClickable(false);
            register_get_code.setTextColor(getResources().getColor(R.color.orange_red));
            register_get_code.setText(getString(R.string.task_detail_left) + (millisUntilFinished / 1000) + "秒");
        }
    }

    /**
     * Shared by all three fields, so focus tells which field changed. Emptying any focused field
     * disables bind. Bind is re-enabled only when every field required by the current mode is
     * filled.
     */
    @Override
    public void afterTextChanged(Editable arg0) {
        if (register_phone.hasFocus()) {
            if (!TextUtils.isEmpty(register_phone.getText().toString())) {
                clearphone.setVisibility(View.VISIBLE);
            } else {
                btn_bandphone.setBackgroundResource(R.drawable.btn_round_conner_gray);
                btn_bandphone.setEnabled(false);
            }
        }
        if (register_code.hasFocus()) {
            if (!TextUtils.isEmpty(register_code.getText().toString())) {
                clearcode.setVisibility(View.VISIBLE);
            } else {
                btn_bandphone.setBackgroundResource(R.drawable.btn_round_conner_gray);
                btn_bandphone.setEnabled(false);
            }
        }
        // The password is required only when the server answered "0000" (mode "1").
        if (is_band_phone.equals("1")) {
            if (register_password.hasFocus()) {
                if (!TextUtils.isEmpty(register_password.getText().toString())) {
                    clearpwd.setVisibility(View.VISIBLE);
                } else {
                    btn_bandphone.setBackgroundResource(R.drawable.btn_round_conner_gray);
                    btn_bandphone.setEnabled(false);
                }
            }
            if (!TextUtils.isEmpty(register_phone.getText().toString()) && !TextUtils.isEmpty(register_code.getText().toString()) && !TextUtils.isEmpty(register_password.getText().toString())) {
                btn_bandphone.setEnabled(true);
                btn_bandphone.setBackgroundResource(R.drawable.btn_round_conner_orange);
            }
        } else {
            if (!TextUtils.isEmpty(register_phone.getText().toString()) && !TextUtils.isEmpty(register_code.getText().toString())) {
                btn_bandphone.setEnabled(true);
                btn_bandphone.setBackgroundResource(R.drawable.btn_round_conner_orange);
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.register_phone:
                // Only one clear button shows at a time: the one for the focused field, and only
                // when it has text.
                if (hasFocus && !TextUtils.isEmpty(register_phone.getText().toString())) {
                    clearphone.setVisibility(View.VISIBLE);
                    clearcode.setVisibility(View.GONE);
                    clearpwd.setVisibility(View.GONE);
                } else {
                    clearphone.setVisibility(View.GONE);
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
            case R.id.register_password:
                if (hasFocus && !TextUtils.isEmpty(register_password.getText().toString())) {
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
     * @param type  类型 0-微信登录获取验证码 1-qq绑定登录获取验证码
     * @param phone 手机号
     */
    // 手机号+type获取验证码
    public void getCode(String phone, String type) {
        try {
            JSONObject parameter = new JSONObject();
            parameter.put("mobile", phone);
            parameter.put("type", type);

            String ss = parameter.toString();
            AsyncHttpUtils http = new AsyncHttpUtils();
            http.request2(ss, ApiConstants.getCodeUrl, ApiConstants.apiKey, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String content, Throwable error) {
                    try {
                        handleResponse(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // "0000" means a password is needed and "0002" means it is not. Both start the
                // countdown. "0001" and any other code only show the message. JSON errors are
                // logged and leave the UI unchanged.
                private void handleResponse(String content) {
                    hideProgressDialog();
                    try {
                        if (content != null) {
                            JSONObject object = new JSONObject(content);
                            String Code = object.getString("Code");
                            String Message = object.getString("Message");
                            if (Code.equals("0001")) {
                                showToast(Message);
                            } else if (Code.equals("0000")) {
                                handler.sendEmptyMessage(0);
                                // This mode decides both the bind request payload and whether
                                // afterTextChanged requires the password.
                                is_band_phone = "1";
                                linear_pwd.setVisibility(View.VISIBLE);
                            } else if (Code.equals("0002")) {
                                handler.sendEmptyMessage(0);
                                is_band_phone = "2";
                                linear_pwd.setVisibility(View.GONE);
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

    // 微信授权登录
    private void WXLogin(String phone, String pwd, String checkCode) {
        try {
            JSONObject parameter = new JSONObject();
            parameter.put("mobile", phone);
            parameter.put("password", pwd);
            parameter.put("check_code", checkCode);
            // The WeChat payload includes union_id, which the QQ payload does not. A null
            // wXinUserEntity throws here, and the outer catch logs it with the dialog still
            // showing.
            parameter.put("union_id", wXinUserEntity.getUnionid());
            parameter.put("open_id", wXinUserEntity.getOpenid());
            parameter.put("nickname", wXinUserEntity.getNickname());
            parameter.put("headimgurl", wXinUserEntity.getHeadimgurl());
            parameter.put("type", "0"); // 0-微信登录 1-qq登录
            String ss = parameter.toString();
            AsyncHttpUtils http = new AsyncHttpUtils();
            http.request2(ss, ApiConstants.loginUrl, ApiConstants.apiKey, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String content, Throwable error) {
                    try {
                        handleResponse(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void handleResponse(String content) {
                    hideProgressDialog();
                    try {
                        if (content != null) {
                            JSONObject object = new JSONObject(content);
                            String Code = object.getString("Code");
                            String Message = object.getString("Message");
                            if (Code.equals("0000")) {
                                // Data arrives as a JSON string that must be parsed again, not as
                                // a nested object.
                                JSONObject data = new JSONObject(object.getString("Data"));
                                String UserId = data.getString("id");
                                String seller_type = data.getString("seller_type");
                                String is_pass = data.getString("is_pass");
                                showReleaseDialog(UserId, seller_type, is_pass);
                            } else {
                                showToast(Message);
                            }
                        } else {
                            // A null body means transport failed. This path shows a fixed message
                            // instead of the server Message.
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

    // QQ授权登录
    private void QQLoginPhone(String phone, String pwd, String checkCode) {

        try {
            JSONObject parameter = new JSONObject();
            parameter.put("mobile", phone);
            parameter.put("password", pwd);// 密码
            parameter.put("open_id", qqUserEntity.getOpenid());
            parameter.put("nickname", qqUserEntity.getNickname());
            parameter.put("headimgurl", qqUserEntity.getHeadimgurl());
            parameter.put("check_code", checkCode);
            parameter.put("type", "1"); // 0-微信登录 1-qq登录
            String ss = parameter.toString();
            AsyncHttpUtils http = new AsyncHttpUtils();
            http.request2(ss, ApiConstants.loginUrl, ApiConstants.apiKey, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String content, Throwable error) {
                    try {
                        handleResponse(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void handleResponse(String content) {
                    hideProgressDialog();
                    try {
                        if (content != null) {
                            JSONObject object = new JSONObject(content);
                            String Code = object.getString("Code");
                            String Message = object.getString("Message");
                            // As in WXLogin, a non-"0000" code shows the server message and a
                            // null body shows a fixed message.
                            if (Code.equals("0000")) {
                                JSONObject data = new JSONObject(object.getString("Data"));
                                String UserId = data.getString("id");
                                String seller_type = data.getString("seller_type");
                                String is_pass = data.getString("is_pass");
                                showReleaseDialog(UserId, seller_type, is_pass);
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

    private void ToUser() {
        startActivity(new Intent(getApplicationContext(), TabTransitionActivity.class));
        finish();
    }

    private void showReleaseDialog(final String UserId, final String seller_type, final String is_pass) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window x = dialog.getWindow();
        x.setContentView(R.layout.activity_user_modifypwd_dialog);
        TextView dialog_task_detail = x.findViewById(R.id.text_dialog);
        dialog_task_detail.setVisibility(View.INVISIBLE);
        TextView dialog_task_detail2 = x.findViewById(R.id.text_dialog2);
        if (isResgin.equals("1")) {
            dialog_task_detail2.setText(getString(R.string.weixin_band_success));
        } else {
            dialog_task_detail2.setText(getString(R.string.qq_band_success));
        }
        x.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For login type 5, the account must already be bound (isBound non-zero).
                // Otherwise the toast shows and the user stays in the dialog.
                if (LoginManager.getInstance().getAccountCount() == 5) {
                    if (LoginManager.getInstance().countAccount(UserId) == 0) {
                        String phone = "000-00000000";
                        showToast(String.format(getString(R.string.accountfail), phone));
                        return;
                    }

                }

                // The user id is stored before binding and before the "euserId" preference is
                // written. Next comes the transition to the main tabs.
                LoginManager.getInstance().addAccount(UserId);
                if (isResgin.equals("1")) {
                    // WeChat binds with the union id and type "2". QQ uses the open id for three
                    // fields and type "3".
                    NetworkUtil.bindAccount("", wXinUserEntity.getUnionid(), "2", wXinUserEntity.getOpenid(), UserId, seller_type, "", is_pass);
                } else {
                    NetworkUtil.bindAccount("", qqUserEntity.getOpenid(), "3", qqUserEntity.getOpenid(), UserId, seller_type, qqUserEntity.getOpenid(), is_pass);
                }
                PrefsManager.getInstance().putString("euserId", UserId);
                // ToUser already finishes this activity, so the later finish() is a repeat call.
                ToUser();
                dialog.dismiss();
                finish();
            }
        });
    }

}
