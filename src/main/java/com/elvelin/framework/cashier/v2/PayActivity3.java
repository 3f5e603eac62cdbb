/*
 * Shows an order's payment screen, with a list of pay ways and a bottom confirm button, all driven
 * by PayActivity3VM. onCreate binds the views and builds the adapter. It then hands the launching
 * Intent's order id to the VM and observes four LiveData streams. View data feeds the adapter, the
 * chosen pay way restyles the button, the loading flag toggles the progress view, and message
 * events show toasts, open the amount dialog or open the result screen. Adapter callbacks, the
 * confirm button and onNewIntent all call into the same VM, and back, close and orders all lead to
 * the order list rather than finishing.
 */
package com.elvelin.framework.cashier.v2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.v2.adapter.Pay3Adapter;
import com.elvelin.framework.cashier.v2.viewmodel.PayActivity3VM;
import com.elvelin.framework.cashier.v2.viewmodel.PayResultVM;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.ToastUtils;
import com.selberix.asdsellerapk.R;

public class PayActivity3 extends SuperActivity {

    /**
     * Puts only the order id in the Intent; initData reads it back under the same "orderId" key.
     */
    public static void pay(Context context, String orderId) {
        context.startActivity(new Intent(context, PayActivity3.class)
                .putExtra("orderId", orderId));
    }

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.progress)
    View progress;
    private Pay3Adapter adapter;
    public LinearLayoutManager layoutManager;
    PayActivity3VM vm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_pay3);
        ButterKnife.bind(this);
        // initView runs before vm is assigned. This works only because the adapter callbacks that
        // touch vm fire on user taps, after onCreate has returned.
        initView();

        // The ViewModel outlives configuration changes, so initData is skipped only when one is kept.
        // After a configuration change the VM already holds the order and is not reloaded.
        vm = ViewModelProviders.of(this).get(PayActivity3VM.class);
        if (savedInstanceState == null || getLastNonConfigurationInstance() == null)
            initData(getIntent());

        // These observers follow this activity's lifecycle, so values arrive only while it is
        // started. After a configuration change each observer gets the VM's latest value again.
        vm.getViewDataLiveData().observe(this, new Observer<PayActivity3VM.ViewData>() {
            @Override
            public void onChanged(@Nullable PayActivity3VM.ViewData viewData) {
                updateAdapter(viewData);
            }
        });

        vm.getPayWayLiveData().observe(this, new Observer<PayActivity3VM.PayWay>() {
            @Override
            public void onChanged(@Nullable PayActivity3VM.PayWay payWay) {
                showPayWay(payWay);
            }
        });

        vm.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean loading) {
                updateProgress(loading);
            }
        });

        vm.getMessage().observe(this, new Observer<MessageEvent>() {
            @Override
            public void onChanged(@Nullable MessageEvent event) {
                handleMessage(event);
            }
        });
    }

    private void onPayResult(PayResultVM.Data result) {
        // Null data opens nothing, and that includes a type 20 message with a null payload.
        if (result == null) return;
        PayResultActivity.open(this, result);
    }

    private void updateAdapter(@Nullable PayActivity3VM.ViewData viewData) {
        adapter.setData(viewData);
    }

    /**
     * initView fills in these button colors, and updateBottomView picks between them depending on
     * whether a pay way is selected.
     */
    int activeColor;
    int activeTextColor;
    int inactiveColor;
    int inactiveTextColor;

    private void showPayWay(@Nullable PayActivity3VM.PayWay payWay) {
        updateBottomView(payWay);
    }

    private void updateProgress(@Nullable Boolean loading) {
        // Null counts as not loading, so the spinner stays hidden until the VM posts true.
        progress.setVisibility((loading == null || !loading) ? View.GONE : View.VISIBLE);
    }

    private void handleMessage(@Nullable MessageEvent messageEvent) {
        if (messageEvent == null)
            return;

        // Type 2 carries either a string resource id or literal text; any other payload is
        // ignored, and unknown types have no effect.
        if (messageEvent.type == 2) {
            if (messageEvent.data instanceof Integer)
                ToastUtils.showRes((int) messageEvent.data);
            else if (messageEvent.data instanceof String)
                ToastUtils.showText((String) messageEvent.data);
        } else if (messageEvent.type == 3) {
            // The cast needs the VM to send a PayWay with type 3; any other payload throws
            // ClassCastException.
            PayActivity3VM.PayWay payWay = (PayActivity3VM.PayWay) messageEvent.data;
            Pay3AmountDialog.newInstance(payWay)
                    .show(getSupportFragmentManager(), Pay3AmountDialog.class.getSimpleName());
        } else if (messageEvent.type == 20) {
            PayResultVM.Data data = (PayResultVM.Data) messageEvent.data;
            onPayResult(data);
        }
    }

    private void updateBottomView(PayActivity3VM.PayWay payWay) {
        if (payWay != null) {
            // The label is the pay way's name plus a fixed suffix. With no selection, a fixed
            // prompt is shown in the inactive text color.
            confirm.setText(StringUtils.builder().append(payWay.name).appendSuffix("收款").build());
            confirm.setTextColor(activeTextColor);
        } else {
            confirm.setTextColor(inactiveTextColor);
            confirm.setText("请选择收款方式");
        }

        // The background drawable is created once and reused, so later selections only change its
        // tint.
        PaintDrawable paintDrawable = confirm.getBackground() instanceof PaintDrawable
                ? ((PaintDrawable) confirm.getBackground())
                : null;

        if (paintDrawable == null) {
            paintDrawable = new PaintDrawable();
            // The radius is half the layout height in pixels, which gives fully round ends: a
            // height of 88 gives 44, and integer division turns 89 into 44 as well.
            paintDrawable.setCornerRadius(confirm.getLayoutParams().height / 2);
            confirm.setBackground(paintDrawable);
        }
        // SRC mode replaces the drawable's color outright with the filter color instead of
        // blending the two.
        paintDrawable.setColorFilter(payWay != null ? activeColor : inactiveColor, PorterDuff.Mode.SRC);
    }

    public void initView() {
        activeColor = ContextCompat.getColor(this, R.color.yellow_custom4);
        // Only the active background comes from resources; the other three colors are fixed ARGB
        // literals.
        activeTextColor = 0xFF191A1C;
        inactiveColor = 0xFFE9EDF7;
        inactiveTextColor = 0xFF888E99;

        adapter = new Pay3Adapter(this, new Pay3Adapter.Listener() {
            @Override
            public void onCheckPayWay(PayActivity3VM.PayWay payWay) {
                vm.checkPayWay(payWay);
            }

            @Override
            public void onCancelPayWay(final PayActivity3VM.PayWay payWay) {
                // The user must confirm first; only the positive button reaches the VM, through
                // checkPaymentStatus with the same pay way.
                new AlertDialog.Builder(PayActivity3.this)
                        .setMessage("确定取消该收款吗？")
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                vm.checkPaymentStatus(payWay);
                            }
                        }).setNegativeButton(R.string.cancel, null)
                        .show();
            }

            @Override
            public void onUnbindVipCard() {
                // The positive button goes to the order list, and the negative one just closes the
                // dialog.
                new AlertDialog.Builder(PayActivity3.this)
                        .setMessage("使用桔子分期支付需关联示例商城会员卡，如需继续请先挂单处理")
                        .setPositiveButton("挂单", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                toOrders();
                            }
                        }).setNegativeButton(R.string.cancel, null)
                        .show();
            }
        });
        layoutManager = new LinearLayoutManager(PayActivity3.this);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new Intent reloads the VM with its order id. getIntent() still returns the first
        // Intent, because setIntent is never called.
        initData(intent);
    }


    private void initData(Intent intent) {
        vm.setParams(new PayActivity3VM.Params(intent.getStringExtra("orderId")));
    }


    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes this activity directly; it takes the same
        // route as the close and orders buttons.
        toOrders();
    }

    @OnClick({R.id.close, R.id.orders})
    public void toOrders() {
        TabActivity.startAndToOrderList(this, 0);
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        // The button is never disabled here, so the VM decides what pay() does when no pay way is
        // selected.
        vm.pay();
    }
}
