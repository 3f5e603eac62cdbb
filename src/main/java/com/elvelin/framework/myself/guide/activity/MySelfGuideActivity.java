package com.elvelin.framework.myself.guide.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.auth.UserAuthActivity;
import com.elvelin.framework.auth.UserAuthFirstActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.dialog.ConfirmDialog;
import com.elvelin.framework.http.response.IntegerResponse;
import com.elvelin.framework.listener.OnConfirmListener;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.response.GuideAccountResponse;
import com.elvelin.framework.myself.response.MyGuideEntityResponse;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.welcome.wxqq.activity.UserBandPhoneActivity;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MySelfGuideActivity extends SuperActivity implements View.OnClickListener {
    private LinearLayout mLlyt_realname;
    private LinearLayout mLlyt_guideaccount;
    private LinearLayout llyt_chose;
    private LinearLayout mLlyt_cashrecord;
    private LinearLayout shrink_dowm;
    private LinearLayout guideaccount_stateicon_layout;
    private TextView realname_state;
    private TextView guideaccount_state;
    private TextView privatemonery_txt;
    private TextView privatemonery;
    private TextView mred;
    private TextView mwealth;
    private TextView redwallet_txt;
    private TextView myingshou;
    private TextView yshoy_txt;
    private TextView butie_txt;
    private TextView zs_account;
    private TextView zs_accountmongery;
    private TextView zs_usemongery;
    private TextView mCan_total_amount;
    private TextView mShop_clearing_amount;
    private TextView mFrozen_amount;
    private TextView mClearing_commission;
    private TextView mFrozen_commission;
    private TextView mMention_amount;
    private TextView mWithdrawal_amount;
    private TextView mBtn_quickguide;
    private CheckBox zs_chose;
    private LinearLayout shrink_up;
    private UserEntity userEntity = new UserEntity();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_myself_tixian);
        Toolbar tb = findViewById(com.luck.picture.lib.R.id.toolbar);
        this.setSupportActionBar(tb);
        this.getSupportActionBar().show();

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(-1, -1, Gravity.CENTER);
        View actionbarView = this.getLayoutInflater().inflate(R.layout.actionbar_view, null);
        this.getSupportActionBar().setCustomView(actionbarView, layoutParams);
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ((TextView)this.findViewById(R.id.actionbar_title)).setText("提现");
        this.findViewById(R.id.actionbar_back).setOnClickListener(this);
        this.findViewById(R.id.option_text).setVisibility(View.VISIBLE);
        ((TextView)this.findViewById(R.id.option_text)).setText("明细");
        this.findViewById(R.id.option_text).setOnClickListener(this);
        this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.orange_red)));
        ((TextView)this.findViewById(R.id.actionbar_title)).setTextColor(this.getResources().getColor(R.color.white));
        ((ImageView)this.findViewById(R.id.actionbar_back)).setImageResource(R.drawable.ic_menu_back_red);
        ((TextView)this.findViewById(R.id.option_text)).setTextColor(this.getResources().getColor(R.color.white));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_CLOSE_GUIDE");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_BIND_REFRESH");
        // Registered before the requests start so that a close or bind-refresh broadcast arriving
        // during loading is handled. It is unregistered in onDestroy.
        this.registerReceiver(this.receiver, intentFilter);
        this.initView();
        this.initEvent();
        // These three requests run in parallel, and their replies may arrive in any order. The
        // withdraw button checks the tags they set, so each check quietly returns or toasts until
        // its data has arrived.
        this.seller_get_overview();
        this.get_seller_accountbase();
        this.getRewardCheckstate();
    }

    private void getRewardCheckstate() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("RewardTaskAction", "get_reward_checkstate");
        jsonObject.addProperty("seller_id", this.userEntity.getSeller_id());
        (new AsyncHttpUtils()).request2(jsonObject.toString(), ApiConstants.REWARD_TASK_ACTION_URL, ApiConstants.REWARD_TASK_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            public void onResponse(int code, String response, Throwable e) {
                try {
                    this.handleAuthStateResponse(response);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            private void handleAuthStateResponse(String response) throws Exception {
                IntegerResponse integerResponse = JsonUtils.fromJson(response, IntegerResponse.class);
                // The Data of a successful reply is the auth state code that initAuthState maps to
                // a label and that onClick routes on.
                if (integerResponse != null && !TextUtils.isEmpty(integerResponse.Code) && integerResponse.isSuccess()) {
                    MySelfGuideActivity.this.initAuthState(integerResponse.Data);
                } else if (integerResponse != null && !TextUtils.isEmpty(integerResponse.Message)) {
                    MySelfGuideActivity.this.showToast(integerResponse.Message);
                } else {
                    MySelfGuideActivity.this.showToast(R.string.requesterror);
                }

            }
        });
    }




    private void initAuthState(int state) {
        this.realname_state.setTag(state);
        // The integer is kept as the view's tag, because onClick later decides routing from it.
        // Values outside 1 to 7 leave the label text unchanged.
        switch(state) {
            case 1:
                this.realname_state.setText(R.string.userauth_state_success);
                break;
            case 2:
                this.realname_state.setText(R.string.userauth_state_ing);
                break;
            case 3:
                this.realname_state.setText(R.string.userauth_state_fail);
                // For state 3 this dialog offers account binding, but tapping the withdraw button
                // in the same state shows the authentication dialog instead.
                this.showBindDialog();
                break;
            case 4:
            case 6:
            case 7:
                this.realname_state.setText(R.string.userauth_state_back_auth);
                break;
            case 5:
                this.realname_state.setText(R.string.userauth_state_normal);
                this.showAuthDialog();
        }

    }

    private void showAuthDialog() {
        ConfirmDialog cd = ConfirmDialog.newInstance("提示", "您还没有完成身份认证，请认证后再体现", "自助认证", "取消");
        cd.setConfirmListener(new OnConfirmListener(){
            @Override
            public void onConfirm() {
                MySelfGuideActivity.this.startActivity(new Intent(MySelfGuideActivity.this, UserAuthFirstActivity.class));
            }
        });
        cd.show(this.getSupportFragmentManager(), ConfirmDialog.class.getName());
    }

    private void showBindDialog() {
        ConfirmDialog cd = ConfirmDialog.newInstance("提示", "自助认证已提交审批，去绑定提现账号吧", "绑定账号", "取消");
        cd.setConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                MySelfGuideActivity.this.startActivity(new Intent(MySelfGuideActivity.this, MySelfGuideAccountActivity.class));
            }
        });
        cd.show(this.getSupportFragmentManager(), ConfirmDialog.class.getName());
    }

    private void initEvent() {
        this.mLlyt_realname.setOnClickListener(this);
        this.mLlyt_guideaccount.setOnClickListener(this);
        this.mBtn_quickguide.setOnClickListener(this);
        this.mLlyt_cashrecord.setOnClickListener(this);
        this.shrink_dowm.setOnClickListener(this);
        this.llyt_chose.setOnClickListener(this);
        this.shrink_up.setOnClickListener(this);
        this.zs_chose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String giveString = MySelfGuideActivity.this.zs_account.getText().toString();
                String chongqian_string = MySelfGuideActivity.this.mCan_total_amount.getText().toString();
                if (isChecked) {
                    // Ticking adds the capped gift amount to the displayed withdrawable amount.
                    // For example, 120.50 + 30.00 gives "150.50". Empty text counts as 0. This
                    // flag is what records which state the box is in.
                    double ppp = Double.valueOf(TextUtils.isEmpty(giveString) ? "0" : giveString) + Double.valueOf(TextUtils.isEmpty(chongqian_string) ? "0" : chongqian_string);
                    java.lang.String tixian_money = ppp + "";
                    MySelfGuideActivity.this.mCan_total_amount.setText(NetworkUtil.formatDouble(tixian_money, 2));
                    // Stores the checkbox state as "1" or "0" under this key. initView resets it
                    // to "0" each time the screen opens.
                    PrefsManager.getInstance().put("isCheck_true", "1");
                } else {
                    // Unticking subtracts the same gift amount from whatever is shown now, so
                    // ticking and then unticking returns to the original figure only if neither
                    // field changed in between. Reloading the overview first would subtract from
                    // the fresh total.
                    double ppp = Double.valueOf(TextUtils.isEmpty(chongqian_string) ? "0" : chongqian_string) - Double.valueOf(TextUtils.isEmpty(giveString) ? "0" : giveString);
                    java.lang.String tixian_money = ppp + "";
                    MySelfGuideActivity.this.mCan_total_amount.setText(NetworkUtil.formatDouble(tixian_money, 2));
                    PrefsManager.getInstance().put("isCheck_true", "0");
                }

            }
        });
    }

    private void initView() {
        // Replaces the default entity created at field initialisation. It must run before the
        // requests in onCreate, which read seller_id from it.
        this.userEntity = UserUtils.getUserEntity();
        this.realname_state = (TextView)this.findViewById(R.id.realname_state);
        this.mLlyt_realname = (LinearLayout)this.findViewById(R.id.llyt_realname);
        this.guideaccount_state = (TextView)this.findViewById(R.id.guideaccount_state);
        this.mLlyt_guideaccount = this.findViewById(R.id.llyt_guideaccount);
        this.mLlyt_cashrecord = this.findViewById(R.id.llyt_cashrecord);
        this.mBtn_quickguide = this.findViewById(R.id.btn_quickguide);
        this.mCan_total_amount = this.findViewById(R.id.can_total_amount);
        this.mShop_clearing_amount = this.findViewById(R.id.shop_clearing_amount);
        this.mFrozen_amount = this.findViewById(R.id.frozen_amount);
        this.mClearing_commission = this.findViewById(R.id.clearing_commission);
        this.mFrozen_commission = this.findViewById(R.id.frozen_commission);
        this.mMention_amount = this.findViewById(R.id.mention_amount);
        this.mWithdrawal_amount = this.findViewById(R.id.withdrawal_amount);
        this.yshoy_txt = (TextView)this.findViewById(R.id.yshoy_txt);
        this.butie_txt = (TextView)this.findViewById(R.id.butie_txt);
        this.privatemonery_txt = (TextView)this.findViewById(R.id.privatemonery_txt);
        this.redwallet_txt = (TextView)this.findViewById(R.id.redwallet_txt);
        this.zs_account = (TextView)this.findViewById(R.id.zs_account);
        this.zs_accountmongery = (TextView)this.findViewById(R.id.zs_accountmongery);
        this.zs_usemongery = (TextView)this.findViewById(R.id.zs_usemongery);
        this.shrink_dowm = (LinearLayout)this.findViewById(R.id.shrink_dowm);
        this.llyt_chose = (LinearLayout)this.findViewById(R.id.llyt_chose);
        this.shrink_up = (LinearLayout)this.findViewById(R.id.shrink_up);
        this.zs_chose = (CheckBox)this.findViewById(R.id.zs_chose);
        guideaccount_stateicon_layout = this.findViewById(R.id.guideaccount_stateicon_layout);

        // Starts every visit with the gift box treated as unticked, matching the fresh total that
        // seller_get_overview writes.
        PrefsManager.getInstance().put("isCheck_true", "0");
    }

    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.actionbar_back:
                this.finish();
                break;
            case R.id.btn_quickguide:
                // The tag on realname_state is set only by initAuthState. Until the reward
                // check-state reply arrives, tapping the button does nothing.
                if (this.realname_state.getTag() == null || !(this.realname_state.getTag() instanceof Integer)) {
                    return;
                }


                // State 5 is the normal, not-yet-authenticated state and state 3 the failed state.
                // Both route to the self-authentication prompt instead of withdrawing.
                if ((Integer)this.realname_state.getTag() == 5 || (Integer)this.realname_state.getTag() == 3) {
                    this.showAuthDialog();
                    return;
                }

                if ((Integer)this.realname_state.getTag() == 2) {
                    this.showToast("您还没有完成身份认证～");
                    return;
                }


                // The tag is true only when initBind found at least one bound account. A missing
                // tag, meaning the account request has not returned, falls through to the "bind an
                // account" toast.
                if (this.guideaccount_state.getTag() != null && (Boolean)this.guideaccount_state.getTag()) {
                    for(int i = 0; i < this.guideaccount_stateicon_layout.getChildCount(); ++i) {
                        ImageView imageView = (ImageView)this.guideaccount_stateicon_layout.getChildAt(i);
                        // Every listed payout type that is Alipay (type "2") or WeChat (type "3")
                        // must be marked bound by initBind. One unbound icon blocks the whole
                        // withdrawal.
                        if (TextUtils.equals((String)imageView.getTag(R.id.tixian_type), "2")) {
                            if (imageView.getTag(R.id.tixian_value) == null || !(imageView.getTag(R.id.tixian_value) instanceof Boolean) || !(Boolean) imageView.getTag(R.id.tixian_value)) {
                                this.showToast( "支付宝未授权");
                                return;
                            }
                        }
                        if (TextUtils.equals((String)imageView.getTag(R.id.tixian_type), "3")) {
                            if (imageView.getTag(R.id.tixian_value) == null || !(imageView.getTag(R.id.tixian_value) instanceof Boolean) || !(Boolean) imageView.getTag(R.id.tixian_value)) {
                                this.showToast("微信未授权");
                                return;
                            }
                        }
                    }


                    // A seller with no stored mobile is first asked the server whether a phone must be
                    // bound. If the reply says no, that handler calls startQuickMoney itself.
                    if (TextUtils.isEmpty(userEntity.getMobile())) {
                        this.get_isneed_bindphone();
                        return;
                    }

                    startQuickMoney();

                    return;
                }

                this.showToast("绑定提现账户才可以提现哟");
                return;
            case R.id.llyt_guideaccount:
                this.startActivity(new Intent(this.getApplicationContext(), MySelfGuideAccountActivity.class));
                break;
            case R.id.llyt_realname:
                if (this.realname_state.getTag() == null || !(this.realname_state.getTag() instanceof Integer)) {
                    return;
                }

                // States 4, 6 and 7 share the back-auth label, and tapping the row for them does
                // nothing. State 5 starts first-time authentication. Every other integer is passed
                // on as the "state" extra.
                if ((Integer)this.realname_state.getTag() != 4 && (Integer)this.realname_state.getTag() != 6 && (Integer)this.realname_state.getTag() != 7) {
                    if ((Integer)this.realname_state.getTag() != 5) {
                        this.startActivity((new Intent(this, UserAuthActivity.class)).putExtra("state", ((Integer)this.realname_state.getTag()).intValue()));
                    } else {
                        this.startActivity(new Intent(this, UserAuthFirstActivity.class));
                    }
                }
                break;
            case R.id.shrink_dowm:
                this.shrink_dowm.setVisibility(View.GONE);
                this.llyt_chose.setVisibility(View.VISIBLE);
                this.shrink_up.setVisibility(View.VISIBLE);
                break;
            case R.id.shrink_up:
                this.shrink_dowm.setVisibility(View.VISIBLE);
                this.llyt_chose.setVisibility(View.GONE);
                this.shrink_up.setVisibility(View.GONE);
                break;
            case R.id.option_text:
                Intent intent = new Intent(this.getApplicationContext(), MySelfCashRecordsActivity.class);
                intent.putExtra("UserEntity", this.userEntity);
                this.startActivity(intent);
        }

    }

    private void startQuickMoney() {
        String mention_amount = mMention_amount.getText().toString().trim();
        String can_total_amount = mCan_total_amount.getText().toString().trim();
        // Parses the text that the overview response or the gift checkbox last wrote into the
        // withdrawable field, so that text must stay a plain number with no currency sign. The
        // other amount fields carry a "￥" prefix and would not parse here.
        double dbtixian = Double.parseDouble(can_total_amount);
        double limit_amount = PrefsManager.getInstance().getDouble("limit_amount");
        double giving_amount = PrefsManager.getInstance().getDouble("giving_amount");


        // The gift amount stored by the overview response acts as the minimum here. For example, a
        // withdrawable 8.00 against a stored gift amount of 10.0 shows the minimum-amount tip and
        // stops.
        if(dbtixian < giving_amount) {
            showToast(String.format(getString(R.string.tixian_v2_input_tip_min), String.valueOf(giving_amount)));
            return;
        } else {
            // 一键提现
            PrefsManager.getInstance().put("quickMoney", can_total_amount); // 可提现金额, 包括赠送金额
            Intent intent = new Intent(getApplicationContext(), MySelfGuideQuickMoneyActivity.class);
            intent.putExtra("UserEntity", userEntity);
            // Request code 1 is what onActivityResult matches to untick the gift box and reload
            // the overview. Keep the two in step.
            startActivityForResult(intent, 1);
        }
    }

    private void seller_get_overview() {
        this.showProgressDialog(R.string.loading);
        JsonObject json = new JsonObject();
        json.addProperty("sellerAction", "seller_get_overview");
        json.addProperty("seller_id", this.userEntity.getSeller_id());
        (new AsyncHttpUtils()).request2(json.toString(), ApiConstants.SELLER_ACTION_URL, ApiConstants.SELLER_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            public void onResponse(int code, String response, Throwable e) {
                try {
                    this.handleOverviewResponse(response);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    MySelfGuideActivity.this.showToast(R.string.requesterror);
                    MySelfGuideActivity.this.mBtn_quickguide.setEnabled(false);
                }

            }

            private void handleOverviewResponse(String response) {
                // Hides the dialog shown in seller_get_overview before parsing. A parse failure
                // after this point is caught in onResponse, so the dialog never stays up.
                MySelfGuideActivity.this.hideProgressDialog();
                MyGuideEntityResponse myGuideEntityResponse = JsonUtils.fromJson(response, MyGuideEntityResponse.class);
                if (myGuideEntityResponse != null && !TextUtils.isEmpty(myGuideEntityResponse.Code) && myGuideEntityResponse.isSuccess()) {
                    // The success check above and this literal check must both pass before any
                    // field is filled. Otherwise nothing is updated and no toast is shown.
                    if (myGuideEntityResponse.Code.equals("0000")) {
                        MySelfGuideActivity.this.privatemonery_txt.setText("￥"+PriceFormatter.format(myGuideEntityResponse.Data.can_virtual_amount));
                        MySelfGuideActivity.this.zs_usemongery.setText("￥"+PriceFormatter.format(myGuideEntityResponse.Data.limit_amount));
                        MySelfGuideActivity.this.zs_accountmongery.setText("￥"+PriceFormatter.format(myGuideEntityResponse.Data.giving_amount));

                        MySelfGuideActivity.this.mCan_total_amount.setText(PriceFormatter.format(myGuideEntityResponse.Data.can_total_amount)); // 可提现金额, 包括赠送金额
                        MySelfGuideActivity.this.mShop_clearing_amount.setText("￥"+PriceFormatter.format(myGuideEntityResponse.Data.shop_clearing_amount)); // 商家清算金
                        MySelfGuideActivity.this.mFrozen_amount.setText("￥"+PriceFormatter.format(myGuideEntityResponse.Data.frozen_amount)); // 金额冻结
                        MySelfGuideActivity.this.mClearing_commission.setText("￥"+PriceFormatter.format(myGuideEntityResponse.Data.clearing_commission)); // 未清算佣金
                        MySelfGuideActivity.this.mFrozen_commission.setText("￥"+PriceFormatter.format(myGuideEntityResponse.Data.frozen_commission)); // 佣金冻结
                        MySelfGuideActivity.this.mMention_amount.setText(PriceFormatter.format(myGuideEntityResponse.Data.mention_amount)); // 提现金额

                        PrefsManager.getInstance().put("AllMoney", PriceFormatter.format(myGuideEntityResponse.Data.mention_amount));
                        // Seeds the cached quick-withdraw amount with the server total, before any
                        // gift is added.
                        PrefsManager.getInstance().put("quickMoney", PriceFormatter.format(myGuideEntityResponse.Data.can_total_amount));
                        // Stored as raw doubles via String.valueOf, not formatted, because
                        // startQuickMoney reads them back with getDouble.
                        PrefsManager.getInstance().put("giving_amount", String.valueOf(myGuideEntityResponse.Data.giving_amount));
                        PrefsManager.getInstance().put("limit_amount", String.valueOf(myGuideEntityResponse.Data.limit_amount));


                        MySelfGuideActivity.this.mWithdrawal_amount.setText("￥"+PriceFormatter.format(myGuideEntityResponse.Data.withdrawal_amount)); // 提现中金额
                        // With a non-negative amount, this branch is taken only when exactly zero
                        // is pending, so the button is enabled. Any positive pending amount
                        // disables it in the next branch. A negative value leaves the button as it
                        // was.
                        if(myGuideEntityResponse.Data.withdrawal_amount >= 0
                        && myGuideEntityResponse.Data.withdrawal_amount == 0) {
                            // 变成可提现状态
                            MySelfGuideActivity.this.mBtn_quickguide.setText("立即提现");
                            MySelfGuideActivity.this.mBtn_quickguide.setEnabled(true);
                        } else if(myGuideEntityResponse.Data.withdrawal_amount > 0) {
                            MySelfGuideActivity.this.mBtn_quickguide.setText("提现中……");
                            MySelfGuideActivity.this.mBtn_quickguide.setEnabled(false);
                        }


                        // The gift shown as addable is capped at limit_amount. For example, a gift
                        // of 50 with a limit of 30 shows 30. The checkbox handler adds or
                        // subtracts exactly this text.
                        if(myGuideEntityResponse.Data.giving_amount > myGuideEntityResponse.Data.limit_amount) {
                            MySelfGuideActivity.this.zs_account.setText(PriceFormatter.format(myGuideEntityResponse.Data.limit_amount));
                        } else {
                            MySelfGuideActivity.this.zs_account.setText(PriceFormatter.format(myGuideEntityResponse.Data.giving_amount));
                        }
                    }

                } else if (myGuideEntityResponse != null && !TextUtils.isEmpty(myGuideEntityResponse.Message)) {
                    MySelfGuideActivity.this.showToast(myGuideEntityResponse.Message);
                } else {
                    MySelfGuideActivity.this.showToast(R.string.requesterror);
                }

            }
        });
    }

    private void get_seller_accountbase() {
        JsonObject json = new JsonObject();
        json.addProperty("sellerAction", "get_seller_accountbase");
        json.addProperty("seller_id", this.userEntity.getSeller_id());
        (new AsyncHttpUtils()).request2(json.toString(), ApiConstants.SELLER_ACTION_URL, ApiConstants.SELLER_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            public void onResponse(int code, String response, Throwable e) {
                try {
                    this.handleAccountBaseResponse(response);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            private void handleAccountBaseResponse(String response) throws Exception {
                MySelfGuideActivity.this.initBind(response);

            }
        });
    }

    private void initBind(String response){
        GuideAccountResponse guideAccountResponse = JsonUtils.fromJson(response, GuideAccountResponse.class);
        if(guideAccountResponse != null && !TextUtils.isEmpty(guideAccountResponse.Code) && guideAccountResponse.Code.equals("0000")) {
            // The zftype list decides which icons exist, one per comma-separated entry. It is
            // dereferenced before the account list is checked, so Data and zftype must be present
            // even when no account is bound.
            String[] zftype=guideAccountResponse.Data.zftype.split(",");
            if(guideAccountResponse.Data.acount == null || guideAccountResponse.Data.acount.size() <= 0) {
                this.guideaccount_state.setTag(false);
                this.guideaccount_state.setVisibility(View.VISIBLE);
                this.guideaccount_stateicon_layout.setVisibility(View.GONE);
                this.guideaccount_state.setText("未绑定");
            } else {
                this.guideaccount_state.setTag(true);
                this.guideaccount_state.setVisibility(View.GONE);
                this.guideaccount_stateicon_layout.setVisibility(View.VISIBLE);
                // Cleared first because ACTION_BIND_REFRESH reruns this method, and without the
                // clear the icons would accumulate.
                guideaccount_stateicon_layout.removeAllViews();
                for(int i=0;i<zftype.length;i++){
                    String type=zftype[i];
                    // Types other than "2" and "3" still get an icon, without an image. It is
                    // never checked in onClick.
                    ImageView imageView = (ImageView) this.getLayoutInflater().inflate(R.layout.image, null);
                    imageView.setTag(R.id.tixian_type,type);
                    if(TextUtils.equals(type,"2")){
                        imageView.setImageResource(R.drawable.alipay_uncommitted);
                    } else if(TextUtils.equals(type,"3")){
                        imageView.setImageResource(R.drawable.wechat_uncommitted);
                    }
                    guideaccount_stateicon_layout.addView(imageView);
                }

                // An icon is marked bound only when a bound account's Type, as text, equals that
                // icon's zftype entry. Icons with no matching account keep no tixian_value tag,
                // and onClick treats that as unbound.
                for(int i=0;i<guideAccountResponse.Data.acount.size();i++){
                    for(int j=0;j<guideaccount_stateicon_layout.getChildCount();j++){
                        ImageView imageView=(ImageView) guideaccount_stateicon_layout.getChildAt(j);
                        if(TextUtils.equals(String.valueOf(guideAccountResponse.Data.acount.get(i).Type),(String)imageView.getTag(R.id.tixian_type))){
                            imageView.setTag(R.id.tixian_value,true);
                            if (TextUtils.equals((String) imageView.getTag(R.id.tixian_type), "2")) {
                                imageView.setImageResource(R.drawable.alipay_committed);
                            }else if(TextUtils.equals((String) imageView.getTag(R.id.tixian_type), "3")){
                                imageView.setImageResource(R.drawable.wechat_committed);
                            }
                            // Only the first icon matching a type is marked. If zftype lists the
                            // same type twice, the later icon stays unbound and blocks withdrawal.
                            break;
                        }
                    }
                }
            }
        } else if(guideAccountResponse != null && !TextUtils.isEmpty(guideAccountResponse.Message)) {
            this.showToast(guideAccountResponse.Message);
        } else {
            this.showToast(R.string.requesterror);
        }
    }

    /**
     * Fills the revenue, subsidy and red-packet fields. It sends type "0" with the seller id and
     * ignores replies whose Code is not "0000".
     */
    private void get_my_wallet() {
        JsonObject json = new JsonObject();
        json.addProperty("sellerAction", "get_my_wallet");
        json.addProperty("seller_id", this.userEntity.getSeller_id());
        json.addProperty("type", "0");
        (new AsyncHttpUtils()).request2(json.toString(), ApiConstants.SELLER_ACTION_URL, ApiConstants.SELLER_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            public void onResponse(int code, String response, Throwable e) {
                try {
                    this.handleWalletResponse(response);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            private void handleWalletResponse(String response) throws Exception {
                try {
                    JSONObject e = new JSONObject(response);
                    if(e.getString("Code").equals("0000")) {
                        JSONObject data = new JSONObject(e.getString("Data"));
                        MySelfGuideActivity.this.yshoy_txt.setText("￥"+PriceFormatter.format(data.getDouble("revenue_amount")));
                        MySelfGuideActivity.this.butie_txt.setText("￥"+PriceFormatter.format(data.getDouble("subsidies_amount")));
                        MySelfGuideActivity.this.redwallet_txt.setText("￥"+PriceFormatter.format(data.getDouble("red_amount")));
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch(requestCode) {
            case 1:
                // Returning from the quick-withdraw screen unticks the box first, so its listener
                // subtracts the gift from the old total. The overview reload that follows then
                // replaces the total with the server's figure.
                zs_chose.setChecked(false);
                this.seller_get_overview();
                break;
            case 6:
                // Request code 6 only refreshes the cached user, for example after a phone binding
                // changes the mobile that onClick checks.
                this.userEntity = UserUtils.getUserEntity();
        }

    }

    public void get_isneed_bindphone() {
        try {
            this.showProgressDialog(R.string.loading);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("RealnameAction", "get_isneed_bindphone");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            String json = jsonObject.toString();
            (new AsyncHttpUtils()).request2(json, ApiConstants.REALNAME_ACTION_URL, ApiConstants.REALNAME_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                public void onResponse(int code, String response, Throwable e) {
                    try {
                        this.handleBindPhoneResponse(response);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                private void handleBindPhoneResponse(String response) {
                    MySelfGuideActivity.this.hideProgressDialog();

                    try {
                        if(response != null) {
                            JSONObject e = new JSONObject(response);
                            String code = e.getString("Code");
                            String message = e.getString("Message");
                            if(code.equals("0000")) {
                                JSONObject data = new JSONObject(e.getString("Data"));
                                // bind_phone is read as a string and parsed, so a non-numeric
                                // value throws NumberFormatException. That is caught by
                                // onResponse, not by the JSONException handler here. Values other
                                // than 0 and 1 do nothing.
                                int bind_phone = Integer.parseInt(data.getString("bind_phone"));
                                if(bind_phone == 1) {
                                    Intent intent = new Intent(MySelfGuideActivity.this, UserBandPhoneActivity.class);
                                    MySelfGuideActivity.this.startActivityForResult(intent, 6);
                                } else if(bind_phone == 0) {
                                    MySelfGuideActivity.this.startQuickMoney();
                                }
                            } else {
                                MySelfGuideActivity.this.showToast(message);
                            }
                        } else {
                            MySelfGuideActivity.this.showToast(R.string.dataerr);
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        MySelfGuideActivity.this.showToast(R.string.dataerr);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onDestroy() {
        try {
            // Wrapped in try because unregistering a receiver that is not registered throws
            // IllegalArgumentException.
            this.unregisterReceiver(this.receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if(intent != null) {
                // ACTION_CLOSE_GUIDE closes this screen. ACTION_BIND_REFRESH reloads only the
                // account icons, not the amounts or the auth state.
                if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_CLOSE_GUIDE")) {
                    MySelfGuideActivity.this.finish();
                } else if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BIND_REFRESH")) {
                    MySelfGuideActivity.this.get_seller_accountbase();
                }
            }

        }
    };
}
