/*
 * Shows an offline payment's amount and QR code and lets the cashier confirm or cancel it, all
 * through PayOfflineCodeVM. The launching Intent carries Pay3AmountVM.Params, which onCreate hands
 * to vm.init. The activity then observes the VM's params (shown as a formatted amount), its pay
 * code (drawn as a QR bitmap), its loading flag and its message events. Back and the back button
 * open a confirm dialog whose callbacks return here with REQ_CODE_CANCEL. Confirming calls
 * vm.cancelPay, and the screen closes only when the VM posts a type 1 message.
 */
package com.elvelin.framework.cashier.v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.v2.viewmodel.Pay3AmountVM;
import com.elvelin.framework.cashier.v2.viewmodel.PayOfflineCodeVM;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.order.detail.take_by_self.TakeBySelfOrderDetailDialog;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.NumberUtils;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.ToastUtils;
import com.selberix.asdsellerapk.R;

public class PayOfflineCodeActivity extends SuperActivity implements TakeBySelfOrderDetailDialog.DialogListener {

    /**
     * This request code goes to the cancel dialog and is matched in its callbacks; any other code
     * falls through both switches unhandled.
     */
    public static final int REQ_CODE_CANCEL = 1;

    public static void pay(Context context, Pay3AmountVM.Params input) {
        context.startActivity(new Intent(context, PayOfflineCodeActivity.class)
                .putExtra("params", input));
    }

    PayOfflineCodeVM vm;

    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.progress)
    View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_offline_code);
        ButterKnife.bind(this);

        vm = ViewModelProviders.of(this).get(PayOfflineCodeVM.class);
        // init runs on every onCreate, including after a configuration change when the VM is kept.
        // The extra is read back as a Serializable under the "params" key that pay() writes.
        vm.init((Pay3AmountVM.Params)getIntent().getSerializableExtra("params"));

        vm.getParams().observe(this, new Observer<Pay3AmountVM.Params>() {
            @Override
            public void onChanged(@Nullable Pay3AmountVM.Params result) {
                showAmount(result);
            }
        });

        vm.getPayCode().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String result) {
                showQrCode(result);
            }
        });

        vm.getMessage().observe(this, new Observer<MessageEvent>() {
            @Override
            public void onChanged(@Nullable MessageEvent event) {
                handleMessage(event);
            }
        });

        vm.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean loading) {
                updateProgress(loading);
            }
        });
    }

    private void showAmount(@Nullable Pay3AmountVM.Params result) {
        if (result == null) return;
        // Only payAmount is shown, and null params leave the text unchanged.
        amount.setText(NumberUtils.formatAmount(result.payAmount));
    }

    private void showQrCode(@Nullable String result) {
        // A null or empty code leaves the previous image in place.
        if (StringUtils.isEmpty(result)) return;
        // The code is appended as is, as the last query value of a fixed address, and the whole
        // string becomes the QR bitmap.
        img.setImageBitmap(DensityUtils.createQrCode("http://www.shop.example/download.html?scanAction=dxmScanPay&payJsonString=" + result));
    }

    private void updateProgress(@Nullable Boolean loading) {
        progress.setVisibility((loading == null || !loading) ? View.GONE : View.VISIBLE);
    }

    private void handleMessage(@Nullable MessageEvent messageEvent) {
        if (messageEvent == null)
            return;

        if (messageEvent.type == 2) {
            if (messageEvent.data instanceof Integer)
                ToastUtils.showRes((int) messageEvent.data);
            else if (messageEvent.data instanceof String)
                ToastUtils.showText((String) messageEvent.data);
        } else if (messageEvent.type == 1) {
            // Type 1 is the only path in this activity that calls finish.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; it asks first.
        cancelOrder();
    }

    @OnClick(R.id.back)
    public void cancelOrder() {
        TakeBySelfOrderDetailDialog.newInstance("确认要取消当前收款吗？", "",
                true, "继续收款", "确认取消", REQ_CODE_CANCEL)
                .show(getSupportFragmentManager(), TakeBySelfOrderDetailDialog.class.getName() + REQ_CODE_CANCEL);
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        vm.confirm();
    }

    @Override
    public void onDialogCancle(TakeBySelfOrderDetailDialog dialog, int requestCode) {
        switch (requestCode){
            case REQ_CODE_CANCEL:
                // Choosing to keep collecting closes only the dialog and leaves the payment as it
                // is.
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onDialogConfirm(int requestCode) {
        switch (requestCode){
            case REQ_CODE_CANCEL:
                // This callback gets no dialog reference, so unlike the cancel branch it dismisses
                // nothing itself.
                vm.cancelPay();
                break;
        }
    }
}
