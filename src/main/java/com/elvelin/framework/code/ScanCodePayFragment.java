package com.elvelin.framework.code;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import butterknife.OnClick;

import com.elvelin.framework.base.SuperOldActivity;
import com.elvelin.framework.cashier.StageBottomDialogFragment;
import com.elvelin.framework.cashier.response.OrderStateResponse;
import com.elvelin.framework.cashier.response.StageResponse;
import com.elvelin.framework.cashier.response.entity.StageEntity;
import com.elvelin.framework.cashier.v2.viewmodel.Pay3AmountVM;
import com.elvelin.framework.cashier.v2.viewmodel.PayResultVM;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.event.bus.EventBus;
import com.elvelin.framework.dialog.ConfirmDialog;
import com.elvelin.framework.listener.OnCancelListener;
import com.elvelin.framework.listener.OnConfirmListener;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.MoneyFormatter;
import com.elvelin.framework.util.NumberParser;
import com.elvelin.framework.util.UserUtils;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

/**
 * Screen that shows the amount to pay and a scan view for a given pay type, then asks the server
 * for the order's pay state or cancels the payment based on the user's answers.
 */
public class ScanCodePayFragment extends ScanCodeFragment {

    private View backView;

    private TextView amountView;

    private ImageView payIcon;

    private UserEntity seller;

    /**
     * Set only when the arguments carry "params"; the other path leaves it null, and
     * handleScanResult then posts no result.
     */
    private Pay3AmountVM.Params payParams;

    private String payType;
    private double amount;
    private String orderNo;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_scan_code_pay;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        backView = (ImageView) view.findViewById(androidx.camera.view.R.id.back);
        amountView = view.findViewById(R.id.amount);
        payIcon = view.findViewById(butterknife.R.id.icon);

        // Arguments come in one of two shapes: a serialized Pay3AmountVM.Params under "params", or
        // the loose keys "pay_type", "amount" and "orderNo".
        Bundle bundle = getArguments();
        payParams = (Pay3AmountVM.Params) bundle.getSerializable("params");
        if (payParams == null) {
            payType = bundle.getString("pay_type");
            // A missing "amount" gives 0.0, so the screen then shows a zero amount.
            amount = bundle.getDouble("amount", 0.0D);
            orderNo = bundle.getString("orderNo");
        } else {
            payType = payParams.payWay.id;
            amount = NumberParser.parseDouble(payParams.payAmount);
            orderNo = payParams.params.orderId;
        }


        amountView.setText(String.format(getString(R.string.money_param), MoneyFormatter.format(amount)));

        seller = UserUtils.getUser();

        // payType must be non-null here, so either argument shape has to supply a pay type. Codes
        // other than "20", "21" and "31" leave the icon unchanged.
        if (payType.equals("20")) {
            payIcon.setImageResource(R.drawable.cashier_weixin);

        } else if (payType.equals("21")) {
            payIcon.setImageResource(R.drawable.cashier_zhifubao);

        } else if (payType.equals("31")) {
            payIcon.setImageResource(R.drawable.cashier_huabei);
            // Only pay type "31" asks for instalment options before paying.
            loadStages();
        }
    }

    private void triggerAutoFocus() {

    }

    @OnClick(androidx.camera.view.R.id.back)
    public void back() {
        // The dialog appears only when something has stored Boolean.TRUE as the back view's tag.
        // With no tag or any other value, back closes the activity at once.
        if (backView.getTag()!=null&&backView.getTag() instanceof Boolean&& (Boolean)backView.getTag()) {
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance(getString(R.string.cashier_scan_dialog_title), getString(R.string.cashier_scan_dialog_msg)
                    , getString(R.string.cashier_scan_dialog_confirm), getString(R.string.cashier_scan_dialog_cancel));
            confirmDialog.setOnConfirmListener(new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Confirming checks the pay state on the server rather than leaving, so a
                    // payment already in progress is not abandoned unseen.
                    queryPayState();
                }
            });
            confirmDialog.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel() {
                    triggerAutoFocus();
                }
            });
            confirmDialog.show(getChildFragmentManager(), ConfirmDialog.class.getName());
        } else {
            getActivity().finish();
        }
    }

    private void loadStages() {

        ((SuperOldActivity) getActivity()).showProgressDialog(R.string.loading);

        JsonObject object = new JsonObject();
        object.addProperty("RetailAction", "get_hb_stage");

        new AsyncHttpUtils().sendRequest(object.toString(), "RetailMainService", ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int state, String response, Throwable error) {
                try {
                    handleStages(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The progress dialog is hidden first so that it does not stay up on the error path,
            // which closes the activity.
            private void handleStages(String response) throws Exception {

                ((SuperOldActivity) getActivity()).hideProgressDialog();

                StageResponse stageResponse = JsonUtils.fromJson(response, StageResponse.class);

                // A null response, an empty Code or a failed result all count as failure. The
                // server's Message is shown when there is one.
                if (stageResponse == null || TextUtils.isEmpty(stageResponse.Code) || !stageResponse.isSuccess()) {
                    if (stageResponse != null && !TextUtils.isEmpty(stageResponse.Message)) {
                        ((SuperOldActivity) getActivity()).showToast(stageResponse.Message);
                    } else {
                        ((SuperOldActivity) getActivity()).showToast(R.string.requesterror);
                    }

                    // Without instalment options this pay type cannot go on, so the screen closes.
                    getActivity().finish();
                    return;
                }

                StageBottomDialogFragment fragment = StageBottomDialogFragment.newInstance(stageResponse.Data);
                fragment.setOnBackListener(new StageBottomDialogFragment.OnBackListener() {
                    @Override
                    public void onBack() {
                        getActivity().finish();
                    }
                });
                fragment.setOnSelectListener(new StageBottomDialogFragment.OnSelectListener() {
                    @Override
                    public void onSelect(StageEntity stageEntity) {

                        if (stageEntity == null) return;

                        // The fee is rate percent of the amount, e.g. 200.00 at rate "2.5" gives a
                        // fee of 5.0 and a total of 205.0 after price formatting.
                        stageEntity.poundage = amount * NumberParser.parseDouble(stageEntity.rate) / 100.0D;
                        stageEntity.total_amount = NumberParser.parseDouble(PriceFormatter.format(amount + stageEntity.poundage));

                        amountView.setText("￥"+stageEntity.total_amount);
                        // The chosen stage is stored on the icon's tag so it can be read later.
                        payIcon.setTag(stageEntity);
                    }
                });
                fragment.show(getChildFragmentManager(), StageBottomDialogFragment.class.getName());
            }
        });
    }

    /**
     * Tells the server to cancel this order's payment. The reply is then read like a pay-state
     * reply.
     */
    private void cancelPayRequest() {

        ((SuperOldActivity) getActivity()).showProgressDialog(R.string.loading);

        JsonObject object = new JsonObject();
        object.addProperty("RetailAction", "set_retailorder_paycancel");
        // Integer.valueOf throws NumberFormatException if seller_id is not a decimal integer.
        object.addProperty("seller_id", Integer.valueOf(seller.seller_id));
        object.addProperty("orderid", orderNo);
        object.addProperty("paytype", payType);

        new AsyncHttpUtils().sendRequest(object.toString(), "RetailMainService", ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int state, String response, Throwable error) {
                try {
                    handleScanResult(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared by both the pay-state query and the cancel request. States 1 and 2 end the flow, and
     * anything else asks the user again.
     */
    private void handleScanResult(String response) throws Exception {

        ((SuperOldActivity) getActivity()).hideProgressDialog();

        OrderStateResponse orderStateResponse = JsonUtils.fromJson(response, OrderStateResponse.class);

        if (orderStateResponse == null || TextUtils.isEmpty(orderStateResponse.Code) || !orderStateResponse.isSuccess()) {
            if (orderStateResponse != null && !TextUtils.isEmpty(orderStateResponse.Message)) {
                ((SuperOldActivity) getActivity()).showToast(orderStateResponse.Message);
            } else {
                ((SuperOldActivity) getActivity()).showToast(R.string.requesterror);
            }

            // On failure the scan screen stays open so the user can try again.
            triggerAutoFocus();
            return;
        }

        if (orderStateResponse.Data != null && (orderStateResponse.Data.state == 1 || orderStateResponse.Data.state == 2)) {
            // State 1 is sent as result 2 and state 2 as result 3, together with the original
            // params so that listeners can match the order.
            // The result is posted only when the arguments carried "params"; the screen closes
            // either way.
            if (payParams != null) {
                EventBus.post(new Pair<>(payParams, new PayResultVM.PayResultData(payParams.payAmount, orderStateResponse.Data.state == 1 ? 2 : 3)));
            }
            getActivity().finish();
        } else {
            // Any other state, including missing Data, counts as not yet settled, so the user is
            // asked to confirm.
            showPaySuccessDialog();
        }
    }

    /**
     * The positive button queries the state again, and the negative one leads to the cancel
     * confirmation rather than cancelling straight away.
     */
    private void showPaySuccessDialog() {

        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(getString(R.string.app_tip), getString(R.string.cashier_scan_dialog_pay_finish_msg)
                , "支付完成", "取消支付");
        confirmDialog.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                queryPayState();
            }
        });
        confirmDialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                showPayCancelDialog();
            }
        });
        confirmDialog.show(getChildFragmentManager(), ConfirmDialog.class.getName());
    }

    private void queryPayState() {

        ((SuperOldActivity) getActivity()).showProgressDialog(R.string.loading);

        JsonObject object = new JsonObject();
        object.addProperty("RetailAction", "get_retailorder_paystate");
        object.addProperty("seller_id", Integer.valueOf(seller.seller_id));
        object.addProperty("orderid", orderNo);
        object.addProperty("paytype", payType);

        new AsyncHttpUtils().sendRequest(object.toString(), "RetailMainService", ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int state, String response, Throwable error) {
                try {
                    handleScanResult(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Continuing queries the state again. Only this second confirmation actually sends the cancel
     * request.
     */
    private void showPayCancelDialog() {

        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(getString(R.string.app_tip), getString(R.string.cashier_scan_dialog_pay_cancel_msg)
                , "继续支付", "确认取消");
        confirmDialog.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                queryPayState();
            }
        });
        confirmDialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                cancelPayRequest();
            }
        });
        confirmDialog.show(getChildFragmentManager(), ConfirmDialog.class.getName());
    }
}
