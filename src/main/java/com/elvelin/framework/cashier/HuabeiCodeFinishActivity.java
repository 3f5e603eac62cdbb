package com.elvelin.framework.cashier;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.QrCodeUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.R;

/**
 * Shows the QR code for a Huabei payment together with the amount. Only the Huabei icon is made
 * visible.
 */
public class HuabeiCodeFinishActivity extends SuperActivity implements View.OnClickListener {


    private TextView amount;
    private ImageView code;
    private UserEntity userEntity;
    private double amount_value;
    private ImageView icon_weixin;
    private ImageView icon_alipay;
    private ImageView icon_huabei;
    private TextView line1;
    private TextView line2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_code_finish);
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
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.cashier_code_finish_title);

        amount = (TextView) findViewById(R.id.amount);

        code = findViewById(R.id.code);
        icon_weixin = findViewById(R.id.icon_weixin);
        icon_alipay = findViewById(R.id.icon_alipay);
        icon_huabei = findViewById(R.id.icon_huabei);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);

        icon_weixin.setVisibility(View.GONE);
        icon_alipay.setVisibility(View.GONE);
        icon_huabei.setVisibility(View.VISIBLE);
        line1.setVisibility(View.GONE);

        userEntity = UserUtils.getCurrentUser();
        amount_value = getIntent().getDoubleExtra("amount", 0);
        amount.setText("￥" + PriceFormatter.format(amount_value));
        String paytype = getIntent().getStringExtra("pay_type");
        // paytype.equals throws if the "pay_type" extra is missing. Only "31" draws a code, so any
        // other value leaves the image empty.
        if(paytype.equals("31")){
            showCode(paytype,getIntent().getStringExtra("url"));
        }

    }

    /**
     * Each icon's tag records whether it is selected, and the grey "_hui" drawables mark the
     * unselected ones. Values other than "20", "21" and "31" change no icon but still render the
     * code.
     */
    private void showCode(String paytype, String url) {
        if(paytype.equals("20")){
            icon_weixin.setTag(true);
            icon_alipay.setTag(false);
            icon_huabei.setTag(false);
            icon_weixin.setImageResource(R.drawable.cashier_weixin);
            icon_alipay.setImageResource(R.drawable.cashier_zhifubao_hui);
            icon_huabei.setImageResource(R.drawable.cashier_huabei_hui);
        }
        else if(paytype.equals("21")){
            icon_weixin.setTag(false);
            icon_alipay.setTag(true);
            icon_huabei.setTag(false);
            icon_weixin.setImageResource(R.drawable.cashier_weixin_hui);
            icon_alipay.setImageResource(R.drawable.cashier_zhifubao);
            icon_huabei.setImageResource(R.drawable.cashier_huabei_hui);
        }
        else if(paytype.equals("31")){
            icon_weixin.setTag(false);
            icon_alipay.setTag(false);
            icon_huabei.setTag(true);
            icon_weixin.setImageResource(R.drawable.cashier_weixin_hui);
            icon_alipay.setImageResource(R.drawable.cashier_zhifubao_hui);
            icon_huabei.setImageResource(R.drawable.cashier_huabei);
        }
        // The 245 size is multiplied by the scale from NetworkUtil. For example, a scale of 2.0
        // gives a 490-pixel code.
        Bitmap bitmap = QrCodeUtils.createQrCode(url, (int) (245 * NetworkUtil.getScale()));
        code.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                onBackPressed();
                break;
            case R.id.finish:
                // The amount and the scanner's order number are passed on, with no "from" value.
                startActivity(new Intent(getApplicationContext(), FinishActivity.class).putExtra("amount", amount_value).putExtra("orderNo", getIntent().getStringExtra("orderNo")));
                finish();
                break;
            default:
                break;
        }
    }

}
