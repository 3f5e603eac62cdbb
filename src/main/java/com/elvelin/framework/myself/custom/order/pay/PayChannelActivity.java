/*
 * Shows the amount due for an order and opens the screen for the payment method the user taps.
 * onCreate reads the amount and order number from the launching Intent into fields once. onClick
 * forwards that same pair unchanged to a scanning screen, a pay screen or a cash screen. The two
 * scan choices also pass a pay_type code.
 */
package com.elvelin.framework.myself.custom.order.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.CashActivity;
import com.elvelin.framework.cashier.PayActivity;
import com.elvelin.framework.cashier.ScanActivity;
import com.selberix.asdsellerapk.R;

import java.text.DecimalFormat;

//. -> 子流程:选择收银方式
public class PayChannelActivity extends SuperActivity implements View.OnClickListener
{
    double amount;
    String orderNo;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_pay_channel);

        // Falls back to 99999 when the launching Intent has no "data" extra; the value is
        // forwarded later under the key "amount", not "data".
        amount = getIntent().getDoubleExtra("data",99999d);
        orderNo = getIntent().getStringExtra("orderNo");

        TextView total_amount = (TextView)findViewById(R.id.total_amount);
        // Always two fixed decimals, so an amount of 12.5 shows as ￥12.50.
        total_amount.setText("￥"+new DecimalFormat("0.00").format(amount));

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The two scan cases differ only in the pay_type string they pass; a view id not listed
        // here does nothing.
        switch (v.getId())
        {
            case R.id.llyt_collect_action_alipay:
                startActivity(new Intent(getApplicationContext(), ScanActivity.class).putExtra("amount", amount).putExtra("pay_type", "21").putExtra("orderNo",orderNo));
                break;
            case R.id.llyt_collect_action_weixin:
                startActivity(new Intent(getApplicationContext(), ScanActivity.class).putExtra("amount", amount).putExtra("pay_type", "20").putExtra("orderNo",orderNo));
                break;
            case R.id.llyt_collect_action_pay:
                startActivity(new Intent(getApplicationContext(), PayActivity.class).putExtra("amount",amount).putExtra("orderNo",orderNo));
                break;
            case R.id.llyt_collect_action_cash:
                startActivity(new Intent(getApplicationContext(), CashActivity.class).putExtra("amount", amount).putExtra("orderNo",orderNo));
                break;
        }
    }

}
