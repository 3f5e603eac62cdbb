package com.elvelin.framework.cashier;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

/**
 * Cash register screen: the amount due comes in as an extra, the keypad builds the amount
 * tendered, and the finish key settles the order.
 */
public class CashActivity extends SuperActivity implements View.OnClickListener {

    private TextView amount;
    private TextView in;
    private TextView left;
    private EditText input;
    private TextView key_add;
    private TextView key_sum;
    private UserEntity userEntity;
    private double amount_value;
    String orderNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_cash);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLayoutParams((AppBarLayout.LayoutParams) toolbar.getLayoutParams());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(-1, -1, Gravity.CENTER);
        getSupportActionBar().setCustomView(view, lp);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.cashier_cash_title);

        amount = (TextView) findViewById(R.id.amount);
        in = (TextView) findViewById(R.id.in);
        left = (TextView) findViewById(R.id.left);
        input = (EditText) findViewById(R.id.input);
        key_add = (TextView) findViewById(R.id.key_add);
        key_sum = (TextView) findViewById(R.id.key_sum);

        userEntity = UserUtils.getUser();
        // Defaults to 0.0 when no "amount" extra is passed, so any tendered value, including zero,
        // enables finishing.
        amount_value = getIntent().getDoubleExtra("amount", 0.0);
        amount.setText("￥" + PriceFormatter.format(amount_value));
        // When orderNo is null or empty, finishing creates a new offline-pay order; otherwise it
        // marks this existing order as paid.
        orderNo = getIntent().getStringExtra("orderNo");

        // key_add is turned into a clear key; its click empties the input.
        key_add.setTag("C");
        key_add.setText("C");
        key_sum.setText(R.string.cashier_cash_finish);
    }

    @Override
    public void onClick(View v) {
        // The keypad adds text to the trimmed current input and never inserts mid-string, so the
        // checks below only look at the tail.
        String input_value = input.getText().toString().trim();
        switch (v.getId()) {
            case R.id.actionbar_back:
                this.onBackPressed();
                break;
            case R.id.key_0:
            case R.id.key_00:
            case R.id.key_1:
            case R.id.key_2:
            case R.id.key_3:
            case R.id.key_4:
            case R.id.key_5:
            case R.id.key_6:
            case R.id.key_7:
            case R.id.key_8:
            case R.id.key_9:
            case R.id.key_dot:
                // The digit each key adds is read from its view tag, so every key in the layout
                // must carry its digit or "." as a tag.
                String tag = (String) v.getTag();
                if (TextUtils.equals(tag, ".")) {
                    // A dot needs at least one digit before it, and only one dot is allowed.
                    if (TextUtils.isEmpty(input_value) || input_value.contains(".")) {
                        return;
                    }
                } else if (TextUtils.equals(tag, "0")) {
                    // Stops a leading "00"; a single "0" then only accepts ".".
                    if (input_value.length() == 1 && TextUtils.equals(input_value, "0")) {
                        return;
                    }
                    // The character three from the end being "." means two decimals are already
                    // entered, so no more digits; e.g. "12.34" rejects a key, while "12.3" still
                    // accepts one.
                    if (input_value.length() > 2 && TextUtils.equals(input_value.substring(input_value.length() - 3, input_value.length() - 2), ".")) {
                        return;
                    }
                } else if (TextUtils.equals(tag, "00")) {
                    // "00" cannot start the number or follow a lone "0".
                    if (TextUtils.isEmpty(input_value) || input_value.length() == 1 && TextUtils.equals(input_value, "0")) {
                        return;
                    }
                    // "00" is rejected once one or two decimals are entered, so "12.3" cannot
                    // become "12.300"; the amount stays capped at two decimals.
                    if (input_value.length() > 2 && TextUtils.equals(input_value.substring(input_value.length() - 3, input_value.length() - 2), ".")
                            || input_value.length() > 1 && TextUtils.equals(input_value.substring(input_value.length() - 2, input_value.length() - 1), ".")) {
                        return;
                    }
                } else {
                    if (input_value.length() == 1 && TextUtils.equals(input_value, "0")) {
                        // A leading lone zero is replaced, so "0" followed by 5 becomes "5" rather
                        // than "05".
                        input_value = "";
                    }
                    if (input_value.length() > 2 && TextUtils.equals(input_value.substring(input_value.length() - 3, input_value.length() - 2), ".")) {
                        return;
                    }
                }
                input.setText(input_value + tag);
                calculate();
                break;
            case R.id.key_del:
                // Deleting from empty input is a no-op, but calculate still runs.
                if (input_value.length() > 0) {
                    input_value = input_value.substring(0, input_value.length() - 1);
                }
                input.setText(input_value);
                calculate();
                break;
            case R.id.key_add:
                input.setText("");
                calculate();
                break;
            case R.id.key_sum:
                // Only reachable while key_sum is enabled, which calculate allows only when enough
                // cash is tendered.
                if(TextUtils.isEmpty(orderNo)){
                    set_order_offlinepay();
                } else {
                    payOffline();
                }
                break;
        }
    }

    /**
     * Refreshes the tendered and change labels, and enables finishing only when tendered >= due;
     * e.g. due 30.00, tendered 50 gives change ￥20.00.
     */
    private void calculate() {
        String value = input.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            // Empty input counts as zero, so clearing still refreshes the labels.
            value = "0";
        }
        try {
            // A trailing dot like "12." still parses as 12.0.
            double input_value = Double.parseDouble(value);
            in.setText("￥" + PriceFormatter.format(input_value));
            double left_amount = input_value - amount_value;
            // Change is shown as 0.00 while short rather than as a negative number.
            left.setText("￥" + (left_amount >= 0 ? PriceFormatter.format(left_amount) : "0.00"));
            key_sum.setEnabled(left_amount >= 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the existing orderNo as paid; pay_type 2 is the value sent here, and 3 is sent when
     * creating a new order.
     */
    private void payOffline() {
        showProgressDialog(R.string.loading);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("RewardTaskAction", "cash_or_credit_card_payment");
        jsonObject.addProperty("seller_id", userEntity.seller_id);
        jsonObject.addProperty("order_no", orderNo);
        jsonObject.addProperty("pay_type", 2);

        AsyncHttpUtils httpUtils = new AsyncHttpUtils();
        httpUtils.requestSigned(jsonObject.toString(), ApiConstants.SERVICE_NAME, ApiConstants.PAY_OFFLINE_METHOD, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int i, String s, Throwable throwable) {
                try {
                    hideProgressDialog();
                    BaseResponse response = JsonUtils.fromJson(s, BaseResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.isSuccess()) {
                        // Hands the due amount, not the tendered one, to FinishActivity, then
                        // closes so back does not return to a settled order.
                        startActivity(new Intent(getApplicationContext(), FinishActivity.class).putExtra("amount", amount_value));
                        finish();
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.Message)) {
                            showToast(response.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates and pays a new offline order for amount_value, with the shop name as goods_info and
     * the seller as both seller and sales_man.
     */
    private void set_order_offlinepay(){
        showProgressDialog(R.string.loading);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("OrderAction", "set_order_offlinepay");
        jsonObject.addProperty("seller_id", userEntity.seller_id);
        jsonObject.addProperty("goods_info", userEntity.shopname);
        jsonObject.addProperty("amount", amount_value);
        jsonObject.addProperty("sales_man", userEntity.seller_id);
        jsonObject.addProperty("order_source", 1);
        jsonObject.addProperty("note", "");
        // Always empty here, since this path only runs when orderNo is empty.
        jsonObject.addProperty("source_order_no", TextUtils.isEmpty(orderNo) ? "" : orderNo);
        jsonObject.addProperty("pay_type", 3);
        jsonObject.addProperty("store_id", userEntity.shopid);
        jsonObject.addProperty("sec_merchant_id", userEntity.payclientid);

        AsyncHttpUtils httpUtils = new AsyncHttpUtils();
        httpUtils.requestSigned(jsonObject.toString(), "OrderMainAction", ApiConstants.SET_ORDER_METHOD,
                new AsyncHttpUtils.OnResponseListener() {
                    @Override
                    public void onResponse(int i, String s, Throwable throwable) {
                        try {
                            hideProgressDialog();
                            BaseResponse response = JsonUtils.fromJson(s, BaseResponse.class);
                            if (response != null && !TextUtils.isEmpty(response.Code) && response.isSuccess()) {
                                startActivity(new Intent(getApplicationContext(), FinishActivity.class).putExtra("amount", amount_value));
                                finish();
                            } else {
                                if (response != null && !TextUtils.isEmpty(response.Message)) {
                                    showToast(response.Message);
                                } else {
                                    showToast(R.string.requesterror);
                                }
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                });
    }
}
