package com.elvelin.framework.cashier.v2;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.v2.viewmodel.PayResultVM;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.util.LD;
import com.elvelin.framework.util.NumberUtils;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.ToastUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.math.BigDecimal;

/**
 * Shows the result of one payment step of a cashier order, together with the order's totals; the
 * data arrives serialized in the "data" extra.
 */
public class PayResultActivity extends SuperActivity {
    @BindView(R.id.img)
    SimpleDraweeView img;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.state)
    TextView state;
    @BindView(butterknife.R.id.info)
    TextView info;
    @BindView(R.id.total_amount)
    TextView total_amount;
    @BindView(R.id.paying_layout)
    View paying_layout;
    @BindView(R.id.paying_amount)
    TextView paying_amount;
    @BindView(R.id.to_pay_amount)
    TextView to_pay_amount;
    @BindView(R.id.payed_amount)
    TextView payed_amount;
    @BindView(R.id.finish)
    TextView finish;
    @BindView(R.id.orders)
    TextView orders;
    @BindView(R.id.score)
    TextView score;

    public static void open(Context context, PayResultVM.Data data) {
        Intent intent = new Intent(context, PayResultActivity.class)
                .putExtra("data", data);
        context.startActivity(intent);
    }

    PayResultVM vm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result2);
        ButterKnife.bind(this);

        vm = ViewModelProviders.of(this).get(PayResultVM.class);

        // The extra is read without a null check, so the page must be started through open(); any
        // other Intent lacking "data" fails on the next line.
        PayResultVM.Data data = (PayResultVM.Data) getIntent().getSerializableExtra("data");
        vm.setPayParams(data.payParams);
        vm.setPayResult(data.payResultData);
        vm.setOrderPaymentData(data.orderPaymentData);

        // Both live values feed one callback, so the page is redrawn whenever either the pay
        // result or the order totals change; either argument may be null.
        LD.observeBoth(vm.getPayResultLiveData(), vm.getOrderPaymentLiveData(), this, new LD.OnChanged2<PayResultVM.PayResultData, PayResultVM.OrderPaymentData>() {
            @Override
            public void onChanged(@Nullable PayResultVM.PayResultData payResultData, @Nullable PayResultVM.OrderPaymentData orderPaymentData) {
                updateView(payResultData, orderPaymentData);
            }
        });

        vm.getMessage().observe(this, new Observer<MessageEvent>() {
            @Override
            public void onChanged(@Nullable MessageEvent messageEvent) {
                if(messageEvent != null) {
                    // 2: show a toast, 1: close the page
                    if(messageEvent.type == 2) {
                        if(messageEvent.data instanceof Integer) {
                            ToastUtils.showToast((Integer)messageEvent.data);
                        } else if(messageEvent.data instanceof String) {
                            ToastUtils.showToast((String) messageEvent.data);
                        }
                    } else if(messageEvent.type == 1) {
                        finish();
                    }
                }
            }
        });
    }

    private void updateView(PayResultVM.PayResultData payResultData, PayResultVM.OrderPaymentData orderPaymentData) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("￥");
        ssb.append(NumberUtils.formatAmount(payResultData == null ? null : payResultData.currentPayAmount));
        // Only the currency sign (index 0 to 1) is shrunk to 15dp; the amount keeps the layout's
        // text size.
        ssb.setSpan(new AbsoluteSizeSpan(15,true),0,1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        amount.setText(ssb);


        int imgRes;
        String infoStr;
        String stateStr;
        int stateColor = -7827815;
        int infoColor = -48060;
        // Null totals go to parseAmount as null; the compareTo calls below rely on it returning a
        // non-null value.
        BigDecimal toPay = NumberUtils.parseAmount(orderPaymentData == null ? null : orderPaymentData.toPayAmount);
        BigDecimal paying = NumberUtils.parseAmount(orderPaymentData == null ? null : orderPaymentData.payingAmount);
        boolean hasToPay = toPay.compareTo(BigDecimal.ZERO) > 0;
        boolean hasPaying = paying.compareTo(BigDecimal.ZERO) > 0;

        // A null result and result code 0 both count as unknown and get no image (resource 0).
        if(payResultData == null || payResultData.currentPayResult == 0) {
            imgRes = 0;
            stateStr = "收款情况未知";
            stateColor = -7827815;
            infoStr = "";
        } else if(payResultData.currentPayResult == 1) {
            imgRes = R.drawable.pay_result_waiting_gray;
            stateStr = "收款中";
            infoStr = "收款审核中，请耐心等待";
        } else if(payResultData.currentPayResult == 2) {
            imgRes = R.drawable.shoukuansuccend;
            stateStr = "收款成功";
            // After a successful step the message depends on what remains: an unpaid balance asks
            // for another collection, otherwise a pending collection gives the waiting icon,
            // otherwise the order is fully collected.
            if(hasToPay) {
                infoStr = "当前收款成功，请继续收款";
            } else if(hasPaying) {
                imgRes = R.drawable.pay_result_waiting;
                infoStr = "当前订单尚未完成，存在一笔收款处于审核中，\n请耐心等待...";
            } else {
                infoStr = "当前订单已完成全部收款";
                infoColor = -7827815;
            }

        } else if(payResultData.currentPayResult == 3) {
            imgRes = R.drawable.pay_result_fail;
            stateStr = "收款失败";
            stateColor = -48060;
            infoStr = "请再次尝试或更换其它方式收款";
        } else {
            imgRes = 0;
            stateStr = "未知的收款情况";
            stateColor = -7827815;
            infoStr = "";
            // Codes above 3 or below 0 fall here and keep the red info colour, unlike code 0.
            infoColor = -48060;
        }

        ImageLoader2.load(img, Uri.parse("res:///" + imgRes));
        state.setText(stateStr);
        state.setTextColor(stateColor);
        info.setText(infoStr);
        info.setTextColor(infoColor);

        total_amount.setText(NumberUtils.formatAmount(orderPaymentData == null ? null : orderPaymentData.totalPayAmount));
        // The pending row appears only for a strictly positive pending amount; zero or negative
        // hides it.
        paying_layout.setVisibility(paying.compareTo(BigDecimal.ZERO) <= 0 ? View.GONE : View.VISIBLE);
        paying_amount.setText(NumberUtils.toAmountString(paying));
        to_pay_amount.setText(NumberUtils.formatAmount(orderPaymentData == null ? null : orderPaymentData.toPayAmount));
        payed_amount.setText(NumberUtils.formatAmount(orderPaymentData == null ? null : orderPaymentData.payedAmount));

        int finishColor;
        String finishText;
        boolean showScore;
        // The button follows the same priority as the success message: an unpaid balance wins over
        // a pending one.
        if(hasToPay) {
            finishText = "继续收银";
            finishColor = -12213;
            showScore = false;
        } else if(hasPaying) {
            finishText = "等待收款审核结果...";
            finishColor = -7827815;
            showScore = false;
        } else {
            finishText = "收款完成";
            finishColor = -12213;
            showScore = true;
        }
        finish.setText(finishText);
        // SRC mode replaces the background drawable's pixels with the flat colour, so the button
        // takes the colour but keeps the drawable's shape.
        finish.getBackground().setColorFilter(finishColor, PorterDuff.Mode.SRC);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // The order-list link and the points line are never shown together; points show only once
        // nothing is unpaid or pending.
        orders.setVisibility(showScore ? View.GONE : View.VISIBLE);

        score.setVisibility(showScore ? View.VISIBLE : View.GONE);
        score.setText(StringUtils.builder().append("可获得积分：").appendOrDefault(orderPaymentData == null ? null : orderPaymentData.score,"0").build());
    }

    @Override
    public void onBackPressed() {
        close();
    }

    /**
     * Back and the close button share this rule: with nothing left unpaid the user goes to the
     * order list, otherwise the page just finishes so collection can continue. Unknown totals
     * (null) also just finish.
     */
    @OnClick(R.id.close)
    public void close() {
        PayResultVM.OrderPaymentData orderPaymentData = vm.getOrderPaymentLiveData().getValue();
        if(orderPaymentData != null && NumberUtils.parseAmount(orderPaymentData.toPayAmount).compareTo(BigDecimal.ZERO) <= 0) {
            TabActivity.startAndToOrderList(this, 0);
        } else {
            finish();
        }
    }

    @OnClick(R.id.orders)
    public void orders() {
        TabActivity.startAndToOrderList(this, 0);
    }
}
