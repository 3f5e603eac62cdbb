package com.elvelin.framework.cashier;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

/**
 * Cash-payment confirmation screen. "Finish" either records payment for an existing order or
 * creates a new offline-pay order.
 */
public class PayActivity extends SuperActivity implements View.OnClickListener {

    private TextView amount;
    private UserEntity userEntity;
    private double amount_value;
    private SimpleDraweeView mSimpleDraweeView;
    String orderNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_pay);
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbar.setLayoutParams(lp);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View actionbar_view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionbar_view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams lp_act = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(actionbar_view, lp_act);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.cashier_pay_title);

        amount = (TextView) findViewById(R.id.amount);
        mSimpleDraweeView = findViewById(R.id.img);

        userEntity = UserUtils.getCurrentUser();
        amount_value = getIntent().getDoubleExtra("amount", 0);
        amount.setText("￥" + PriceFormatter.format(amount_value));
        orderNo = getIntent().getStringExtra("orderNo");

        // Builds a res: URI from the drawable id so the image loader can load the local animation
        // resource.
        Uri uri = new Uri.Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                .path(String.valueOf(R.drawable.cashier_pay_anim))
                .build();
        ImageLoader2.loadImage(mSimpleDraweeView, uri);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                onBackPressed();
                break;
            case R.id.finish:
                // An empty or null orderNo means no order exists yet, so one is created through
                // set_order_offlinepay. Otherwise the existing order is marked paid through
                // payOffline.
                if (TextUtils.isEmpty(orderNo)) {
                    set_order_offlinepay();
                } else {
                    payOffline();
                }
                break;
            default:
                break;
        }
    }

    private void payOffline() {
        showProgressDialog(R.string.loading);
        JsonObject param = new JsonObject();
        param.addProperty("RewardTaskAction", "cash_or_credit_card_payment");
        // userEntity comes from UserUtils.getCurrentUser() and is dereferenced without a check, so
        // a logged-in user is required.
        param.addProperty("seller_id", userEntity.seller_id);
        param.addProperty("order_no", orderNo);
        // pay_type here is 2. The set_order_offlinepay request below sends 4 instead, so the two
        // values are not interchangeable.
        param.addProperty("pay_type", 2);
        new AsyncHttpUtils().requestSigned(param.toString(), ApiConstants.PAY_OFFLINE_SERVICE, ApiConstants.PAY_OFFLINE_PATH, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String body, Throwable t) {
                try {
                    parseResponse(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void parseResponse(String responseString) throws Exception {
                hideProgressDialog();

                BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
                // An empty Code is treated as failure, and the server Message is shown in
                // preference to the generic error. On failure this screen stays open so the user
                // can retry.
                if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                    return;
                }

                // Only the amount is forwarded. FinishActivity therefore receives a null orderNo
                // even though one is known here.
                startActivity(new Intent(getApplicationContext(), FinishActivity.class).putExtra("amount", amount_value));
                finish();
            }
        });
    }

    private void set_order_offlinepay() {
        showProgressDialog(R.string.loading);
        JsonObject param = new JsonObject();
        param.addProperty("OrderAction", "set_order_offlinepay");
        param.addProperty("seller_id", userEntity.seller_id);
        // The shop name is sent as goods_info, and seller_id is sent as both seller_id and
        // sales_man.
        param.addProperty("goods_info", userEntity.shopname);
        param.addProperty("amount", amount_value);
        param.addProperty("sales_man", userEntity.seller_id);
        param.addProperty("order_source", 1);
        param.addProperty("note", "");
        // This branch only runs when orderNo is empty, so the source order number sent is always
        // "".
        param.addProperty("source_order_no", TextUtils.isEmpty(orderNo) ? "" : orderNo);
        param.addProperty("pay_type", 4);
        param.addProperty("store_id", userEntity.shopid);
        param.addProperty("sec_merchant_id", userEntity.payclientid);
        new AsyncHttpUtils().requestSigned(param.toString(), "OrderMainAction", ApiConstants.SET_ORDER_OFFLINE_PAY_PATH, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String body, Throwable t) {
                try {
                    parseResponse(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void parseResponse(String responseString) throws Exception {
                hideProgressDialog();

                BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
                if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                    return;
                }

                // Only after a successful response does this screen close and move on to
                // FinishActivity. That order keeps back navigation from returning here.
                startActivity(new Intent(getApplicationContext(), FinishActivity.class).putExtra("amount", amount_value));
                finish();
            }
        });
    }
}
