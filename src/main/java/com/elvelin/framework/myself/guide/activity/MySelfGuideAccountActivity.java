package com.elvelin.framework.myself.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.dialog.ConfirmDialog;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.http.task.AlipayAuthTask;
import com.elvelin.framework.http.task.WechatAuthTask;
import com.elvelin.framework.listener.OnConfirmListener;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.guide.entry.GuideAccountEntity;
import com.elvelin.framework.myself.response.GuideAccountResponse;
import com.elvelin.framework.myself.response.WeixinPublicResponse;
import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

/**
 * Desciption: 导购帐户
 */
public class MySelfGuideAccountActivity extends SuperActivity implements View.OnClickListener {
    private LinearLayout content;
    private TextView desc;

    private UserEntity userEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_guideaccount);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().show();
        androidx.appcompat.app.ActionBar.LayoutParams params = new androidx.appcompat.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        v.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(v, params);
        getSupportActionBar().setDisplayOptions(androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView title = findViewById(R.id.actionbar_title);
        title.setText(R.string.myset_cashaccound);
        View back = findViewById(R.id.actionbar_back);
        back.setOnClickListener(this);
        content = findViewById(R.id.content);
        desc = findViewById(R.id.desc);
        userEntity = UserUtils.getUserEntity();
        BindWX(getIntent());

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BindWX(intent);

    }

    /**
     * @Description 绑定微信
     */
    private void BindWX(Intent data) {
        // A non-empty "WCode" extra means this intent is returning from a WeChat authorization
        // request; without it the page only loads the current account list.
        String code = data.getStringExtra("WCode");
        if (TextUtils.isEmpty(code)) {
            get_seller_accountbase(false);
        } else {
            // The account list is reloaded only after the code has been exchanged successfully, so
            // the new binding already shows in the reply.
            new WechatAuthTask(this, new WechatAuthTask.OnWechatAuthListener() {

                @Override
                public void onAuthSuccess() {
                    get_seller_accountbase(true);
                    // The official-account check runs only right after a WeChat binding, not on
                    // every visit to the page.
                    get_weixin_public_url();
                }
            }).requestAccessToken(code);
        }
    }


    public void get_weixin_public_url() {
        JsonObject jo = new JsonObject();
        jo.addProperty("RealnameAction", "get_weixin_public_url");
        jo.addProperty("seller_id", userEntity.getSeller_id());
        jo.addProperty("checkcode_type", "7");
        new AsyncHttpUtils().request2(jo.toString(), ApiConstants.ACTION_REALNAME, ApiConstants.REALNAME_SERVER_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int code, String content, Throwable error) {
                try {
                    parseResponse(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void parseResponse(String content) {
                WeixinPublicResponse response = JsonUtils.fromJson(content, WeixinPublicResponse.class);
                if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                    return;
                }
                // A popup is shown only when is_attention is exactly 0; any other value leaves the
                // page unchanged.
                if (response.Data.is_attention == 0) {
                    NewWXPopupWindow popupWindow = new NewWXPopupWindow(MySelfGuideAccountActivity.this, response.Data, getString(R.string.wx_gjz_tx));
                    popupWindow.showAtLocation((View) findViewById(R.id.main),
                            Gravity.CENTER, 0, 0);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * refresh is true only after a binding or unbinding, and then other screens are told to update
     * their bind state.
     */
    private void get_seller_accountbase(final boolean refresh) {
        showProgressDialog(R.string.loading);
        JsonObject jo = new JsonObject();
        jo.addProperty("sellerAction", "get_seller_accountbase");
        jo.addProperty("seller_id", userEntity.getSeller_id());
        new AsyncHttpUtils().request2(jo.toString(), ApiConstants.ACTION_SELLER, ApiConstants.URL_SELLER, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int code, String content, Throwable error) {
                try {
                    parseResponse(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void parseResponse(String result) throws Exception {
                // The dialog is hidden before parsing, so a failed or unreadable reply still
                // clears it.
                hideProgressDialog();
                if (refresh) {
                    //更新绑定状态
                    Intent refreshIntent = new Intent("com.selberix.asdsellerapk.ACTION_BIND_REFRESH");
                    sendBroadcast(refreshIntent);
                }
                final GuideAccountResponse response = JsonUtils.fromJson(result, GuideAccountResponse.class);
                if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                    return;
                }
                // An empty zftype returns before the old rows are removed, so the previous list
                // stays on screen.
                if (TextUtils.isEmpty(response.Data.zftype))
                    return;
                // zftype is a comma list of channel codes, for example "2,3" gives one Alipay row
                // and one WeChat row; empty pieces such as in "2,,3" get no row.
                String[] zftypes = response.Data.zftype.split(",");
                if (zftypes == null || zftypes.length == 0) {
                    return;
                }
                content.removeAllViews();
                for (final String type : zftypes) {
                    final View item = getLayoutInflater().inflate(R.layout.activity_myself_guideaccount_item, null);
                    if (!TextUtils.isEmpty(type)) {
                        // The tag holds the channel code as text and is matched later against the
                        // bound account's Type.
                        item.setTag(type);
                        if (type.equals("3")) {
                            ((ImageView) item.findViewById(R.id.logo)).setImageResource(R.drawable.wechat_committed_140px);
                        } else if (type.equals("2")) {
                            ((ImageView) item.findViewById(R.id.logo)).setImageResource(R.drawable.alipay_committed_140px);
                        }
                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A state tag holding a GuideAccountEntity marks the row as
                                // already bound, so a tap offers unbinding instead of binding.
                                if (item.findViewById(R.id.state).getTag() != null && item.findViewById(R.id.state).getTag() instanceof GuideAccountEntity) {
                                    GuideAccountEntity tmp = (GuideAccountEntity) item.findViewById(R.id.state).getTag();
                                    if (tmp != null) {
                                        // When wx is 0 a bound WeChat row cannot be unbound, which
                                        // matches the hidden arrow set below.
                                        if (tmp.Type == 3 && response.Data.wx == 0) {
                                            return;
                                        }
                                        MySelfGuideAccountActivity.this.showDelDialog(tmp.Id);
                                    }
                                } else {
                                    if (type.equals("3")) {
                                        if (AppInstallChecker.isInstalled("com.tencent.mm")) {
                                            final SendAuth.Req req = new SendAuth.Req();
                                            req.scope = "snsapi_userinfo";
                                            // The state field carries this class name so the
                                            // WeChat reply can be sent back here, where
                                            // onNewIntent picks up the code.
                                            req.state = getClass().getName();
                                            MaisidiApplication.getInstance().api.sendReq(req);
                                        } else {
                                            showToast(R.string.noweixin);
                                        }
                                    } else if (type.equals("2")) {
                                        new AlipayAuthTask(MySelfGuideAccountActivity.this, new AlipayAuthTask.OnAlipayAuthListener() {
                                            @Override
                                            public void onAuthSuccess() {
                                                get_seller_accountbase(true);
                                            }
                                        }).getAlipayAccountAuth();
                                    }
                                }
                            }
                        });
                        content.addView(item);
                    }
                }
                // Each bound account fills in the first row whose tag equals its Type; accounts
                // with no matching row are left out.
                for (GuideAccountEntity guideAccount : response.Data.acount) {
                    for (int i = 0; i < content.getChildCount(); i++) {
                        View item = content.getChildAt(i);
                        TextView guklx_dp = item.findViewById(R.id.type);
                        TextView guklx = item.findViewById(R.id.name);
                        TextView guklx_time = item.findViewById(R.id.bind_time);
                        TextView guklx_zt = item.findViewById(R.id.state);
                        ImageView arrow = item.findViewById(R.id.arrow);
                        if (String.valueOf(guideAccount.Type).equals(item.getTag())) {
                            // Any Type other than 2 is labelled WeChat.
                            guklx_dp.setText(guideAccount.Type == 2 ? "支付宝" : "微信");
                            guklx.setText(NetworkUtil.formatName(guideAccount.name));
                            // bind_time is expected to wrap a millisecond count in parentheses,
                            // for example "/Date(1500000000000)/" gives 1500000000000. A value
                            // without parentheses or digits throws, and the catch above stops
                            // filling the remaining rows.
                            guklx_time.setText("授权日期: " + DateUtils.format("yyyy-MM-dd HH:mm:ss", Long.valueOf(guideAccount.bind_time.substring(guideAccount.bind_time.indexOf("(") + 1, guideAccount.bind_time.lastIndexOf(")")))));
                            guklx_zt.setTag(guideAccount);
                            guklx_zt.setText("已授权");
                            guklx_zt.setTextColor(getResources().getColor(R.color.orange_red));
                            if (guideAccount.Type == 3 && response.Data.wx == 0) {
                                arrow.setVisibility(View.INVISIBLE);
                            } else {
                                arrow.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                    }

                }
            }
        });
    }

    /**
     * Unbinding is sent only after the user confirms.
     */
    private void showDelDialog(final long id) {
        ConfirmDialog dialog = ConfirmDialog.newInstance("提示", "您是否要解除渠道授权？", "解除授权", "取消");
        dialog.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                add_Invalid_Account(id);
            }
        });
        dialog.show(getSupportFragmentManager(), ConfirmDialog.class.getName());
    }

    private void add_Invalid_Account(final long id) {
        showProgressDialog(R.string.loading);
        JsonObject jo = new JsonObject();
        jo.addProperty("sellerAction", "Add_Invalid_Account");
        jo.addProperty("seller_id", userEntity.seller_id);
        jo.addProperty("id", id);
        new AsyncHttpUtils().request2(jo.toString(), ApiConstants.ACTION_SELLER, ApiConstants.URL_SELLER, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int code, String content, Throwable error) {
                try {
                    parseResponse(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void parseResponse(String content) throws Exception {
                hideProgressDialog();
                final BaseResponse response = JsonUtils.fromJson(content, BaseResponse.class);
                if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                    return;
                }
                // After a successful unbind the list is reloaded with refresh set, which also
                // sends the bind-state broadcast.
                get_seller_accountbase(true);
            }
        });
    }
}
