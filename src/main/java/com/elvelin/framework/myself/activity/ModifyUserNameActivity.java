package com.elvelin.framework.myself.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.HttpClient2;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user set a new nickname; on success it refreshes the cached user info and returns the
 * name to the caller with RESULT_OK.
 */
public class ModifyUserNameActivity extends SuperActivity implements TextWatcher, OnClickListener {

    private Button mModify_btn_username;
    private EditText mNew_UserName;
    private Button mModify_clearname;
    private TextView oldname;

    private String modfyName = null;
    /**
     * Overwritten in initView by the "UserEntity" extra; if that extra is missing it becomes null
     * and the request fails when it reads the seller id.
     */
    UserEntity userEntity = new UserEntity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_name);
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
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.modifyname);
        // The toolbar's confirm text and the in-page button both submit the name in onClick.
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.option_text)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.option_text)).setText(R.string.confirm);
        ((TextView) findViewById(R.id.option_text)).setOnClickListener(this);

        initView();
        initEvent();
    }


    private void initEvent() {
        // mModify_btn_username submits the name through onClick, like the toolbar's confirm text.
        mModify_btn_username.setOnClickListener(this);
        mModify_clearname.setOnClickListener(this);
        mNew_UserName.addTextChangedListener(this);
    }

    private void initView() {
        Intent i = getIntent();
        userEntity = (UserEntity) i.getSerializableExtra("UserEntity");

        mModify_btn_username = (Button) findViewById(R.id.modify_btn_username);
        mNew_UserName = (EditText) findViewById(R.id.mnewusername);
        mModify_clearname = (Button) findViewById(R.id.modify_clearname);
        oldname = (TextView) findViewById(R.id.oldname);
        String name = getIntent().getStringExtra("username");
        oldname.setText(name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                // Result code 2 tells the caller the user backed out without changing the name.
                setResult(2);
                finish();
                break;
            case R.id.modify_clearname:
                mNew_UserName.setText("");
                // Hidden here as well as in afterTextChanged, so it stays hidden even when the
                // field was already empty.
                mModify_clearname.setVisibility(View.INVISIBLE);
                break;
            case R.id.modify_btn_username:
            case R.id.option_text:
                modifyUserName();
                break;
        }
    }

    private void modifyUserName() {
        boolean connectState = NetworkUtil.isNetworkAvailable();
        // Trimmed before all checks, so a name of only spaces counts as empty.
        modfyName = mNew_UserName.getText().toString().trim();
        // Checks run in order: invalid characters, then network, then empty, then at most 10
        // characters; only the first failing check shows its toast.
        if (NetworkUtil.isInvalidName(modfyName)) {
            showToast(R.string.usernametoast);
        } else {
            if (connectState) {
                if (!TextUtils.isEmpty(modfyName)) {
                    if (modfyName.length() <= 10) {
                        new UpdateNicknameTask().execute(new String[0]);
                        showProgressDialog(R.string.loading);
                    } else {
                        showToast(R.string.create_username);
                    }
                } else {
                    showToast(R.string.inputname);
                }
            } else {
                showToast(R.string.networkerr);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        if (TextUtils.isEmpty(mNew_UserName.getText().toString())) {
            mModify_clearname.setVisibility(View.INVISIBLE);
            mModify_btn_username
                    .setBackgroundResource(R.drawable.btn_round_conner_gray);
            mModify_btn_username.setEnabled(false);
        } else {
            mModify_clearname.setVisibility(View.VISIBLE);
            mModify_btn_username
                    .setBackgroundResource(R.drawable.btn_round_conner_orange);
            mModify_btn_username.setEnabled(true);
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
     * Posts seller_set_nickname with the seller id and new name to the seller endpoint.
     */
    public class UpdateNicknameTask extends AsyncTask {
        private String result = null;

        protected Object doInBackground(Object... params) {

            return requestNicknameChange((String[]) params);
        }

        protected void onPostExecute(Object result) {
            handleResponse((String) result);
        }

        protected String requestNicknameChange(String... sParam) {

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sellerAction", "seller_set_nickname");
                jsonObject.put("seller_id", userEntity.getSeller_id());
                jsonObject.put("nick_name", modfyName);
                String request = jsonObject.toString();
                HttpClient2 http = new HttpClient2();
                result = http.post(request, ApiConstants.SELLER_URL,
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
            try {
                if (resp != null) {
                    JSONObject jsonParser = new JSONObject(resp);
                    String result = jsonParser.getString("Code");
                    String message = jsonParser.getString("Message");
                    if (result.equals("0000")) {
                        // Refreshes the cached user info in the background, tied to the
                        // application context so it does not depend on this activity.
                        new CommonTask(MaisidiApplication.getContext()).loadSellerBasicInfo();

                        Intent i = new Intent(ModifyUserNameActivity.this, MyUserActivity.class);
                        i.putExtra("UserEntity", userEntity);
                        // The caller reads the new name from "SellerName"; the UserEntity passed
                        // back is the one received and does not include the new name.
                        i.putExtra("SellerName", modfyName);
                        setResult(RESULT_OK, i);
                        finish();
                    } else {
                        showToast((message));
                    }
                } else {
                    showToast(R.string.dataerr);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showToast(R.string.dataerr);
            }
        }
    }

}
