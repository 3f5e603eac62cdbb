/*
 * Shows the outcome of a payment and lets the user move on from it. getData reads the intent
 * extras (amount, address, pay state, score, order type) and must run before initView, which fills
 * and styles the screen from them. For a successful payment of order type 0 or 2, getData also
 * requests a shop red packet and shows its image dialog, which opens a share dialog. A receiver
 * registered in onCreate and unregistered in onDestroy blurs or unblurs the main layout when
 * blurry-dialog show or hide broadcasts arrive. The buttons open an order detail, return to the
 * tab screen, or restart payment.
 */
package com.elvelin.framework.pickshopping.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.dialog.ImageDialogFragment;
import com.elvelin.framework.dialog.ShareDialogFragment;
import com.elvelin.framework.http.response.ShoppingShareResponse;
import com.elvelin.framework.http.response.entity.ShoppingShareEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.order.management.ui.OrderManagerDetailActivity;
import com.elvelin.framework.pay.PayActivity;
import com.elvelin.framework.pickshopping.entity.AddressEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.recharge.activity.RechargeOrderDetailActivity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.BlurUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewStagePayActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

public class PayDetailActivity extends SuperActivity implements View.OnClickListener {

    /**
     * Taken from UserUtils rather than the intent; supplies seller_id for the red packet request
     * and is forwarded to every screen opened from onClick.
     */
    UserEntity userEntity;
    AddressEntity addressEntity;
    /**
     * Read from the "orderNo" extra; sent as order_id in the red packet request, shown on screen,
     * and passed to the recharge detail and the pay screens.
     */
    String orderNo;
    String price;
    TextView payStateTv;
    TextView payMoney_numTv;
    TextView person_nameTv;
    TextView person_phoneTv;
    TextView person_adressTv;
    TextView order_noTv;
    ImageView title_img;
    Button orderDetailBtn;
    Button continueBuyBtn;
    Button returnBtn;
    private String payState;
    /**
     * Set to an empty string by each of the three known pay-state branches in initView, and stays
     * null for any other state; forwarded as "order_state" to the detail screens.
     */
    String order_state;
    TextView scoreTv;
    long totalScore;
    /**
     * Holds the total_fee extra divided by 100; used for display and passed on as totalPrice when
     * paying again.
     */
    double priceValue;
    private boolean is_stage;

    /**
     * Read from the separate "order_no" extra; used for the regular order detail screen and sent
     * as pay_orderId when paying again.
     */
    String order_no;
    /**
     * Applies or removes the blur on R.id.main when the blurry-dialog actions arrive, including
     * the show action that this activity itself sends before opening the share dialog.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW")) {
                // The same root view is passed to add and remove, so each show and hide pair acts
                // on one container.
                BlurUtils.add(PayDetailActivity.this,
                        (ViewGroup) findViewById(R.id.main));
            } else if (intent.getAction().equals(
                    "com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE")) {
                BlurUtils.remove((ViewGroup) findViewById(R.id.main));
            }
        }
    };
    /**
     * Defaults to 0 when the extra is absent, so an intent without "ordertype" still qualifies for
     * the red packet dialog.
     */
    private int ordertype;
    private double order_amount;
    /**
     * Read from preferences with default "1"; the value "2" hides the name and address rows and
     * routes the order detail button to the recharge detail screen.
     */
    private String order_or_hf;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_paysucess);
        getData();
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        // The custom view fills the action bar. Setting DISPLAY_SHOW_CUSTOM as the only display
        // option turns off the default title and home display.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(v, params);
        getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView title = (TextView) findViewById(R.id.actionbar_title);
        title.setText(R.string.pickshopping_order_pay_detail);
        // The back arrow is hidden, so this screen is left through its buttons.
        findViewById(R.id.actionbar_back).setVisibility(View.GONE);
        // initView must run before addlistener, because addlistener uses the buttons that initView
        // looks up.
        initView();
        addlistener();
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW");
        localIntentFilter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE");
        // Paired with unregisterReceiver in onDestroy; both actions are handled by the same
        // receiver.
        registerReceiver(receiver, localIntentFilter);
    }

    private void getData() {
        Intent intent = getIntent();
        userEntity = UserUtils.getUserEntity();
        order_no = intent.getStringExtra("order_no");
        orderNo = intent.getStringExtra("orderNo");
        price = intent.getStringExtra("total_fee");
        // total_fee must be a numeric string; for example "1999" gives priceValue 19.99.
        priceValue = Double.parseDouble(price) / 100;
        addressEntity = (AddressEntity) intent
                .getSerializableExtra("AddressEntity");
        payState = intent.getStringExtra("PayState");
        totalScore = intent.getLongExtra("totalScore", 0);
        is_stage = intent.getBooleanExtra("is_stage", false);
        ordertype = getIntent().getIntExtra("ordertype", 0);
        order_amount = getIntent().getDoubleExtra("order_amount", 0);
        // Only successful payments of order types 0 and 2 get the shop red packet dialog
        if (!TextUtils.isEmpty(payState) && payState.equals("com.selberix.asdsellerapk.ACTION_SUCCESS")
                && (ordertype == 0 || ordertype == 2)) {
            showFHBDialog();
        }
    }

    /**
     * Requests the shop red packet for this order and shows its image dialog,
     * which opens the share dialog when clicked.
     */
    private void showFHBDialog() {
        try {
            // The progress dialog is dismissed in the response callback, whatever the response
            // holds.
            showProgressDialog(R.string.loading);
            JSONObject json = new JSONObject();
            json.put("fc_action", "send_shop_red");
            json.put("order_id", orderNo);
            json.put("order_amount", order_amount);
            json.put("seller_id", userEntity.getSeller_id());
            AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
            // Posts the JSON body to the order action endpoint; the listener runs when the request
            // completes.
            asyncHttpUtils.request2(json.toString(), ApiConstants.ORDER_ACTION, ApiConstants.API_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String response, Throwable throwable) {
                    hideProgressDialog();
                    try {
                        ShoppingShareResponse shareResponse = JsonUtils.fromJson(response, ShoppingShareResponse.class);
                        // Only a response whose Code is "0000" counts as success; its Data holds
                        // the image and the share texts.
                        if (shareResponse != null && !TextUtils.isEmpty(shareResponse.Code) && shareResponse.Code.equals("0000")) {
                            final ShoppingShareEntity entity = shareResponse.Data;
                            ImageDialogFragment dialog = ImageDialogFragment.newInstance(entity.publicity_img, 250, 394);
                            dialog.setOnImageClickListener(new ImageDialogFragment.OnClickListener() {
                                @Override
                                public void onClick() {
                                    // Sent before showing the share dialog, so the receiver blurs
                                    // the screen behind it.
                                    sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW"));
                                    ShareDialogFragment.newInstance(1, entity.img, entity.url, entity.title, entity.content, "").show(getSupportFragmentManager(), ShareDialogFragment.class.getName());
                                }
                            });
                            dialog.show(getSupportFragmentManager(), ImageDialogFragment.class.getName());
                        } else if (shareResponse != null && !TextUtils.isEmpty(shareResponse.Message)) {
                            showToast(shareResponse.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        payStateTv = (TextView) findViewById(R.id.order_paysucess_title_payTv);
        payMoney_numTv = (TextView) findViewById(R.id.order_paysucess_payMoney_num);
        person_nameTv = (TextView) findViewById(R.id.order_paysucess_payperson_name);
        person_phoneTv = (TextView) findViewById(R.id.order_paysucess_payperson_phone);
        person_adressTv = (TextView) findViewById(R.id.order_paysucess_payperson_adress);
        order_noTv = (TextView) findViewById(R.id.order_paysucess_order_no);
        title_img = (ImageView) findViewById(R.id.order_paysucess_title_img);
        orderDetailBtn = (Button) findViewById(R.id.order_paysucess_orderDetailBtn);
        continueBuyBtn = (Button) findViewById(R.id.order_paysucess_continueBuyBtn);
        scoreTv = (TextView) findViewById(R.id.order_paysucess_payMoney_score);
        // Read here, and onClick relies on it, so it must be set before any click can happen.
        order_or_hf = PrefsManager.getInstance().getPreferences().getString("order_or_hf", "1");

        payMoney_numTv.setText(PriceFormatter.format(priceValue) + "");
        person_nameTv.setText(addressEntity.accept_name);
        person_phoneTv.setText(addressEntity.mobile);
        // A score of 0 hides the score field instead of showing "0".
        if (totalScore == 0) {
            scoreTv.setVisibility(View.GONE);
        } else {
            scoreTv.setVisibility(View.VISIBLE);
            scoreTv.setText(totalScore + "");
        }

        final String province_name = addressEntity.province_name;
        final String city_name = addressEntity.city_name;
        final String area_name = addressEntity.area_name;
        final String address = addressEntity.address;

        // The city is left out when empty. For example, province "A", city "", area "C" and
        // address "D" give "ACD", with no separators added.
        String adress = province_name + ((TextUtils.isEmpty(city_name) || city_name.equals("")) ? "" : city_name)
                + area_name + address;
        person_adressTv.setText(adress);
        order_noTv.setText(orderNo);

        // Success shows return and continue-buy and hides continue-pay. INVISIBLE keeps the hidden
        // button's space, so the layout does not shift. Fail and cancel share one layout with
        // continue-pay shown instead. Any other state leaves the layout defaults untouched.
        if (payState.equals("com.selberix.asdsellerapk.ACTION_SUCCESS")) {
            ((ImageView) findViewById(R.id.order_paysucess_title_img))
                    .setImageResource(R.drawable.order_ok_big_icon);
            payStateTv.setText("");
            order_state = "";
            findViewById(R.id.order_paysucess_returnBtn).setVisibility(View.VISIBLE);
            findViewById(R.id.order_paysucess_continueBuyBtn).setVisibility(View.VISIBLE);
            findViewById(R.id.order_paysucess_continuePayBtn).setVisibility(View.INVISIBLE);
            findViewById(R.id.order_paysucess_orderDetailBtn).setBackgroundResource(R.drawable.pickshopping_putaway_bg_green);
            findViewById(R.id.order_paysucess_continueBuyBtn).setBackgroundResource(R.drawable.pickshopping_putaway_bg_green);
            findViewById(R.id.order_paysucess_returnBtn).setBackgroundResource(R.drawable.pickshopping_putaway_bg_green);
        } else if (payState.equals("com.selberix.asdsellerapk.ACTION_FAIL")) {
            ((ImageView) findViewById(R.id.order_paysucess_title_img))
                    .setImageResource(R.drawable.order_error_big_icon);
            payStateTv.setText("");
            order_state = "";
            findViewById(R.id.order_paysucess_returnBtn).setVisibility(View.VISIBLE);
            findViewById(R.id.order_paysucess_continueBuyBtn).setVisibility(View.INVISIBLE);
            findViewById(R.id.order_paysucess_continuePayBtn).setVisibility(View.VISIBLE);
            findViewById(R.id.order_paysucess_orderDetailBtn).setBackgroundResource(R.drawable.pickshopping_putaway_bg);
            findViewById(R.id.order_paysucess_continuePayBtn).setBackgroundResource(R.drawable.pickshopping_putaway_bg);
            findViewById(R.id.order_paysucess_returnBtn).setBackgroundResource(R.drawable.pickshopping_putaway_bg);
        } else if (payState.equals("com.selberix.asdsellerapk.ACTION_CANCEL")) {
            ((ImageView) findViewById(R.id.order_paysucess_title_img))
                    .setImageResource(R.drawable.order_error_big_icon);
            payStateTv.setText("");
            order_state = "";
            findViewById(R.id.order_paysucess_returnBtn).setVisibility(View.VISIBLE);
            findViewById(R.id.order_paysucess_continueBuyBtn).setVisibility(View.INVISIBLE);
            findViewById(R.id.order_paysucess_continuePayBtn).setVisibility(View.VISIBLE);
            findViewById(R.id.order_paysucess_orderDetailBtn).setBackgroundResource(R.drawable.pickshopping_putaway_bg);
            findViewById(R.id.order_paysucess_continuePayBtn).setBackgroundResource(R.drawable.pickshopping_putaway_bg);
            findViewById(R.id.order_paysucess_returnBtn).setBackgroundResource(R.drawable.pickshopping_putaway_bg);
        }

        // Under mode "2" only the phone row of the contact block stays visible.
        if (order_or_hf.equals("2")) {
            person_nameTv.setVisibility(View.GONE);
            person_adressTv.setVisibility(View.GONE);
        } else {
            person_nameTv.setVisibility(View.VISIBLE);
            person_adressTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Continue-pay and return are looked up by id here because initView does not keep fields for
     * them.
     */
    private void addlistener() {
        orderDetailBtn.setOnClickListener(this);
        continueBuyBtn.setOnClickListener(this);
        findViewById(R.id.order_paysucess_continuePayBtn).setOnClickListener(this);
        findViewById(R.id.order_paysucess_returnBtn).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so the receiver registered in onCreate does not
        // outlive the activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The same intent is configured per button; the default case starts nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            // The two detail screens take different order numbers: recharge detail gets orderNo,
            // regular order detail gets order_no.
            case R.id.order_paysucess_orderDetailBtn:
                if (order_or_hf.equals("2")) {
                    intent.setClass(PayDetailActivity.this, RechargeOrderDetailActivity.class);
                    intent.putExtra("order_state", order_state);
                    intent.putExtra("UserEntity", userEntity);
                    intent.putExtra("order_no", orderNo);
                } else {
                    intent.setClass(PayDetailActivity.this, OrderManagerDetailActivity.class);
                    intent.putExtra("order_state", order_state);
                    intent.putExtra("UserEntity", userEntity);
                    intent.putExtra("order_no", order_no);
                }
                startActivity(intent);
                break;
            case R.id.order_paysucess_returnBtn:
                intent.setClass(this, TabActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings back an existing TabActivity in the task and
                // clears the activities above it; finish() then closes this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("UserEntity", userEntity);
                startActivity(intent);
                finish();
                break;
            // Opens the tab screen like return does, but without calling finish().
            case R.id.order_paysucess_continueBuyBtn:
                intent.setClass(this, TabActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("UserEntity", userEntity);
                startActivity(intent);
                break;
            // Passes the amount as the string form of priceValue (for example "19.99"), both order
            // numbers and the address. It also passes the "distinguish" action that identifies
            // this screen as the caller. The screen finishes after starting payment.
            case R.id.order_paysucess_continuePayBtn:
                intent.putExtra("UserEntity ", userEntity);
                intent.putExtra("totalPrice", String.valueOf((priceValue)));
                intent.putExtra("AddressEntity",
                        addressEntity);
                intent.putExtra("pay_orderId", order_no);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("distinguish", "com.selberix.asdsellerapk.ACTION_ORDEROTHERRETURN");
                // Installment orders are paid through the web stage-pay page
                if (is_stage) {
                    intent.setClass(PayDetailActivity.this,
                            WebViewStagePayActivity.class);
                } else {
                    intent.putExtra("ordertype", ordertype);
                    intent.setClass(PayDetailActivity.this, PayActivity.class);
                }
                startActivity(intent);
                finish();

                break;
            default:
                break;

        }
    }
}
