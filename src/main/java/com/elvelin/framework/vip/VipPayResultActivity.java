package com.elvelin.framework.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.pay.PayActivity;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

/**
 * Shows the outcome of a VIP payment from the "payState" extra and offers to view the VIP rank or
 * retry the same order.
 */
public class VipPayResultActivity extends SuperActivity implements View.OnClickListener
{

    private String orderId;
    private int ordertype;
    private String payState;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_vip_pay_result);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER);
        View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        v.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(v, params);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.pay_result_title);

        orderId = getIntent().getStringExtra("orderId");
        // Defaults to 5, the order type VipManageActivity sends, so a retry stays a VIP order even
        // if the extra is missing.
        ordertype = getIntent().getIntExtra("ordertype", 5);
        payState = getIntent().getStringExtra("payState");

        // Only the exact success action counts as paid; a missing or unknown state is shown as
        // cancelled, with the retry button.
        if (!TextUtils.isEmpty(payState) && payState.equals("com.selberix.asdsellerapk.ACTION_SUCCESS"))
        {
            // Reloads the user so the new VIP status shows up; the application context is used so
            // the task does not hold this screen.
            new CommonTask(MaisidiApplication.getContext()).loadSellerBasicInfo();
            ((ImageView) findViewById(R.id.img)).setImageResource(R.drawable.order_ok_big_icon);
            ((TextView) findViewById(R.id.txt)).setText(R.string.pay_success);
            findViewById(R.id.look).setVisibility(View.VISIBLE);
            findViewById(R.id.pay).setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(payState) && payState.equals("com.selberix.asdsellerapk.ACTION_FAIL"))
        {
            ((ImageView) findViewById(R.id.img)).setImageResource(R.drawable.order_error_big_icon);
            ((TextView) findViewById(R.id.txt)).setText(R.string.pay_fail);
            findViewById(R.id.look).setVisibility(View.GONE);
            findViewById(R.id.pay).setVisibility(View.VISIBLE);
        } else
        {
            ((ImageView) findViewById(R.id.img)).setImageResource(R.drawable.order_error_big_icon);
            ((TextView) findViewById(R.id.txt)).setText(R.string.pay_cancel);
            findViewById(R.id.look).setVisibility(View.GONE);
            findViewById(R.id.pay).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.actionbar_back:
            case R.id.back:
                finish();
                break;
            case R.id.look:
                startActivity(new Intent(VipPayResultActivity.this, VipRankActivity.class));
                finish();
                break;
            case R.id.pay:
                // Retries with the same order number instead of creating a new order; this screen
                // is closed so back does not return to the stale result.
                startActivity(new Intent(VipPayResultActivity.this, PayActivity.class)
                        .putExtra("orderNo", orderId)
                        .putExtra("ordertype", ordertype)
                        .putExtra("pay_amount", getIntent().getDoubleExtra("pay_amount", 0))
                );
                finish();
                break;
        }
    }
}
