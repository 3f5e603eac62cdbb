package com.elvelin.framework.cashier;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.ActivityStack;
import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.v2.OrderDetailActivity;
import com.elvelin.framework.cashier.v2.response.OrderDetailResponse;
import com.elvelin.framework.cashier.v2.response.entity.SaleShopsEntity;
import com.elvelin.framework.cashier.v2.response.entity.ShopsEntity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

/**
 * Closing screen after a cashier payment. Its behaviour branches on the "from" extra: the value
 * "AI_BAO" hides the score and the continue button and skips the order detail request.
 */
public class FinishActivity extends SuperActivity implements View.OnClickListener {


    private TextView amount;
    private TextView score;
    private UserEntity userEntity;
    private double amount_value;
    private String orderNo;
    String from;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_finish);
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
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.cashier_finish_title);

        amount = (TextView) findViewById(R.id.amount);
        score = (TextView) findViewById(R.id.score);

        userEntity = UserUtils.getCurrentUser();
        // A missing "amount" extra shows as zero, not as an error.
        amount_value = getIntent().getDoubleExtra("amount", 0);
        orderNo = getIntent().getStringExtra("orderNo");
        amount.setText("￥" + PriceFormatter.format(amount_value));
        from = getIntent().getStringExtra("from");
        // PayActivity, and HuabeiCodeFinishActivity after a scanner that had no order, start this
        // screen without "from" or "orderNo", so they take the else branch and request details
        // with a null order id.
        if (fromAibao()) {
            ((TextView) findViewById(R.id.order_detail)).setText("查看订单详情");
            score.setVisibility(View.GONE);
            findViewById(R.id.continue_collect).setVisibility(View.GONE);
        } else {
            get_saleorderdetail(orderNo);
        }
    }

    private void get_saleorderdetail(String orderid) {
        showProgressDialog(R.string.loading);
        JsonObject param = new JsonObject();
        param.addProperty("RetailAction", "get_saleorderdetail");
        // Both sessions must already hold a shop and a sale shop, or getValue() yields null and
        // this throws before any request is sent.
        param.addProperty("shopkeeperid", ShopSession.getShop().getValue().shopkeeperid);
        param.addProperty("ordersource", "erdj");
        param.addProperty("seller", ShopSession.getSaleShop().getValue().id);
        param.addProperty("orderid", orderid);
        new AsyncHttpUtils().request2(param.toString(), "RetailMainService", ApiConstants.SALE_ORDER_DETAIL_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String body, Throwable t) {
                try {
                    // Any exception during parsing, such as a null Data, is only printed. The
                    // progress dialog is hidden first inside parseResponse, so it still closes.
                    parseResponse(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void parseResponse(String responseString) throws Exception {
                hideProgressDialog();

                OrderDetailResponse response = JsonUtils.fromJson(responseString, OrderDetailResponse.class);
                // An empty Code counts as a failure even when isSuccess() would pass. The server
                // Message is preferred over the generic error text.
                if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                    return;
                }
                // response.Data is read without a null check. A null Data throws here and is
                // swallowed by the catch above, leaving the score text unchanged.
                FinishActivity.this.score.setText(String.format(getString(R.string.cashier_code_finish_score), response.Data.score));
            }
        });
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Outside the AI_BAO flow, back clears the stack down to TabActivity instead of returning to
     * the payment screens beneath.
     */
    private void back() {
        if (fromAibao()) {
            super.onBackPressed();
        } else {
            // Return to the main tab screen
            ActivityStack.getInstance().backTo(TabActivity.class);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
            case R.id.continue_collect:
                back();
                break;
            case R.id.order_detail:
                // The stack is cleared to TabActivity before OrderDetailActivity starts, so back
                // from the detail lands on the tabs. The fixed state "3" and the "erdj" source
                // match the detail request above.
                if (!fromAibao()) {
                    ActivityStack.getInstance().backTo(TabActivity.class);
                    startActivity(new Intent(FinishActivity.this, OrderDetailActivity.class).putExtra("orderid", orderNo).putExtra("state", "3").putExtra("seller", ShopSession.getSaleShop().getValue().id).putExtra("ordersource", "erdj"));
                }
                // finish() runs in both flows. In the AI_BAO flow the button only closes this
                // screen, even though it is labelled as viewing order details.
                finish();
                break;
            default:
                break;
        }
    }
    protected boolean fromAibao() {
        return "AI_BAO".equals(from);
    }
}
