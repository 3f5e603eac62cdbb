package com.elvelin.framework.myself.guide.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.response.AuthPayResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.IdCardValidator;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewAuthActivity;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for real-name verification: it checks the name and ID number, shows a reminder fetched
 * from the server, then requests combined verification and payment authorization and opens the
 * returned URL in WebViewAuthActivity. The phone, password and SMS-code rows are hidden in
 * initView.
 */
public class MySelfGuideRealCardActivity extends SuperActivity implements TextWatcher,View.OnClickListener,View.OnFocusChangeListener{

    /**
     * 姓名
     */
    private EditText mCardper;
    /**
     *身份证号
     */
    private EditText mCardnum;
    /**
     *输入的验证码
     */
    private EditText mEditcode;
    /**
     * 发送验证码的按钮
     */
    private Button mBtn_code;
    /**
     * 下一步按钮
     */
    private Button mBankcard_btn;
    /**
     * 清空姓名的按钮
     */
    private Button mReal_clearname;
    /**
     * 清空输入的身份证号的按钮
     */
    private Button mReal_clearcardnum;
    /**
     * 清空验证码的按钮
     */
    private Button mReal_cleareditcode;
    /**
     * realName and cardNum are captured by bankCard or setCode and read later by AuthPayTask on a
     * background thread, so they hold the values from the last submit, not the live field text.
     */
    private String realName;
    private String cardNum;
    private String strPhone;
    private RelativeLayout relat_code;
    private EditText guide_phone;
    private Button clearphone;
    private LinearLayout linear_phone;
    private LinearLayout linear_pwd;
    private EditText guide_password;
    private Button clearpwd;
    private Button ispwdbut;
    private boolean isPwd = true;
    private LinearLayout linear_bandphone;
    private String mpassword;
    private TextView name_toast;
    private TextView card_toast;
    private String strCode;
    /**
     * Replaced by UserUtils.getUserEntity() in initView and again when the basic-info broadcast
     * arrives, so requests always use the most recently loaded seller.
     */
    UserEntity userEntity = new UserEntity();
    private String realcode;
    private ImageView realName_status;
    /*
    * 校验身份证用的
    * */
    IdCardValidator idcardValidator = new IdCardValidator();
    /**
     * 定义计时器
     */
    private ResendCodeTimer time;

    /**
     * The receiver is registered here and unregistered in onDestroy. The pair must stay matched,
     * because unregistering a receiver that was never registered throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_bankcard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();

        // MATCH_PARENT with CENTER gravity makes the custom action bar view fill the bar, so the
        // title inside it is centred.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        v.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(v, layoutParams);
        // Showing only the custom view hides the default title and home icon.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView title = (TextView) findViewById(R.id.actionbar_title);
        title.setText(R.string.realname);

        findViewById(R.id.actionbar_back).setOnClickListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_SELLER_BASIC_INFO");
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        initView();
        initEvent();
    }

    private void initEvent() {

        mBankcard_btn.setOnClickListener(this);
        mCardper.addTextChangedListener(this);
        mCardnum.addTextChangedListener(this);
        mEditcode.addTextChangedListener(this);
        guide_phone.addTextChangedListener(this);
        guide_password.addTextChangedListener(this);
        mBtn_code.setOnClickListener(this);
        mReal_clearname.setOnClickListener(this);
        mReal_clearcardnum.setOnClickListener(this);
        mReal_cleareditcode.setOnClickListener(this);
        clearphone.setOnClickListener(this);
        clearpwd.setOnClickListener(this);
        ispwdbut.setOnClickListener(this);
        mCardper.setOnFocusChangeListener(this);
        mCardnum.setOnFocusChangeListener(this);
        mEditcode.setOnFocusChangeListener(this);
        guide_phone.setOnFocusChangeListener(this);
        guide_password.setOnFocusChangeListener(this);


    }

    private void initView() {
        userEntity = UserUtils.getUserEntity();
        mBankcard_btn = (Button) findViewById(R.id.bankcard_btn);
        mCardper = (EditText) findViewById(R.id.cardper);
        mCardnum = (EditText) findViewById(R.id.cardnum);
        mEditcode = (EditText) findViewById(R.id.editcode);
        mBtn_code = (Button) findViewById(R.id.btn_code);
        mReal_clearname = (Button) findViewById(R.id.real_clearname);
        mReal_clearcardnum = (Button) findViewById(R.id.real_clearcardnum);
        mReal_cleareditcode = (Button) findViewById(R.id.real_cleareditcode);
        guide_phone = (EditText) findViewById(R.id.guides_phone);
        clearphone = (Button) findViewById(R.id.clearphone);
        guide_password = (EditText) findViewById(R.id.guide_password);
        clearpwd = (Button) findViewById(R.id.clearpwd);
        ispwdbut = (Button) findViewById(R.id.ispwdbut);
        linear_bandphone = (LinearLayout) findViewById(R.id.linear_bandphone);
        linear_phone = (LinearLayout) findViewById(R.id.linear_phone);
        linear_pwd = (LinearLayout) findViewById(R.id.linear_pwd);
        relat_code = (RelativeLayout) findViewById(R.id.relat_code);
        linear_bandphone.setVisibility(View.GONE);
        linear_phone.setVisibility(View.GONE);
        linear_pwd.setVisibility(View.GONE);
        relat_code.setVisibility(View.GONE);
        name_toast = (TextView) findViewById(R.id.name_toast);
        card_toast = (TextView) findViewById(R.id.card_toast);
        realName_status = (ImageView) findViewById(R.id.realName_status);
        realName_status.setImageResource(R.drawable.smrz2);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Going back opens MySelfGuideActivity with the current user entity and finishes this screen,
     * so the guide is restarted rather than simply resumed from the stack.
     */
    private void back() {
        startActivity(new Intent(this, MySelfGuideActivity.class).putExtra("UserEntity",userEntity));
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar back button only finishes the screen. Unlike the system back key, it
            // does not restart MySelfGuideActivity.
            case R.id.actionbar_back:
                this.finish();
                break;
            case R.id.bankcard_btn:
                bankCard();
                break;
            case R.id.btn_code:
                if (!TextUtils.isEmpty(guide_phone.getText().toString())){
                    reginGetTwoCode(guide_phone.getText().toString());
                }else {
                    showToast(R.string.phoneerr);
                }
                break;
            case R.id.clearphone:
                guide_phone.setText("");
                clearphone.setVisibility(View.GONE);
                break;
            case R.id.clearpwd:
                guide_password.setText("");
                clearpwd.setVisibility(View.GONE);
                break;
            case R.id.ispwdbut:
                // Toggles between plain and masked password display. The backgrounds pw_show_true
                // and pw_show_false follow the isPwd state.
                if (isPwd) {
                    isPwd = false;
                    guide_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ispwdbut.setBackgroundResource(R.drawable.pw_show_true);
                } else {
                    if (!isPwd) {
                        isPwd = true;
                        guide_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        ispwdbut.setBackgroundResource(R.drawable.pw_show_false);
                    }
                }
                break;
            case R.id.real_clearcardnum:
                mCardnum.setText("");
                mReal_clearcardnum.setVisibility(View.INVISIBLE);
                break;
            case R.id.real_cleareditcode:
                mEditcode.setText("");
                mReal_cleareditcode.setVisibility(View.INVISIBLE);
                break;
            case R.id.real_clearname:
                mCardper.setText("");
                mReal_clearname.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
    /**
     * 校验姓名和身份证号后获取易宝提示
     */
    private void bankCard() {
        // All three fields are trimmed, so a name made only of spaces counts as empty.
        realcode = mEditcode.getText().toString().trim();
        realName = mCardper.getText().toString().trim();
        cardNum = mCardnum.getText().toString().trim();
        if (TextUtils.isEmpty(realName)){//姓名为空
            showToast("请输入您的真实姓名");
            return;
        }
        if(!idcardValidator.isValid(cardNum)){
            showToast("请输入正确的身份证号");
            return;
        }
        // The progress dialog is hidden in getDialog's response callback. A reply that does not
        // parse as JSON still hides it, because hideProgressDialog runs first.
        showProgressDialog(R.string.loading);
        getDialog();
    }

    /**
     * 温馨提示的弹出框
     */
    private void initDialog(String str) {
        // Cancel only dismisses the dialog. Continue starts AuthPayTask using the realName and
        // cardNum captured in bankCard.
        final AppCompatDialog dialog = new AppCompatDialog(MySelfGuideRealCardActivity.this);
        View dialogView = LayoutInflater.from(MySelfGuideRealCardActivity.this).inflate(R.layout.activity_realcard_dialog, null);
        ((TextView) dialogView.findViewById(R.id.content)).setText(str);
        ((TextView) dialogView.findViewById(R.id.left)).setText(R.string.realcard_cancel);
        ((TextView) dialogView.findViewById(R.id.right)).setText(R.string.realcard_go);
        ((TextView) dialogView.findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) dialogView.findViewById(R.id.right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog(R.string.loading);
                new AuthPayTask().execute();//实名认证并授权
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }
    private void setCode() {
        // 60000 ms counting down every 1000 ms gives a 60-second resend wait, shown as 60, 59, ...
        // seconds on the code button.
        time = new ResendCodeTimer(60000, 1000);
        realName = mCardper.getText().toString().trim();
        cardNum = mCardnum.getText().toString().trim();
        boolean idcardNum = idcardValidator.isValid(cardNum);
        if (!idcardNum) {
            showToast(R.string.cardnumhint);
        } else {
            // This check is reached only after isValid accepted cardNum, so only an empty name can
            // trigger the toast here.
            if (realName.equals("")|| cardNum.equals("")) {
                showToast(R.string.arealnull);
            } else {
                new SendIdCardCodeTask().execute();//发送短信验证码
            }
        }
    }

    private void reginGetTwoCode(String phone) {
        boolean isHttp = NetworkUtil.isNetworkAvailable();
        boolean isPhone = NetworkUtil.isMobile(phone);
        // A fresh timer is created even when validation fails. The handler starts whichever timer
        // was assigned last.
        time = new ResendCodeTimer(60000, 1000);
        if (isHttp) {
            if (isPhone) {
                showProgressDialog(R.string.loading);
                getCode(phone);
            } else {
                showToast(R.string.phoneerr);
            }
        } else {
            showToast(R.string.networkerr);
        }
    }
    /**
     * Keeps the code button unclickable while counting down. onFinish re-enables it and changes
     * its label to "resend".
     */
    class ResendCodeTimer extends CountDownTimer {

        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mBtn_code.setTextColor(getResources().getColor(
                    R.color.bountytask_reward_task));
            mBtn_code.setText(R.string.code_restart);
            mBtn_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mBtn_code.setClickable(false);
            mBtn_code.setTextColor(getResources().getColor(R.color.orange_red));
            // Integer division floors the value, so 59999 ms left displays as 59 seconds.
            mBtn_code.setText(getString(R.string.task_detail_left)
                    + millisUntilFinished / 1000 + "秒");
        }

    }
    /**
     * 获取手机短信验证码
     */
    public void getCode(String moblie) {
        try {
            JSONObject js = new JSONObject();
            js.put("mobile", moblie);

            String jsonStr = js.toString();
            AsyncHttpUtils instance = new AsyncHttpUtils();
            instance.request2(jsonStr, ApiConstants.URL_SEND_CODE, ApiConstants.HOST,
                    new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int code, String result, Throwable throwable) {
                    try {
                        handleSendCodeResult(result);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                private void handleSendCodeResult(String result) {
                    hideProgressDialog();
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);
                            // getString throws JSONException if Code or Message is missing.
                            // In that case no toast is shown.
                            String code = jsonObject.getString("Code");
                            String msg = jsonObject.getString("Message");
                            if (code.equals("0000")) {
                                MySelfGuideRealCardActivity.this.handler.sendEmptyMessage(0);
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
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Used to start the countdown on the main thread. Message 0 is the only case handled. It
     * relies on time having been assigned first in setCode or reginGetTwoCode.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    time.start();
                    break;
            }
        }

        ;
    };

    private void getDialog(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("RealnameAction","get_yeepay_remind");
            jsonObject.put("seller_id",userEntity.getSeller_id());
            String jsonStr = jsonObject.toString();
            AsyncHttpUtils instance = new AsyncHttpUtils();
            instance.request2(jsonStr,ApiConstants.URL_REALNAME,ApiConstants.HOST_REALNAME,new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int code, String result, Throwable throwable) {
                    try {
                        handleRemindResult(result);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                private void handleRemindResult(String result) {
                    hideProgressDialog();
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("Code");
                            // The Data text is shown as the content of the reminder dialog. A null
                            // response produces no toast and only hides the progress dialog.
                            if (code.equals("0000")) {
                                String str = jsonObject.getString("Data");
                                initDialog(str);
                            } else {
                                String msg = jsonObject.getString("Message");
                                showToast(msg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
//监听TextView
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Any watched field triggers this method. The focused field decides which hint and clear
     * button change. The next button is enabled only when both the name and the ID number are
     * non-empty. Emptying one of them disables the button only while that field has focus.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (mCardper.hasFocus()) {
            if (TextUtils.isEmpty(mCardper.getText().toString())) {
                mBankcard_btn.setEnabled(false);
                mBankcard_btn.setBackgroundResource(R.drawable.btn_round_conner_gray);
                name_toast.setVisibility(View.GONE);
            } else {
                name_toast.setVisibility(View.VISIBLE);
                mReal_clearname.setVisibility(View.VISIBLE);
            }
        }

        if (mCardnum.hasFocus()) {
            if (TextUtils.isEmpty(mCardnum.getText().toString())) {
                mBankcard_btn.setEnabled(false);
                mBankcard_btn.setBackgroundResource(R.drawable.btn_round_conner_gray);
                card_toast.setVisibility(View.GONE);
            } else {
                mReal_clearcardnum.setVisibility(View.VISIBLE);
                card_toast.setVisibility(View.VISIBLE);
            }
        }

        if (TextUtils.isEmpty(mCardper.getText().toString()) || TextUtils.isEmpty(mCardnum.getText().toString())) {

        } else {
            mBankcard_btn.setEnabled(true);
            mBankcard_btn.setBackgroundResource(R.drawable.btn_round_conner_orange);
        }
    }

    /**
     * Only the name and ID fields are handled. Each shows its own clear button when focused and
     * non-empty, and hides the other fields' clear buttons.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()){
            case R.id.cardper:
                if (hasFocus && !TextUtils.isEmpty(mCardper.getText().toString())) {
                    mReal_clearname.setVisibility(View.VISIBLE);
                    mReal_clearcardnum.setVisibility(View.INVISIBLE);
                    mReal_cleareditcode.setVisibility(View.INVISIBLE);
                    clearpwd.setVisibility(View.INVISIBLE);
                    clearphone.setVisibility(View.INVISIBLE);
                }else {
                    mReal_clearname.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.cardnum:
                if (hasFocus && !TextUtils.isEmpty(mCardnum.getText().toString())) {
                    mReal_clearcardnum.setVisibility(View.VISIBLE);
                    mReal_clearname.setVisibility(View.INVISIBLE);
                    mReal_cleareditcode.setVisibility(View.INVISIBLE);
                    clearpwd.setVisibility(View.INVISIBLE);
                    clearphone.setVisibility(View.INVISIBLE);
                }else {
                    mReal_clearcardnum.setVisibility(View.INVISIBLE);
                }
                break;

        }
    }
    //实名认证并绑定支付产品
    class AuthPayTask extends AsyncTask<String, Void, AuthPayResponse> {
        @Override
        protected AuthPayResponse doInBackground(String... strings) {
            AuthPayResponse result = null;
            try {
                JSONObject request = new JSONObject();
                request.put("sellerAction", "set_seller_idcardpay");
                request.put("seller_id", userEntity.getSeller_id());
                request.put("real_name", realName);
                request.put("id_card", cardNum);
                String jsonStr = request.toString();
                HttpClient2 hc = new HttpClient2();
                String response = hc.request(jsonStr, ApiConstants.SELLER_URL, ApiConstants.HOST);
                // A JSONException while building the request leaves result null. In that case
                // onPostExecute only hides the progress dialog.
                result = JsonUtils.fromJson(response, AuthPayResponse.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(AuthPayResponse authPayResponse) {
            super.onPostExecute(authPayResponse);
            showAuthResult(authPayResponse);
        }

        private void showAuthResult(AuthPayResponse result) {
            hideProgressDialog();
            // Code "0000" means success. On success, result.Data is dereferenced without a null
            // check.
            if (result != null && !TextUtils.isEmpty(result.Code) && result.Code.equals("0000")) {
                MySelfGuideRealCardActivity.this.startActivity(new Intent(MySelfGuideRealCardActivity.this, WebViewAuthActivity.class).putExtra("url", result.Data.authPayUrl).putExtra("successUrl", result.Data.yeesuccessurl).putExtra("callbackUrl", result.Data.authWebBack));
                MySelfGuideRealCardActivity.this.finish();
            } else {
                if (result != null && !TextUtils.isEmpty(result.Message)) {
                    showToast(result.Message);
                }
            }
        }
    }
    //获取用户信息
    private void getUser_2() {
        CommonTask commTask = new CommonTask(MaisidiApplication.getContext());
        commTask.loadSellerBasicInfo();
    }
    //接收用户基本信息更新
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SELLER_BASIC_INFO")) {
                try {
                    hideProgressDialog();
                    UserEntity sellerEntity = null;
                    if (intent.hasExtra("entity")) {
                        sellerEntity = (UserEntity) intent.getSerializableExtra("entity");
                    }
                    if (sellerEntity != null) {
                        userEntity = UserUtils.getUserEntity();
                        showProgressDialog(R.string.loading);
                        new AuthPayTask().execute();//实名认证
                    } else {
                        String msg = intent.getStringExtra("Message");
                        showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /*
     * 向服务器请求发送短信验证码
     */
    public class SendIdCardCodeTask extends AsyncTask<String, Void, String> {
        private String resultText = null;
        public SendIdCardCodeTask() {

        }
        @Override
        protected String doInBackground(String... params) {
            return requestCode(params);
        }
        @Override
        protected void onPostExecute(String result) {
            handleCodeResult(result);
        }

        protected String requestCode(String... params) {
            try {
                JSONObject req = new JSONObject();
                req.put("sellerAction", "getcode_seller_idcard");
                req.put("seller_id",userEntity.getSeller_id());
                req.put("mobile",userEntity.getMobile());

                String jsonStr = req.toString();
                HttpClient2 hc = new HttpClient2();
                resultText = hc.request(jsonStr, ApiConstants.SELLER_URL, ApiConstants.HOST);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            return resultText;
        }

        protected void handleCodeResult(String result) {
            parseCodeResponse(result);
        }

        private void parseCodeResponse(String result) {
            try {
                if (result != null) {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("Code");
                    String msg = jsonObject.getString("Message");
                    if (code.equals("0000")) {
                        MySelfGuideRealCardActivity.this.handler.sendEmptyMessage(0);
                        String str = jsonObject.getString("Data");
                    } else {
                        // An empty server message is not shown. A null response shows the generic
                        // data error instead.
                        if (!msg.equals("")){
                            showToast(msg);
                        }
                    }
                } else {
                    showToast(R.string.data_error);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        this.unregisterReceiver(receiver);
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }


}
