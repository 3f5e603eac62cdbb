/*
 * Opening page of the real-name flow, offering an Alipay check and a bank card check. onCreate
 * shows a progress dialog and sends two requests at once. get_realname_way decides which options
 * are visible and stores their cutover flags in prefs for NewAlipyRealNameActivity.
 * get_alipay_account_auth fills authInfo. A tap on the Alipay option runs the SDK's AuthTask on a
 * worker thread and hands the result to mHandler on the main thread. On success getAlipyInfo
 * trades the auth code for account data, opens NewAlipyRealNameActivity with it, and finishes this
 * page.
 */
package com.elvelin.framework.myself.guide.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.pay.alipay.AlipayAuthResult;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.response.NewRealNameResponse;
import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.alipay.sdk.app.AuthTask;
import com.selberix.asdsellerapk.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证主页面，
 */
public class NewRealNameActivity extends SuperActivity implements View.OnClickListener {

    private ImageView realName_status;
    private int status;
    private UserEntity userEntity;
    private LinearLayout linear_zfb;
    private LinearLayout linear_card;
    /**
     * Stays null until getUpdateTaskAlipy gets a "0000" reply; until then, taps on the Alipay
     * option do nothing.
     */
    private String authInfo;
    /**
     * The Message.what value that marks a message as an auth result, so mHandler can tell it apart
     * from other messages.
     */
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Text views inside the two option rows; getRealName fills them with the server's label.
     */
    private TextView card_txt, alipy_txt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_realname_layout);
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        // Same custom action bar setup: -1 is MATCH_PARENT.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(-1, -1, Gravity.CENTER);
        View actionbarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionbarView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(actionbarView, layoutParams);
        // Only the custom view is shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        TextView toolBarTitle = (TextView) findViewById(R.id.actionbar_title);
        toolBarTitle.setText(R.string.realname);
        findViewById(R.id.actionbar_back).setOnClickListener(this);

        initView();
        initEvent();
        // Both requests call hideProgressDialog in their handlers, so the reply that arrives first
        // hides the dialog.
        showProgressDialog(R.string.loading);
        //判断支付宝和银行卡是否需要显示
        getRealName();
        //获取支付宝认证的授权信息
        getUpdateTaskAlipy();
    }


    private void initEvent() {
        linear_zfb.setOnClickListener(this);
        linear_card.setOnClickListener(this);
    }

    private void initView() {
        // Must run before the requests below, because each one reads seller_id from this user.
        userEntity = UserUtils.getCurrentUser();
        card_txt = findViewById(R.id.card_txt);
        alipy_txt = findViewById(R.id.alipy_txt);
        realName_status = findViewById(R.id.realName_status);
        linear_zfb = findViewById(R.id.linear_zfb);
        linear_card = findViewById(R.id.linear_card);

        realName_status.setImageResource(R.drawable.smrz1);
    }


    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.linear_zfb:
                //支付宝认证
                if (!TextUtils.isEmpty(authInfo)) {
                    // The check only looks at whether the package is installed; when it is
                    // missing, the popup below is shown instead of starting the SDK.
                    boolean isinstall = AppInstallChecker.isInstalled("com.eg.android.AlipayGphone");
                    if (isinstall) {
                        Runnable authRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造AuthTask 对象
                                AuthTask authTask = new AuthTask(NewRealNameActivity.this);
                                // 调用授权接口，获取授权结果
                                Map<String, String> result = authTask.authV2(authInfo, true);
                                // The SDK result map is passed in msg.obj, because the views and
                                // the follow-up request must be handled on the main thread.
                                Message msg = new Message();
                                msg.what = SDK_AUTH_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // 在子线程中调用授权接口
                        Thread authThread = new Thread(authRunnable);
                        authThread.start();
                    } else {
                        NewAlipyPopupWindow alipyPopupWindow = new NewAlipyPopupWindow(NewRealNameActivity.this, "认证失败，请检查是否安装支付宝");
                        // The popup is centered over this page's root layout.
                        alipyPopupWindow.showAtLocation((View) findViewById(R.id.linear_realname_parent), Gravity.CENTER, 0, 0);
                    }
                }
                break;
            case R.id.linear_card:
                //银行卡认证
                intent = new Intent(this, MySelfGuideRealCardActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Asks the server which checks to offer. The reply is a list of entries, each with
     * Attest_code, attest_status, cutover_status and Attest_str. An empty list leaves both options
     * as the layout defines them.
     */
    private void getRealName() {
        try {
            JSONObject json = new JSONObject();
            json.put("RealnameAction", "get_realname_way");
            json.put("seller_id", userEntity.getSeller_id());
            String jsonstu = json.toString();
            new AsyncHttpUtils().request2(jsonstu, ApiConstants.REALNAME_ACTION, ApiConstants.API_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String body, Throwable error) {
                    try {
                        handleResponse(body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void handleResponse(String body) {
                    hideProgressDialog();
                    if (body != null) {
                        NewRealNameResponse response = JsonUtils.fromJson(body, NewRealNameResponse.class);
                        if (null != response && response.Data.size() != 0) {
                            for (int i = 0; i < response.Data.size(); i++) {
                                // Code 1 is the Alipay entry and every other code is treated as
                                // the card entry, so with several non-1 entries the last one in
                                // the list sets CARD_ISSHOW and the card row.
                                if (response.Data.get(i).Attest_code == 1) {
                                    // Stored as a string because NewAlipyRealNameActivity reads it
                                    // with getString and parseInt; for example, cutover_status 1
                                    // is stored as "1".
                                    PrefsManager.getInstance().put("Alipy_ISSHOW", "" + response.Data.get(i).cutover_status);
                                    // attest_status 1 shows the option with the server's label,
                                    // and any other value hides it.
                                    if (response.Data.get(i).attest_status == 1) {
                                        alipy_txt.setText(response.Data.get(i).Attest_str);
                                        linear_zfb.setVisibility(View.VISIBLE);
                                    } else {
                                        linear_zfb.setVisibility(View.GONE);
                                    }
                                } else {
                                    PrefsManager.getInstance().put("CARD_ISSHOW", "" + response.Data.get(i).cutover_status);
                                    if (response.Data.get(i).attest_status == 1) {
                                        card_txt.setText(response.Data.get(i).Attest_str);
                                        linear_card.setVisibility(View.VISIBLE);
                                    } else {
                                        linear_card.setVisibility(View.GONE);
                                    }
                                }
                            }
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


    /**
     * Created while the activity is being constructed on the main thread, so handleMessage runs
     * there even though the auth thread posts to it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")

                    AlipayAuthResult authResult = new AlipayAuthResult((Map<String, String>) msg.obj, true);
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        //用auth_code向服务器换取用户的授权信息
                        getAlipyInfo(authResult.getAuthCode());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Fetches the authorization string that authV2 needs. Only Code "0000" fills authInfo; other
     * codes show the server message, or the data-error text when it has none.
     */
    private void getUpdateTaskAlipy() {
        // The request and its handler follow the same pattern as getRealName.
        try {
            JSONObject json = new JSONObject();
            json.put("RealnameAction", "get_alipay_account_auth");
            json.put("seller_id", userEntity.getSeller_id());
            String jsonstu = json.toString();
            new AsyncHttpUtils().request2(jsonstu, ApiConstants.REALNAME_ACTION, ApiConstants.API_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String body, Throwable error) {
                    try {
                        handleResponse(body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void handleResponse(String body) {
                    hideProgressDialog();
                    if (body != null) {
                        try {
                            JSONObject json = new JSONObject(body);
                            // A missing Code makes getString throw, which the catch turns into the
                            // data-error toast. Message uses optString, which returns "" when
                            // absent, so the toast falls back to the generic text.
                            String code = json.getString("Code");
                            String message = json.optString("Message");
                            if (code.equals("0000")) {
                                String data = json.getString("Data");
                                // Every backslash becomes an ampersand; for example "a=1\b=2"
                                // becomes "a=1&b=2".
                                authInfo = data.replace("\\", "&");

                            } else {
                                showToast(TextUtils.isEmpty(message) ? getString(R.string.dataerr) : message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(R.string.dataerr);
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


    /**
     * Sends the auth code from a successful authorization. Any parsable reply that has a Data
     * field is forwarded to the result page as a raw string, without looking at Code. A reply
     * without Data throws inside the try, and the user stays on this page.
     */
    private void getAlipyInfo(String auth_code) {
        try {
            JSONObject json = new JSONObject();
            json.put("RealnameAction", "get_alipay_userinfo");
            json.put("seller_id", userEntity.getSeller_id());
            json.put("auth_code", auth_code);
            String jsonstu = json.toString();
            new AsyncHttpUtils().request2(jsonstu, ApiConstants.REALNAME_ACTION, ApiConstants.API_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String body, Throwable error) {
                    try {
                        handleResponse(body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void handleResponse(String body) {
                    hideProgressDialog();
                    if (body != null) {
                        try {
                            JSONObject json = new JSONObject(body);
                            // status is never assigned in this class, so the extra always carries
                            // its default of 0.
                            startActivity(new Intent(NewRealNameActivity.this, NewAlipyRealNameActivity.class)
                                    .putExtra("Status", status)
                                    .putExtra("Data", json.getString("Data")));
                            // Finishing leaves the result page as the next step, so Back from it
                            // does not return here.
                            finish();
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
