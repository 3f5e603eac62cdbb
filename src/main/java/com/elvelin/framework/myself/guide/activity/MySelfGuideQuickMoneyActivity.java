package com.elvelin.framework.myself.guide.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.dialog.ConfirmDialogFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.http.task.WechatAuthTask;
import com.elvelin.framework.listener.OnConfirmListener;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.guide.adapter.MatchingDetailAdapter;
import com.elvelin.framework.myself.guide.entry.MatchingDetailEntity;
import com.elvelin.framework.myself.response.MatchingDetailResponse;
import com.elvelin.framework.myself.response.WeixinPublicResponse;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Quick withdrawal screen. It loads the matched entities and the explanation text, checks the
 * amount and the account authorisation, and sends the withdrawal only after the follow check
 * allows it.
 */
public class MySelfGuideQuickMoneyActivity extends SuperActivity implements View.OnClickListener {

    private Button mBtn_code;
    private String AllMoney;
    private Button mQuick_clearcode;
    private EditText mEditcode;
    private String money;
    private TextView mQmoney;
    private String code;
    private TextView mBtn_quickmoney;
    private LinearLayout llmyself_guidebank2;
    private TextView mAccountshow;

    private String bType, bName, bBankid, bBank_name, bKeyid;
    private String wType, wName, wKeyid;
    private String wxin;
    private String setid;
    private String bankname;
    private String default_account;
    private String spinnerKeyID, spinnerType;
    private int warrant_type;
    UserEntity userEntity;
    private TextView qg_explain_text;
    private String spinnerBankId = null;
    private int selectwhich = 0;

    private MatchingDetailAdapter adapter;
    private RecyclerView mRecyclerView;
    private TextView input;
    private TextView limit_amount_tip;
    private ImageView type;
    private TextView name;
    private TextView bind_time;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_myself_quickguide);
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();
        ActionBar.LayoutParams par = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View ab = this.getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(ab, par);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView tv = (TextView) this.findViewById(R.id.actionbar_title);
        tv.setText(R.string.myself_wd);
        this.findViewById(R.id.actionbar_back).setOnClickListener(this);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black_custom6)));
        ((TextView) findViewById(R.id.actionbar_title)).setTextColor(getResources().getColor(R.color.white));
        ((ImageView) findViewById(R.id.actionbar_back)).setImageResource(R.drawable.ic_menu_back_red);

        type = (ImageView) findViewById(R.id.type);
        name = (TextView) findViewById(R.id.name);
        bind_time = (TextView) findViewById(R.id.bind_time);

        mRecyclerView = (RecyclerView) findViewById(android.R.id.list);
        // Nested scrolling is turned off and auto-measure is turned on so the list sizes to its
        // content inside the page layout.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new MatchingDetailAdapter(this);
        adapter.setOnFollowListener(new MatchingDetailAdapter.OnFollowListener() {
            @Override
            public void onFollow() {
                // A follow action from a list item re-checks the follow state without withdrawing.
                get_weixin_public_url(false, true);
            }
        });
        mRecyclerView.setAdapter(adapter);
        initView();
        initEvent();
        get_withdraw_text();
        Get_Matching_Detail();
    }

    private void initEvent() {
        llmyself_guidebank2.setOnClickListener(this);
        mBtn_code.setOnClickListener(this);
        mQuick_clearcode.setOnClickListener(this);
        mBtn_quickmoney.setOnClickListener(this);
    }

    private void initView() {
        userEntity = UserUtils.getCurrentUser();
        SharedPreferences sp = PrefsManager.getInstance().getPreferences();
        // Both values default to an empty string when not stored. The input and the balance text
        // show the stored value as it is.
        money = sp.getString("quickMoney", "");
        AllMoney = sp.getString("AllMoney", "");
        limit_amount_tip = (TextView) findViewById(R.id.limit_amount_tip);
        input = (TextView) findViewById(R.id.input);
        mQmoney = (TextView) findViewById(R.id.qmoney);
        input.setText(money);
        mQmoney.setText(String.format(getString(R.string.tixian_v2_balance), money));
        mBtn_code = (Button) findViewById(R.id.btn_code);
        mEditcode = (EditText) findViewById(R.id.editcode);
        mBtn_quickmoney = (TextView) findViewById(R.id.btn_quickmoney);
        mQuick_clearcode = (Button) findViewById(R.id.quick_clearcode);
        llmyself_guidebank2 = (LinearLayout) findViewById(R.id.llmyself_guidebank2);
        mAccountshow = (TextView) findViewById(R.id.accountshow);
        qg_explain_text = (TextView) findViewById(R.id.qg_explain_text);

        // The limit shown in the tip comes from the same preference key that quickmoney checks
        // against.
        final double LimitAmount = PrefsManager.getInstance().getDouble("limit_amount");
        limit_amount_tip.setText(String.format(getString(R.string.tixian_v2_input_tip_red), PriceFormatter.format(LimitAmount)));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The current user is read again here, because later requests use its seller_id.
        userEntity = UserUtils.getCurrentUser();
        String code = null;
        // A "WCode" extra starts the WeChat auth exchange. Once it succeeds, the bind refresh
        // broadcast is sent and the entity list is reloaded.
        if (!TextUtils.isEmpty(code = intent.getStringExtra("WCode"))) {
            WechatAuthTask wechatAuthTask = new WechatAuthTask(this, new WechatAuthTask.OnWechatAuthListener() {
                @Override
                public void onAuthSuccess() {
                    sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_BIND_REFRESH"));
                    Get_Matching_Detail();
                }
            });
            wechatAuthTask.requestAccessToken(code);
        }
    }

    /**
     * Loads the matched entities for this seller into the adapter, and may start the follow check.
     */
    private void Get_Matching_Detail() {
        showProgressDialog(R.string.loading);
        JsonObject params = new JsonObject();
        params.addProperty("ActivityAction", "Get_Matching_Detail");
        params.addProperty("seller_id", userEntity.getSeller_id());

        new AsyncHttpUtils().request2(params.toString(), ApiConstants.ACTIVITY_ACTION, ApiConstants.SERVER_ADDRESS, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String content, Throwable t) {
                try {
                    handleResponse(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleResponse(String content) throws Exception {
                // The dialog is hidden before parsing, so it also closes when the content fails to
                // parse and the exception is caught in onResponse.
                hideProgressDialog();
                final MatchingDetailResponse response = JsonUtils.fromJson(content, MatchingDetailResponse.class);
                if (response != null && !TextUtils.isEmpty(response.Code) && response.isSuccess()) {
                    // An empty or missing list returns early and keeps whatever the adapter
                    // already held. The progress dialog has already been hidden above.
                    if (response.Data == null || response.Data.size() == 0) {
                        return;
                    }
                    adapter.getEntities().clear();
                    adapter.getEntities().addAll(response.Data);
                    adapter.notifyDataSetChanged();
                    // The tag holds the same list the adapter was filled with.
                    mRecyclerView.setTag(response.Data);
                    boolean needWechatFollow = false;
                    for (MatchingDetailEntity entity : response.Data) {
                        // Any WeChat entity with ISPP "4" triggers the follow check on load.
                        // isWithDraw is false, so this check can never start a withdrawal.
                        if (TextUtils.equals(entity.Type, "3") && TextUtils.equals(entity.ISPP, "4")) {
                            needWechatFollow = true;
                            break;
                        }
                    }
                    if (needWechatFollow) {
                        get_weixin_public_url(false, true);
                    }
                } else {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                    return;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.btn_quickmoney:// 快速提款
                // With no matched entities, the dialog is never shown and no withdrawal can start.
                if (adapter.getEntities() == null || adapter.getEntities().size() == 0) {
                    showToast(R.string.tixian_v2_company_null);
                    return;
                }

                List<MatchingDetailEntity> entities = adapter.getEntities();
                StringBuilder sb = new StringBuilder();
                sb.append("由【");

                // Entities that are null or have no company name are left out of the text.
                for (int i = 0; i < entities.size(); i++) {
                    MatchingDetailEntity entity = entities.get(i);
                    if(entity == null || TextUtils.isEmpty(entity.hrcompanyname)) continue;

                    // The first written name has no leading separator. Each later one is
                    // preceded by "、". For example, the names A and B give 由【A、B】.
                    if(sb.length() == "由【".length()) {
                        sb.append(entity.hrcompanyname);
                    } else {
                        sb.append("、");
                        sb.append(entity.hrcompanyname);
                    }
                }

                sb.append("】发放奖励，并按非全日制薪金代报个税（5000元/月以内零申报，须纳入第二年度的个税汇算清缴）");
                ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(getString(R.string.app_tip), sb.toString(), getString(R.string.iknow));
                // The withdrawal only starts when the user confirms the tax notice.
                dialog.setOnConfirmListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        quickmoney();
                    }
                });
                dialog.show(getSupportFragmentManager(), ConfirmDialogFragment.class.getName());

                break;
            case R.id.llmyself_guidebank2:// 选择账户
                Intent it = new Intent(MySelfGuideQuickMoneyActivity.this, MySelfGuideAccountActivity.class);
                // The account picker is started with request code 1.
                startActivityForResult(it, 1);
                break;
            case R.id.quick_clearcode:
                mEditcode.setText("");
                break;
        }
    }

    /**
     * Validates the amount and the account entities, then hands off to the follow check. Nothing
     * is submitted directly from here.
     */
    private void quickmoney() {
        String strinputValue = input.getText().toString(); // 极速提款的资金
        if (TextUtils.isEmpty(strinputValue)) {
            showToast(R.string.tixian_v2_input_tip);
            return;
        }
        // If parsing fails, the value stays at 0. The check below then rejects it with the same
        // toast as an empty input.
        double inputValue = 0f;
        try {
            inputValue = Double.parseDouble(strinputValue);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (inputValue <= 0) {
            showToast(R.string.tixian_v2_input_tip);
            return;
        }

        final double GiveingAmount = PrefsManager.getInstance().getDouble("giving_amount");
        final double LimitAmount = PrefsManager.getInstance().getDouble("limit_amount");
        // Both limits are inclusive. For example, with giving_amount 10 and limit_amount 500, the
        // values 10 and 500 pass, while 9.99 and 500.01 are rejected with a toast.
        if (inputValue < GiveingAmount) {
            showToast(String.format(getString(R.string.tixian_v2_input_tip_min), String.valueOf(GiveingAmount)));
            return;
        }
        if (inputValue > LimitAmount) {
            showToast(String.format(getString(R.string.tixian_v2_input_tip_max), String.valueOf(LimitAmount)));
            return;
        }

        // Entities are checked in adapter order, and the first matching rule returns. A later
        // entity is never looked at once an earlier one has stopped the request.
        for (MatchingDetailEntity entity : adapter.getEntities()) {
            if (TextUtils.equals(entity.Type, "2")) {//支付宝
                if (TextUtils.equals(entity.ISPP, "2") || TextUtils.equals(entity.ISPP, "3")) {
                    showToast("支付宝未授权");
                    return;
                }
            }
            if (TextUtils.equals(entity.Type, "3")) {//微信
                if (TextUtils.equals(entity.ISPP, "2") || TextUtils.equals(entity.ISPP, "3")) {
                    showToast("微信未授权");
                    return;
                }
                if (TextUtils.equals(entity.ISPP, "4")) {
                    // A WeChat entity with ISPP "4" ends the loop here. The follow check then runs
                    // with isQuickMoney set to true.
                    get_weixin_public_url(true, true);
                    return;
                }
            }
        }
        // No entity blocked the request, but the follow check still runs first. The withdrawal is
        // only submitted from its response.
        get_weixin_public_url(true, false);
    }

    private void set_seller_withdrawal(final double inputValue) {
        showProgressDialog(R.string.loading);
        JsonObject params = new JsonObject();
        params.addProperty("sellerAction", "set_seller_withdrawal");
        params.addProperty("seller_id", userEntity.getSeller_id());
        params.addProperty("mobile", userEntity.getMobile());
        // checkcode, bankid, accountno and warrant_type are always sent with these fixed values.
        // type is always 3.
        params.addProperty("checkcode", "1");
        params.addProperty("amount", inputValue);
        params.addProperty("type", 3);
        params.addProperty("bankid", "");
        params.addProperty("accountno", "");
        params.addProperty("warrant_type", "");


        new AsyncHttpUtils().request2(params.toString(), ApiConstants.SELLER_ACTION, ApiConstants.SERVER_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String content, Throwable t) {
                try {
                    handleResponse(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleResponse(String content) throws Exception {
                hideProgressDialog();
                BaseResponse response = JsonUtils.fromJson(content, BaseResponse.class);
                if (response != null && !TextUtils.isEmpty(response.Code) && response.isSuccess()) {
                    // After a successful withdrawal, a refresh is started on the application
                    // context, because this activity finishes right after.
                    new CommonTask(MaisidiApplication.getContext()).loadSellerBasicInfo();
                    finish();
                } else {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                }
            }
        });
    }

    /**
     * Looks up the follow state before anything else happens. isWithDraw decides whether a follow
     * state other than 0 leads on to set_seller_withdrawal. isQuickMoney is only passed on to the
     * popup.
     */
    public void get_weixin_public_url(final boolean isWithDraw, final boolean isQuickMoney) {
        showProgressDialog(R.string.loading);
        JsonObject params = new JsonObject();
        params.addProperty("RealnameAction", "get_weixin_public_url");
        params.addProperty("seller_id", userEntity.getSeller_id());
        params.addProperty("checkcode_type", "7");
        new AsyncHttpUtils().request2(params.toString(), ApiConstants.REALNAME_ACTION, ApiConstants.REALNAME_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String content, Throwable t) {
                try {
                    handleResponse(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleResponse(String content) {
                hideProgressDialog();
                WeixinPublicResponse response = JsonUtils.fromJson(content, WeixinPublicResponse.class);
                if (response != null && !TextUtils.isEmpty(response.Code) && response.isSuccess()) {
                    // A value of 0 means the account is not following yet, so the popup is shown
                    // and no withdrawal is sent. Any other value lets the withdrawal go ahead, but
                    // only when the caller asked for it through isWithDraw.
                    if (response.Data.is_attention == 0) {
                        NewWXPopupWindow newWXPopupWindow = new NewWXPopupWindow(MySelfGuideQuickMoneyActivity.this, response.Data, getString(R.string.wx_gjz_tx), isQuickMoney);
                        newWXPopupWindow.showAtLocation((View) findViewById(R.id.linear_quickguide), Gravity.CENTER, 0, 0);
                    } else {
                        if (isWithDraw) {
                            // The amount is parsed again from the input at this point. If it does
                            // not parse, 0 is sent to set_seller_withdrawal.
                            double entered = 0d;
                            try {
                                entered = Double.parseDouble(input.getText().toString());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            set_seller_withdrawal(entered);
                        }
                    }
                } else {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                }
            }
        });
    }

    private void getWechat_check_code() {

        JsonObject params = new JsonObject();
        params.addProperty("RealnameAction", "get_wechat_checkcode_withdraw");
        params.addProperty("seller_id", userEntity.getSeller_id());

        new AsyncHttpUtils().request2(params.toString(), ApiConstants.REALNAME_ACTION, ApiConstants.REALNAME_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String content, Throwable t) {
                try {
                    handleResponse(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The code and message are read straight from the JSON. If either key is missing,
            // getString throws a JSONException, which is only printed. A toast appears only when
            // the code is not "0000".
            private void handleResponse(String content) {
                // This request never shows a progress dialog, but the handler still hides it.
                hideProgressDialog();
                try {
                    if (content != null) {
                        JSONObject object = new JSONObject(content);
                        String code = object.getString("Code");
                        String message = object.getString("Message");

                        if (!code.equals("0000")) {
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
    }

    /**
     * Fills the explanation text. It runs without a progress dialog.
     */
    private void get_withdraw_text() {

        JsonObject params = new JsonObject();
        params.addProperty("RealnameAction", "get_withdraw_text");
        params.addProperty("seller_id", userEntity.getSeller_id());
        new AsyncHttpUtils().request2(params.toString(), ApiConstants.REALNAME_ACTION, ApiConstants.REALNAME_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String content, Throwable t) {
                try {
                    handleResponse(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleResponse(String content) throws Exception {
                final StringResponse response = JsonUtils.fromJson(content, StringResponse.class);
                if (response != null && !TextUtils.isEmpty(response.Code) && response.isSuccess()) {
                    // Carriage returns in the text are turned into newlines for display.
                    qg_explain_text.setText(response.Data.replace("\r", "\n"));
                } else {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                    return;
                }
            }
        });
    }
}
