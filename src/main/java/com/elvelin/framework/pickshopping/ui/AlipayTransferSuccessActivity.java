package com.elvelin.framework.pickshopping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.order.management.ui.OrderManagerDetailActivity;
import com.elvelin.framework.pickshopping.response.AlipayTransferResponse;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

public class AlipayTransferSuccessActivity extends SuperActivity implements View.OnClickListener {

    private TextView order_confirm, order_time, orderno_sucesstime, order_alipaytr, order_finish, useraccount, order_name,
            order_amount, order_times, zzorderno, zzorderno_time, orderno_timefinish;
    private Button check_orderno;
    private String resultStr;
    private String zzorder_no;
    private String OrderNo;
    UserEntity userEntity;
    AlipayTransferResponse entityResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_alipay_transfers_sucess);
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(view, layoutParams);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.actionbar_check_text).setVisibility(View.VISIBLE);
        findViewById(R.id.actionbar_check_text).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_check_text)).setText("关闭");
        ((TextView) findViewById(R.id.actionbar_title)).setText("支付宝转账");

        initView();
        initEvent();
    }


    private void initEvent() {
        check_orderno.setOnClickListener(this);
    }

    private void initView() {
        userEntity = UserUtils.getUserEntity();
        order_confirm = (TextView) findViewById(R.id.order_confirm);
        order_time = (TextView) findViewById(R.id.order_time);
        order_alipaytr = (TextView) findViewById(R.id.order_alipaytr);
        order_finish = (TextView) findViewById(R.id.order_finish);
        order_amount = (TextView) findViewById(R.id.order_amount);
        order_name = (TextView) findViewById(R.id.order_name);
        order_times = (TextView) findViewById(R.id.order_times);
        useraccount = (TextView) findViewById(R.id.useraccount);
        zzorderno = (TextView) findViewById(R.id.zzorderno);
        orderno_sucesstime = (TextView) findViewById(R.id.orderno_sucesstime);
        zzorderno_time = (TextView) findViewById(R.id.zzorderno_time);
        orderno_timefinish = (TextView) findViewById(R.id.orderno_timefinish);
        check_orderno = (Button) findViewById(R.id.check_orderno);

        resultStr = getIntent().getStringExtra("Result");
        OrderNo = getIntent().getStringExtra("OrderNo");

        entityResponse = JsonUtils.fromJson(resultStr, AlipayTransferResponse.class);
        // If Result is missing or cannot be parsed, the views keep their layout defaults.
        if (entityResponse!=null&&entityResponse.Data!=null) {
            // Indexes 0 to 2 of operaters are read with no size check. A response with fewer than
            // three steps throws an IndexOutOfBoundsException, which stops onCreate.
            order_confirm.setText(entityResponse.Data.operaters.get(0).name);
            order_time.setText(entityResponse.Data.operaters.get(0).datetime);
            order_alipaytr.setText(entityResponse.Data.operaters.get(1).name);
            order_finish.setText(entityResponse.Data.operaters.get(2).name);
            orderno_sucesstime.setText(entityResponse.Data.operaters.get(2).datetime);
            // Appending "" turns number or null values into text, so a null field shows up as
            // "null".
            order_amount.setText(entityResponse.Data.transfer_amount + "");
            order_name.setText(entityResponse.Data.goodDesc + "");
            order_times.setText(entityResponse.Data.order_time + "");
            useraccount.setText(entityResponse.Data.ali_seller_email + "");
            zzorderno.setText(entityResponse.Data.aliTrade + "");
            zzorderno_time.setText(entityResponse.Data.apply_time + "");
            orderno_timefinish.setText(entityResponse.Data.handle_hours + "");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.actionbar_back) {
            // Both the back and close actions broadcast ACTION_GET_CLOSEPAGE, so any screens
            // listening for it can close together with this one.
            sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_GET_CLOSEPAGE"));
            finish();
        } else if (id == R.id.actionbar_check_text) {
            sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_GET_CLOSEPAGE"));
            finish();
        } else if (id == R.id.check_orderno) {
            Intent intent = new Intent();
            intent.putExtra("UserEntity", userEntity);
            intent.putExtra("order_no", OrderNo);
            // The order detail screen is opened with an empty order_state. The order number comes
            // from the launching intent, not from the transfer response.
            intent.putExtra("order_state", "");
            intent.setClass(getApplicationContext(), OrderManagerDetailActivity.class);
            startActivity(intent);
        }
    }
}
