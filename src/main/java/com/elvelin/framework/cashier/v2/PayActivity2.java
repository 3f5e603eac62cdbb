package com.elvelin.framework.cashier.v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.FinishActivity;
import com.elvelin.framework.cashier.v2.adapter.Pay2Adapter;
import com.elvelin.framework.cashier.v2.fragment.SettlementFragment;
import com.elvelin.framework.cashier.v2.viewmodel.PayActivity2VM;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.ToastUtils;
import com.elvelin.framework.util.NumberUtils;
import com.selberix.asdsellerapk.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * Payment screen for one order. It lists pay ways from PayActivity2VM and submits the checked one.
 */
public class PayActivity2 extends SuperActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.pay_amount)
    TextView pay_amount;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.progress)
    View progress;

    int activeColor, inactiveColor;

    public LinearLayoutManager layoutManager;
    private Pay2Adapter adapter;

    PayActivity2VM vm;

    /**
     * The amount is passed as a string and parsed later by the ViewModel and NumberUtils.
     */
    public static void pay(Context context, String amount, String orderId){
        context.startActivity(new Intent(context, PayActivity2.class)
                .putExtra("amount", amount)
                .putExtra("orderId", orderId)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_pay2);

        ButterKnife.bind(this);

        initView();

        vm = ViewModelProviders.of(this).get(PayActivity2VM.class);
        // Runs only on a fresh start. After recreation the ViewModel still holds the amount and
        // order id.
        if(savedInstanceState==null) initData(getIntent());

        vm.getInputAmount().observe(this, new Observer<String>() {

            public void showAmount(@Nullable String s){
                adapter.setAmount2(s);
            }

            @Override
            public void onChanged(@Nullable String s) {
                showAmount(s);
            }
        });
        vm.getDisplayPayWays().observe(this, new Observer<List<PayActivity2VM.PayWay>>() {

            public void showPayWays(@Nullable List<PayActivity2VM.PayWay> payWays){
                adapter.setPayWays(payWays);

                updateBottomView(payWays);
            }

            @Override
            public void onChanged(@Nullable List<PayActivity2VM.PayWay> payWays) {
                showPayWays(payWays);
            }
        });

        vm.getSubmitting().observe(this, new Observer<Boolean>() {
            public void showSubmitting(@Nullable Boolean aBoolean) {
                boolean v = aBoolean!=null && aBoolean;
                progress.setVisibility(v? View.VISIBLE : View.GONE);
                confirm.setVisibility(v? View.GONE : View.VISIBLE);
            }

            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                showSubmitting(aBoolean);
            }
        });

        vm.getMessage().observe(this, new Observer<MessageEvent>() {

            public void handleMessage(@Nullable MessageEvent messageEvent){
                if(messageEvent!=null){
                    // Event types: 1 closes the screen, 2 shows a toast from a resource id or
                    // text, 3 opens the payment screen for a pay way, 4 reports success.
                    if(messageEvent.type == 1){
                        finish();
                    }
                    else if(messageEvent.type == 2){
                        if(messageEvent.data instanceof Integer)
                            ToastUtils.showRes((Integer) messageEvent.data);
                        else if(messageEvent.data instanceof String)
                            ToastUtils.show((String) messageEvent.data);
                    }
                    else if(messageEvent.type == 3){
                        // Type 3 expects data to be a PayActivity2VM.PayWay.
                        SettlementFragment.startPaymentActivity(PayActivity2.this, ((PayActivity2VM.PayWay)messageEvent.data).id,
                                vm.getOrderId(), NumberUtils.toDecimal(vm.getInputAmount().getValue()).doubleValue());
                    }
                    else if(messageEvent.type == 4){    // 支付成功
                        // Type 4 expects data to be the paid BigDecimal amount.
                        startActivity(new Intent(PayActivity2.this, FinishActivity.class)
                                .putExtra("amount", ((BigDecimal) messageEvent.data).doubleValue())
                                .putExtra("orderNo", vm.getOrderId())
                        );
                        finish();
                    }
                }
            }

            @Override
            public void onChanged(@Nullable MessageEvent messageEvent) {
                handleMessage(messageEvent);
            }
        });

    }

    /**
     * Only the first checked pay way drives the info text, the amount and the confirm button.
     */
    private void updateBottomView(List<PayActivity2VM.PayWay> payWays){
        PayActivity2VM.PayWay checked = null;
        if(payWays!=null){
            for(PayActivity2VM.PayWay w : payWays){
                if(w.checked) {
                    checked = w;
                    break;
                }
            }
        }

        if(checked!=null){
            String msg = checked.getInfo();
            if(StringUtils.isEmpty(msg)) info.setVisibility(View.GONE);
            else {
                info.setText(msg);
                info.setVisibility(View.VISIBLE);
            }

            BigDecimal amount = checked.getAmount();
            // Falls back to the input amount string when the pay way has no amount of its own.
            if(amount==null) amount = new BigDecimal(vm.getInputAmount().getValue());
            pay_amount.setText(NumberUtils.format(amount));
            confirm.setText(checked.name);
            // An amount of zero greys out the button. Any other value shows it as active.
            confirm.setBackgroundColor(amount.compareTo(BigDecimal.ZERO) == 0 ? inactiveColor : activeColor);
        }
        else {
            info.setVisibility(View.GONE);
            confirm.setText("收款");
            confirm.setBackgroundColor(inactiveColor);
        }
    }

    public void initView(){

        activeColor = ContextCompat.getColor(this, R.color.yellow_custom4);
        inactiveColor = ContextCompat.getColor(this, R.color.gray_custom14);

        adapter = new Pay2Adapter(new Pay2Adapter.Listener() {

            public void onCheckPayWay(final PayActivity2VM.PayWay payWay){
                vm.selectPayWay(payWay);

                if(payWay instanceof PayActivity2VM.CombinePayWay){
                    // Posting the scroll waits until the list has been laid out, so the combined
                    // pay way scrolls to the top of the list.
                    rv.post(new Runnable() {
                        @Override public void run() {
                            layoutManager.scrollToPositionWithOffset(adapter.indexOfPayWay(payWay), 0);
                        }
                    });
                }
            }
            public void onPayWaysAmountChanged(){
                updateBottomView(vm.getDisplayPayWays().getValue());
            }
        });
        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads the amount and order id into the existing ViewModel.
        initData(intent);
    }

    private void initData(Intent intent) {
        vm.setInputAmount(intent.getStringExtra("amount"));
        vm.setOrderId(intent.getStringExtra("orderId"));
    }

    @OnClick(R.id.close)
    public void close(){
        finish();
    }

    @OnClick(R.id.confirm)
    public void confirm(){
        vm.submitPayment();
    }
}
