/*
 * Feedback form with a suggestion field and a contact field. afterTextChanged and onFocusChange
 * keep the character counter, each field's clear button and the submit button in step with the
 * text and the focused field. The submit button calls advice, which checks the network and the
 * length limit, stores the trimmed texts in fields and starts AdviceSubmitTask. That task posts a
 * JSON request through HttpClient2 and shows the server's message in a dialog, clearing the form
 * when Code is "0000".
 */
package com.elvelin.framework.myself.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBar.LayoutParams;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MySetAdviceActivity extends SuperActivity implements TextWatcher,
        OnClickListener, OnFocusChangeListener {
    /**
     * initView replaces this with UserUtils.getUser(), and its seller id is sent as user_id.
     */
    UserEntity userEntity = new UserEntity();

    private EditText mContenttxt;
    private EditText mContacttxt;
    private Button mAdvice_submit;
    /**
     * advice writes both fields before the task starts, and submitAdvice reads them on the
     * background thread.
     */
    private String contentAdvice;
    private String contactAdvice;
    private Button mClearcontact;
    private Button mClearcontent;
    private TextView mTxtnumshow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View cView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        cView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(cView, lp);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        TextView actionbar_title = (TextView) findViewById(R.id.actionbar_title);
        actionbar_title.setText(R.string.myset_sug);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        initView();
        initEvent();
    }

    private void initEvent() {
        mAdvice_submit.setOnClickListener(this);
        mContenttxt.addTextChangedListener(this);
        mContacttxt.addTextChangedListener(this);
        mClearcontact.setOnClickListener(this);
        mClearcontent.setOnClickListener(this);
        mContenttxt.setOnFocusChangeListener(this);
        mContacttxt.setOnFocusChangeListener(this);
        mTxtnumshow.setOnFocusChangeListener(this);
    }

    private void initView() {
        userEntity = UserUtils.getUser();
        mContenttxt = (EditText) findViewById(R.id.contenttxt);
        mContacttxt = (EditText) findViewById(R.id.contacttxt);
        mAdvice_submit = (Button) findViewById(R.id.advice_submit);
        mClearcontact = (Button) findViewById(R.id.clearcontact);
        mClearcontent = (Button) findViewById(R.id.clearcontent);
        mTxtnumshow = (TextView) findViewById(R.id.txtnumshow);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.advice_submit:
                advice();
                break;
            case R.id.clearcontact://清除联系方式内容
                mContacttxt.setText("");
                mClearcontact.setVisibility(View.GONE);
                break;
            case R.id.clearcontent://清除建议文本内容
                mTxtnumshow.setVisibility(View.GONE);
                mContenttxt.setText("");
                mClearcontent.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The network check comes first, so pressing submit while offline only shows a toast. Trimmed
     * suggestion text over 200 characters is not sent, and no message is shown. The progress
     * dialog still appears before the result is handled, because onPostExecute is posted to the
     * main thread, which is busy running this method.
     */
    private void advice() {
        boolean nwInfo = NetworkUtil.isNetworkAvailable();
        contentAdvice = mContenttxt.getText().toString().trim();
        contactAdvice = mContacttxt.getText().toString().trim();
        if (!nwInfo) {
            showToast(R.string.networkerr);
            return;
        }
        if (contentAdvice.length() <= 200) {
            new AdviceSubmitTask().execute();
            showProgressDialog(R.string.loading);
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
     * One watcher serves both fields, so focus decides which field's counter and clear button are
     * updated. The counter is 200 minus the current length, so 150 characters show 50 remaining.
     * Emptying the focused field greys out and disables submit, which becomes enabled and orange
     * only when both fields hold text.
     */
    @Override
    public void afterTextChanged(Editable arg0) {
        //清除内容按钮
        int size = 200 - mContenttxt.getText().toString().length();
        if (mContenttxt.hasFocus()) {
            if (!TextUtils.isEmpty(mContenttxt.getText().toString())) {
                mTxtnumshow.setVisibility(View.VISIBLE);
                mTxtnumshow.setText("还可以输入" + String.valueOf(size) + "个字");
                mClearcontent.setVisibility(View.VISIBLE);
            } else {
                mTxtnumshow.setVisibility(View.GONE);
                mAdvice_submit.setBackgroundResource(R.drawable.btn_round_conner_gray);
                mAdvice_submit.setEnabled(false);
            }
        }
        //清除联系方式按钮
        if (mContacttxt.hasFocus()) {
            if (!TextUtils.isEmpty(mContacttxt.getText().toString())) {
                mClearcontact.setVisibility(View.VISIBLE);
            } else {
                mAdvice_submit.setBackgroundResource(R.drawable.btn_round_conner_gray);
                mAdvice_submit.setEnabled(false);
            }
        }
        //提交按钮状态
        if (!TextUtils.isEmpty(mContenttxt.getText().toString()) && !TextUtils.isEmpty(mContacttxt.getText().toString())) {
            mAdvice_submit.setEnabled(true);
            mAdvice_submit.setBackgroundResource(R.drawable.btn_round_conner_orange);
        }
    }

    /**
     * When a field with text gains focus, its clear button is shown and the other field's is
     * hidden. When the suggestion field loses focus or is empty, its clear button and counter are
     * also hidden.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.contenttxt: {
                if (hasFocus && !TextUtils.isEmpty(mContenttxt.getText().toString())) {
                    mClearcontent.setVisibility(View.VISIBLE);
                    mClearcontact.setVisibility(View.GONE);
                } else {
                    mClearcontent.setVisibility(View.GONE);
                    mTxtnumshow.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.contacttxt: {
                if (hasFocus && !TextUtils.isEmpty(mContacttxt.getText().toString())) {
                    mClearcontact.setVisibility(View.VISIBLE);
                    mClearcontent.setVisibility(View.GONE);
                } else {
                    mClearcontact.setVisibility(View.GONE);
                }
            }
            break;
        }
    }

    /**
     * The execute parameters are unused, and the request data comes from the activity's fields.
     */
    public class AdviceSubmitTask extends AsyncTask<String, String, String> {
        private String result = null;

        @Override
        protected String doInBackground(String... params) {
            return submitAdvice(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onSubmitFinished(result);
        }

        /**
         * Builds the request with the action seller_set_suggestion. A JSONException leaves result
         * null, which later shows as a data-error toast.
         */
        protected String submitAdvice(String... params) {
            try {
                JSONObject content = new JSONObject();
                content.put("sellerAction", "seller_set_suggestion");
                content.put("user_id", userEntity.getSeller_id());
                content.put("content", contentAdvice);
                content.put("contact", contactAdvice);
                String requestContent = content.toString();
                HttpClient2 client = new HttpClient2();
                result = client.post(requestContent, ApiConstants.SELLER_URL, ApiConstants.BASE_URL);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }

        protected void onSubmitFinished(String result) {
            showSubmitResult(result);
        }

        /**
         * If Code or Message is missing, getString throws JSONException, which is also reported
         * with the data-error toast. The dialog shows the server's message for any code, and its
         * button clears both fields only when Code is "0000".
         */
        private void showSubmitResult(String value) {
            hideProgressDialog();
            try {
                if (value != null) {
                    JSONObject obj = new JSONObject(value);
                    final String Code = obj.getString("Code");
                    final String Message = obj.getString("Message");
                    AlertDialog alertDialog = new AlertDialog.Builder(MySetAdviceActivity.this)
                            .setMessage(Message)
                            .setNegativeButton(getString(R.string.pickshopping_sure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (!"0000".equals(Code))
                                        return;
                                    mContenttxt.setText("");
                                    mContacttxt.setText("");
                                    mClearcontact.setVisibility(View.GONE);
                                }
                            })
                            .create();
                    alertDialog.show();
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
