package com.elvelin.framework.cashier.v2;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.cashier.ScanActivity;
import com.elvelin.framework.cashier.v2.viewmodel.Pay3AmountVM;
import com.elvelin.framework.cashier.v2.viewmodel.PayActivity3VM;
import com.elvelin.framework.common.SimpleTextWatcher;
import com.elvelin.framework.util.LD;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.ToastUtils;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.NumberUtils;
import com.selberix.asdsellerapk.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Bottom sheet for entering the amount to collect with one pay way. The amount lives in
 * Pay3AmountVM, and the order data comes from the activity's PayActivity3VM.
 */
public class Pay3AmountDialog extends AppCompatDialogFragment {
    PayActivity3VM payVM;
    Pay3AmountVM amountVM;
    public PayActivity3VM.PayWay payWay;
    boolean creditEnough = true;

    /**
     * The pay way travels in the arguments bundle so it is restored when the fragment is
     * recreated. It must therefore be Serializable.
     */
    public static Pay3AmountDialog newInstance(PayActivity3VM.PayWay payWay){
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedPayWay", payWay);
        Pay3AmountDialog fragment = new Pay3AmountDialog();
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity-scoped ViewModel is shared with the host screen. Pay3AmountVM is scoped to
        // this dialog, so it is dropped when the dialog goes away.
        payVM = ViewModelProviders.of(getActivity()).get(PayActivity3VM.class);
        amountVM = ViewModelProviders.of(this).get(Pay3AmountVM.class);

        payWay = (PayActivity3VM.PayWay) getArguments().getSerializable("selectedPayWay");


        // Every time order data arrives, the title is refreshed and the dialog switches back to
        // modification mode.
        payVM.getViewDataLiveData().observe(this, new Observer<PayActivity3VM.ViewData>() {

            public void showOrder(@Nullable PayActivity3VM.ViewData viewData){

                if(viewData == null) return;

                title.setText("应收金额："+NumberUtils.formatAmount(viewData.orderToPayAmount)+"元");
                if(payWay instanceof PayActivity3VM.StagePayWay){
                    creditEnough = ((PayActivity3VM.StagePayWay)payWay).isAvailableAmountEnough(viewData.orderToPayAmount);
                    info2.setText(creditEnough ? "" : "当前可用额度不够，请与客户确认收款金额");
                }

                layout2.setVisibility(View.GONE);
                clear.setVisibility(View.VISIBLE);

                changeToModificationMode();
            }

            @Override
            public void onChanged(@Nullable PayActivity3VM.ViewData viewData) {
                showOrder(viewData);
            }
        });

        amountVM.getAmount().observe(this, new Observer<String>() {

            public void showAmount(String amount){

                // This guard stops a feedback loop. setText fires afterTextChanged, which calls
                // setAmount, which runs this observer again. With equal text it does nothing, and
                // the caret stays where the user put it.
                if(!StringUtils.equals(amount, pay_amount.getText().toString())){
                    pay_amount.setText(amount);
                    // Puts the caret after the last character once the text has been replaced from
                    // outside.
                    pay_amount.setSelection(pay_amount.getText().toString().length());
                }


                BigDecimal amt = NumberUtils.toDecimal(amount);

                checkAmount(amt, false);
                if(payWay instanceof PayActivity3VM.StagePayWay && !creditEnough){
                    info2.setText("当前可用额度不够，请与客户确认收款金额");
                }

                PaintDrawable background;
                if(confirm.getBackground() instanceof PaintDrawable){
                    background = (PaintDrawable) confirm.getBackground();
                }
                else {
                    background = new PaintDrawable();
                    // A radius of half the height gives pill-shaped ends. This needs a fixed pixel
                    // height in the layout params.
                    background.setCornerRadius(confirm.getLayoutParams().height / 2);
                    confirm.setBackground(background);
                }
                boolean payable = checkPayable(amt, false);
                // SRC mode replaces the drawable's colour entirely, so one drawable serves both
                // the active and inactive states.
                background.setColorFilter(payable? activeColor :inactiveColor, PorterDuff.Mode.SRC);
                confirm.setTextColor(payable? activeTextColor : inactiveTextColor);
                // For example, with no pay way and an amount of 12.5 this reads "收款" + "12.50" (if
                // that is how NumberUtils.format renders it) + "元".
                confirm.setText(
                        StringUtils.builder().appendOrDefault(payWay != null? payWay.name : null, "收款").append(NumberUtils.format(amt)).append("元").build()
                );
            }

            @Override
            public void onChanged(String amount) {
                showAmount(amount);
            }
        });

        amountVM.getLoading().observe(this, new Observer<Boolean>() {

            public void showLoading(@Nullable Boolean isLoading) {
                // A null value counts as not loading.
                boolean loading = isLoading!=null && isLoading;

                layout.setVisibility(loading?View.VISIBLE:View.GONE);
                modify.setVisibility(loading?View.GONE:View.VISIBLE);
                pay_amount.setEnabled(loading);

            }

            @Override
            public void onChanged(@Nullable Boolean isLoading) {
                showLoading(isLoading);
            }
        });

        // Runs when either the order data or the amount changes. Example: 100.00 due and 30
        // entered shows 70.00. With no order data, the amount due counts as 0.
        LD.observe(payVM.getViewDataLiveData(), amountVM.getAmount(), this, new LD.OnChanged2<PayActivity3VM.ViewData, String>() {

            public void showRemaining(@Nullable PayActivity3VM.ViewData viewData, @Nullable String amount){
                // A missing order is treated as "0", so the remaining figure becomes the negated
                // entered amount.
                BigDecimal should = NumberUtils.toDecimal(viewData!=null? viewData.orderToPayAmount:"0");
                BigDecimal scan = NumberUtils.toDecimal(amount);
                info.setText("剩余应收金额（元）："+NumberUtils.format(should.subtract(scan)));
            }
            @Override
            public void onChanged(@Nullable PayActivity3VM.ViewData viewData, @Nullable String amount) {
                showRemaining(viewData, amount);
            }
        });
    }

    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.info2)
    TextView info2;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.layout)
    View layout;
    @BindView(R.id.layout2)
    View layout2;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.modify)
    TextView modify;
    @BindView(R.id.clear)
    View clear;
    @BindView(R.id.pay_amount)
    EditText pay_amount;

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_pay3_amount, container, false);
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The width is forced here because the dialog window only takes its final attributes after
        // it is shown.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    int activeColor, activeTextColor;
    int inactiveColor, inactiveTextColor;
    public DecimalFormat decimalFormat = new DecimalFormat("0.00");
    final boolean enabled = true;

    public void setupViews(){
        // Needs the dialog's window, so this only works after the dialog has been created (it is
        // called from onViewCreated).
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        PaintDrawable background = new PaintDrawable(Color.WHITE); // 背景白
        // 顶部两个角带弧度，其余直角
        int radius = DensityUtils.dp2px(getContext(), 13f);
        // The radii are x/y pairs in the order top-left, top-right, bottom-right, bottom-left.
        // Only the top two corners are rounded.
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        getView().setBackground(background);

        activeColor = ContextCompat.getColor(getContext(), R.color.yellow_custom4);
        activeTextColor = 0xFF191A1C;

        inactiveColor = 0xFFE9EDF7;
        inactiveTextColor = 0xFF888E99;

        // Every edit is pushed into the ViewModel. The ViewModel then drives the button state and
        // the remaining amount.
        pay_amount.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                amountVM.setAmount(s.toString());
            }
        });
    }

    @OnClick(R.id.modify)
    public void changeToModificationMode(){
        amountVM.setLoading(true);
    }

    @OnClick(R.id.clear)
    public void payAllShouldPay(){
        PayActivity3VM.ViewData viewData = payVM.getViewDataLiveData().getValue();
        // Fills in the full amount due with two decimals, for example 99.5 becomes "99.50". With
        // no order data it falls back to "0".
        amountVM.setAmount(viewData!=null ? decimalFormat.format(NumberUtils.toDecimal(viewData.orderToPayAmount)) : "0");
    }

    @OnClick(R.id.close)
    public void close(){
        dismiss();
    }

    @OnClick(R.id.confirm)
    public void confirm(){
        String amount = amountVM.getAmount().getValue();
        // With warn set to true, the first rule that fails shows its toast and the payment is not
        // started.
        if(!isAcceptable(NumberUtils.toDecimal(amount), true)) return;

        PayActivity3VM.Params params = payVM.getParamsLiveData().getValue();

        if(payWay!=null && params!=null){
            // 准备传参
            Pay3AmountVM.Params payParams = new Pay3AmountVM.Params(
                    payVM.getParamsLiveData().getValue(), payWay, amount);

            // Dispatch order matters. Combine takes precedence over stage payment. Ids "20", "21"
            // and "31" open the scanner. Any other pay way only closes the dialog.
            if(payWay.combine){
                payVM.combinePay(payParams);
            }
            else if(payWay instanceof PayActivity3VM.StagePayWay){

                PayOfflineCodeActivity.pay(getContext(), payParams);
            }
            else if("20".equals(payWay.id) || "21".equals(payWay.id) || "31".equals(payWay.id)){

                startActivity(
                        new Intent(getActivity(), ScanActivity.class).putExtra("params", payParams));
            }
        }
        // The dialog closes whether or not a payment flow was started.
        dismiss();
    }

    /**
     * Rules are checked in this order: the amount must be above zero, then not exceed the amount
     * due (equal is allowed), then a pay way must exist. Only the first failure is reported.
     */
    protected boolean checkPayable(BigDecimal amt, boolean warn){
        if (amt.compareTo(BigDecimal.ZERO) <= 0) {
            if(warn) ToastUtils.show("收款金额需大于0");
            return false;
        }

        PayActivity3VM.ViewData viewData = payVM.getViewDataLiveData().getValue();
        if (amt.compareTo(NumberUtils.toDecimal(viewData!=null ? viewData.orderToPayAmount : "0")) > 0) {
            if(warn) ToastUtils.show("收款金额不能大于应收金额");
            return false;
        }

        if(payWay == null) {
            if(warn) ToastUtils.show("没有收款方式");
            return false;
        }

        return true;
    }

    /**
     * Hook for subclasses to add amount rules. The base version accepts every amount.
     */
    protected boolean checkAmount(BigDecimal amt, boolean warn){
        return true;
    }

    /**
     * checkAmount runs first, so a subclass rule can reject the amount before the general checks
     * run.
     */
    protected boolean isAcceptable(BigDecimal amt, boolean warn){
        return checkAmount(amt, warn) && checkPayable(amt, warn);
    }
}
