package com.elvelin.framework.myself.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myred.entiy.response.LoginResponse;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.HttpClient2;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of changing the phone by password: checks the login password against the server, then
 * passes the phone and encrypted password on to ModifyPhoneActivity.
 */
public class ModifyPhonePwdActivity extends SuperActivity implements TextWatcher, OnClickListener {

    private Button Clearpwd;
    private Button mBtnnext_pwd;
    private EditText mloginpwd;
    private Button mphonepwd;
    private String oldPhone;
    private String mpassword;
    /**
     * True while the password is masked; each tap on mphonepwd flips it along with the field's
     * transformation and the eye icon.
     */
    private boolean isPwd = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_loginpwd);
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        v.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(v, layoutParams);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.modify_phone);
        findViewById(R.id.actionbar_back).setOnClickListener(this);


        initView();
        initEvent();
    }

    private void initEvent() {
        mphonepwd.setOnClickListener(this);
        mBtnnext_pwd.setOnClickListener(this);
        Clearpwd.setOnClickListener(this);
        mloginpwd.addTextChangedListener(this);
    }

    private void initView() {

        mloginpwd = (EditText) findViewById(R.id.loginpwd);
        Clearpwd = (Button) findViewById(R.id.modifyclearpwd);
        mBtnnext_pwd = (Button) findViewById(R.id.modify_btnnext_pwd);
        mphonepwd = (Button) findViewById(R.id.mphonepwd);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.modify_btnnext_pwd:
                next();
                break;
            case R.id.modifyclearpwd:
                mloginpwd.setText("");
                break;
            case R.id.mphonepwd:
                if (isPwd) {
                    isPwd = false;
                    // Swapping the transformation method changes only how the text is shown; the
                    // field's contents are kept.
                    mloginpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mphonepwd.setBackgroundResource(R.drawable.pw_show_true);
                } else if (!isPwd) {
                    isPwd = true;
                    mloginpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mphonepwd.setBackgroundResource(R.drawable.pw_show_false);
                }
                break;
        }
    }


    private void next() {
        try {
            // Trimmed, so leading or trailing spaces never count toward the 6-character minimum or
            // reach the server.
            String password = mloginpwd.getText().toString().trim();
            Intent intent = getIntent();
            // Read from the launching intent on every attempt; if the intent carries no
            // "oldPhone", null is sent as the mobile.
            oldPhone = intent.getStringExtra("oldPhone");

            // Both rules must pass: isValidPassword and a length of at least 6, so "abc12" is
            // rejected however it validates.
            if (NetworkUtil.isValidPassword(password) && password.length() >= 6) {
                // Only the encrypted form is kept in mpassword; it is sent to the server and
                // passed on to the next screen.
                mpassword = NetworkUtil.encryptPassword(password);
                new VerifyPasswordTask().execute(new String[0]);
                showProgressDialog(R.string.loading);
            } else {
                showToast(R.string.modifynew_pwdtoast);
            }
        } catch (Exception e) {
            // Any exception from validation or encryption is only logged, leaving the user on this
            // screen with no toast.
            e.printStackTrace();
        }

    }

    @Override
    public void afterTextChanged(Editable arg0) {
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Sends the mobile, the encrypted password and the device gukey to the verify-password
     * endpoint.
     */
    public class VerifyPasswordTask extends AsyncTask {
        private String result = null;

        protected Object doInBackground(Object... params) {

            return requestPasswordChange((String[]) params);
        }

        protected void onPostExecute(Object result) {
            handleResponse((String) result);
        }

        protected String requestPasswordChange(String... sParam) {

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mobile", oldPhone);
                jsonObject.put("password", mpassword);
                jsonObject.put("gukey", NetworkUtil.getGukey());
                String request = jsonObject.toString();
                HttpClient2 http = new HttpClient2();
                result = http.post(request, ApiConstants.VERIFY_PASSWORD_URL,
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
            // An empty or null reply just closes the dialog, with no message to the user.
            if (TextUtils.isEmpty(resp)) {
                return;
            }
            LoginResponse response = JsonUtils.fromJson(resp, LoginResponse.class);
            // A reply that cannot be parsed or has no Code is ignored silently; "0000" continues
            // and any other code shows the server message.
            if (response != null && !TextUtils.isEmpty(response.Code)) {
                if (response.Code.equals("0000")) {
                    Intent intent = new Intent(ModifyPhonePwdActivity.this, ModifyPhoneActivity.class);
                    intent.putExtra("oldPhone", oldPhone);
                    // The encrypted password goes forward as "loginPwd", not the plain text typed
                    // in.
                    intent.putExtra("loginPwd", mpassword);
                    startActivity(intent);
                } else {
                    showToast(response.Message);
                }
            }
        }
    }

}
