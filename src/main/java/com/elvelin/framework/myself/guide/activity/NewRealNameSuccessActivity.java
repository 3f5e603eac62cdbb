/*
 * Closing screen of the real-name flow, with two ways forward. The quick-money button requires a
 * phone number. If the cached user has a mobile, it goes straight to startQuickMoney. Otherwise it
 * asks the server through get_isneed_bindphone, which either opens phone binding or also calls
 * startQuickMoney. startQuickMoney picks the next guide page from the stored quickMoney value and
 * broadcasts the close-guide action. The other button opens TabActivity on tab 2 with the user
 * attached.
 */
package com.elvelin.framework.myself.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.welcome.wxqq.activity.UserBandPhoneActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRealNameSuccessActivity extends SuperActivity implements View.OnClickListener {

    private ImageView realName_status;
    private int status;
    /**
     * A snapshot from UserUtils that is refreshed only in onActivityResult, so a mobile bound
     * after this page opened is not seen until then.
     */
    private UserEntity userEntity;
    private LinearLayout linear_zfb_success;
    private TextView rzstuds;
    private TextView quickmoney_btn;
    private TextView startmonery_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_realname_success);
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(-1, -1, Gravity.CENTER);
        View actionbarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionbarView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(actionbarView, layoutParams);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        TextView toolBarTitle = (TextView) findViewById(R.id.actionbar_title);
        toolBarTitle.setText(R.string.realname);
        findViewById(R.id.actionbar_back).setOnClickListener(this);

        initView();
        initEvent();
    }

    private void initEvent() {
        quickmoney_btn.setOnClickListener(this);
        startmonery_btn.setOnClickListener(this);
    }

    private void initView() {
        userEntity = UserUtils.getCurrentUser();
        realName_status = findViewById(R.id.realName_status);
        linear_zfb_success = findViewById(R.id.linear_zfb_success);
        rzstuds = findViewById(R.id.rzstuds);

        // Sets this step's image in the status strip the flow's pages share.
        realName_status.setImageResource(R.drawable.smrz4);


        quickmoney_btn = findViewById(R.id.quickmoney_btn);
        startmonery_btn = findViewById(R.id.startmonery_btn);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.quickmoney_btn:
                //先判断是否手机号认证，认证了跳转，未认证了进行手机号认证再进行跳转
                if (!TextUtils.isEmpty(userEntity.getMobile())) {
                    startQuickMoney();
                } else {
                    get_isneed_bindphone();
                }
                break;
            case R.id.startmonery_btn:
                Intent intent = new Intent();
                intent.setClass(this, TabActivity.class);
                // Passes the tab index and the cached user, then finishes so Back does not return
                // to this page.
                intent.putExtra("tabNum", 2);
                intent.putExtra("UserEntity", userEntity);
                startActivity(intent);
                finish();
                break;
        }
    }


    private void startQuickMoney() {
        //获取首次奖励金额是否大于0，大于则显示点减新手卡页面
        if (Double.valueOf(PrefsManager.getInstance().get("quickMoney")) > 0) {
            startActivity(new Intent(this, MySelfGuideQuickMoneyActivity.class));
        } else {
            startActivity(new Intent(this, MySelfGuideActivity.class));
        }
        //关闭之前的引导
        sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_CLOSE_GUIDE"));
        finish();
    }

    /**
     * Asks the server whether the user must bind a phone before continuing. Only Code "0000" is
     * acted on, and other codes show the server's message as a toast.
     */
    public void get_isneed_bindphone() {
        try {
            JSONObject json = new JSONObject();
            json.put("RealnameAction", "get_isneed_bindphone");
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
                    try {
                        if (body != null) {
                            JSONObject json = new JSONObject(body);
                            String code = json.getString("Code");
                            // getString requires Message even on success; without it the
                            // JSONException is caught and nothing happens.
                            String message = json.getString("Message");
                            if (code.equals("0000")) {
                                JSONObject dataobj = new JSONObject(json.getString("Data"));
                                // bind_phone is read as a string and parsed. Values other than 0
                                // and 1 do nothing, and a non-numeric value throws
                                // NumberFormatException, which the try in onResponse catches.
                                int bindphone = Integer.parseInt(dataobj.getString("bind_phone"));  //是否需要绑定手机号
                                if (bindphone == 1) {
                                    //1：需要绑定，弹出绑定页面
                                    startActivity(new Intent(NewRealNameSuccessActivity.this, UserBandPhoneActivity.class));
                                } else if (bindphone == 0) {
                                    //0：无需绑定，页面转到点减新手卡
                                    startQuickMoney();
                                }

                            } else {
                                showToast(message);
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6 reloads the cached user, so a mobile added there is seen on the next
        // tap.
        if (requestCode == 6) {//重新获取用户信息
            userEntity = UserUtils.getCurrentUser();
        }
    }
}
