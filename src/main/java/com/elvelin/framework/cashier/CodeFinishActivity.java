package com.elvelin.framework.cashier;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.response.CodeResponse;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.QrCodeUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

/**
 * 创建订单成功
 */
public class CodeFinishActivity extends SuperActivity implements View.OnClickListener {

    private TextView amount;
    private ImageView icon_weixin;
    private ImageView icon_alipay;
    private ImageView icon_huabei;
    private ImageView code;

    private double amount_value;

    private UserEntity userEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_code_finish);

        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        toolbar.setLayoutParams((AppBarLayout.LayoutParams) toolbar.getLayoutParams());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View actionBarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionBarView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams actionbarLayout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(actionBarView, actionbarLayout);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.cashier_code_finish_title);

        amount = findViewById(R.id.amount);
        code = findViewById(R.id.code);
        icon_weixin = findViewById(R.id.icon_weixin);
        icon_alipay = findViewById(R.id.icon_alipay);
        icon_huabei = findViewById(R.id.icon_huabei);

        userEntity = UserUtils.getUserEntity();

        // The amount defaults to 0 when the intent carries none, and the request is still sent
        // with 0.
        amount_value = getIntent().getDoubleExtra("amount", 0);
        amount.setText("￥" + PriceFormatter.formatPrice(amount_value));

        // A missing pay_type gives null, and showCode would then throw on equals inside the
        // response handler, where the catch only prints it.
        get_order_qrcode(getIntent().getStringExtra("pay_type"));
    }

    private void get_order_qrcode(final String payType) {
        showProgressDialog(R.string.loading);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("OrderAction", "get_order_qrcode");
        jsonObject.addProperty("seller_id", userEntity.seller_id);
        jsonObject.addProperty("goods_info", userEntity.shopname);
        jsonObject.addProperty("amount", amount_value);
        jsonObject.addProperty("sales_man", userEntity.seller_id);
        jsonObject.addProperty("order_source", 1);
        jsonObject.addProperty("note", "");
        jsonObject.addProperty("source_order_no", "");
        jsonObject.addProperty("pay_type", payType);

        jsonObject.addProperty("store_id", userEntity.shopid);
        jsonObject.addProperty("sec_merchant_id", userEntity.payclientid);
        // Every call creates a new order on the server; switching pay type in onClick asks again
        // with the same amount.
        new AsyncHttpUtils().requestSigned(jsonObject.toString(), "OrderMainAction", ApiConstants.ORDER_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String response, Throwable ex) {
                try {
                    parseCodeResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The progress dialog is hidden before parsing, so it also closes on a failed or
            // unparsable response.
            private void parseCodeResponse(String response) throws Exception {
                hideProgressDialog();
                CodeResponse codeResponse = JsonUtils.fromJson(response, CodeResponse.class);
                // Code must be non-empty as well as isSuccess, and a null Data would throw here
                // and be swallowed by the catch.
                if (codeResponse != null && !TextUtils.isEmpty(codeResponse.Code) && codeResponse.isSuccess()) {
                    showCode(payType, codeResponse.Data.codeUrl);
                } else {
                    if (codeResponse != null && !TextUtils.isEmpty(codeResponse.Message)) {
                        showToast(codeResponse.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                }
            }
        });

    }

    private void showCode(String payType, String url) {
        // The Boolean tags mark the selected icon, and onClick reads them to skip a repeat request
        // for the pay type already shown.
        if (payType.equals("20")) {
            //如果需要选中微信，执行如下3行代码
            icon_weixin.setTag(true);
            icon_alipay.setTag(false);
            icon_huabei.setTag(false);

            icon_weixin.setImageResource(R.drawable.cashier_weixin);
            icon_alipay.setImageResource(R.drawable.cashier_zhifubao_hui);
            icon_huabei.setImageResource(R.drawable.cashier_huabei_hui);
        } else if (payType.equals("21")) {
            //如果需要选中支付宝，执行如下3行代码
            icon_weixin.setTag(false);
            icon_alipay.setTag(true);
            icon_huabei.setTag(false);

            icon_weixin.setImageResource(R.drawable.cashier_weixin_hui);
            icon_alipay.setImageResource(R.drawable.cashier_zhifubao);
            icon_huabei.setImageResource(R.drawable.cashier_huabei_hui);
        } else if (payType.equals("31")) {
            //如果需要选中花呗，执行如下3行代码
            icon_weixin.setTag(false);
            icon_alipay.setTag(false);
            icon_huabei.setTag(true);

            icon_weixin.setImageResource(R.drawable.cashier_weixin_hui);
            icon_alipay.setImageResource(R.drawable.cashier_zhifubao_hui);
            icon_huabei.setImageResource(R.drawable.cashier_huabei);
        }

        // The QR side is 245 times the screen density, matching CodeActivity; at density 3 that is
        // 735 pixels.
        Bitmap bitmap = QrCodeUtils.createQrCode(url, (int) (NetworkUtil.getDensity() * 245));

        // Any other pay type falls back to the Alipay logo in the QR centre.
        int logoRes = R.drawable.cashier_zhifubao;
        if (payType.equals("20")) {
            logoRes = R.drawable.cashier_weixin;
        } else if (payType.equals("21")) {
            logoRes = R.drawable.cashier_zhifubao;
        } else if (payType.equals("31")) {
            logoRes = R.drawable.cashier_huabei;
        }
        Bitmap icon = BitmapFactory.decodeResource(getResources(), logoRes);
        Bitmap codeBitmap = QrCodeUtils.addLogo(bitmap, icon);
        code.setImageBitmap(codeBitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                onBackPressed();
                break;
            case R.id.finish:
                // The amount is passed on and this screen is closed, so back from the finish
                // screen does not return to this QR code.
                startActivity(new Intent(getApplicationContext(), FinishActivity.class).putExtra("amount", amount_value));
                finish();
                break;
            case R.id.icon_weixin:
                // A tag that is not a Boolean, for example before the first response, counts as
                // not selected and triggers a request.
                if (v.getTag() != null && v.getTag() instanceof Boolean && (boolean) v.getTag()) {
                    //如果已经选中微信，这里什么都不做
                    return;
                } else {
                    get_order_qrcode("20");
                }
                break;
            case R.id.icon_alipay:
                if (v.getTag() != null && v.getTag() instanceof Boolean && (boolean) v.getTag()) {
                    //如果已经选中支付宝，这里什么都不做
                    return;
                } else {
                    get_order_qrcode("21");
                }
                break;
        }
    }
}
