/*
 * A paying screen calls init once with its params, which stores them and builds the JSON text of
 * the code it shows. confirm and cancelPay each read those params, set loading to true and send
 * one request. The observer clears loading in every branch before acting on the answer. Both do
 * nothing until init has stored params, and nothing while a request is still running. A final pay
 * state goes to the cashier through EventBus, and then event 1 is posted. Any other answer only
 * posts a message and leaves the screen open for another try.
 */
package com.elvelin.framework.cashier.v2.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.elvelin.framework.common.base.BaseViewModel;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.event.bus.EventBus;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.repository.bean.response.OrderPaymentSituationRes;
import com.elvelin.framework.util.DensityUtils;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

/**
 * Collecting an amount by a stage pay way: the payer scans a code that names the order, the pay
 * way and the amount, and pays in his own app. Confirming asks the server whether the payment came
 * in; cancelling withdraws it. A final result goes to the cashier through the EventBus and closes
 * the screen.
 */
public class PayOfflineCodeVM extends BaseViewModel {

    /**
     * Null until init stores them; confirm and cancelPay check this to tell whether the screen has
     * anything to act on.
     */
    private final MutableLiveData<Pay3AmountVM.Params> params = new MutableLiveData<>();
    /**
     * The JSON text the code encodes, set once by init.
     */
    private final MutableLiveData<String> payCode = new MutableLiveData<>();
    /**
     * True from sending a request until its answer arrives; it keeps a second tap from sending a
     * second request.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public PayOfflineCodeVM(@NonNull Application application) {
        super(application);
    }

    /** Runs once: a recreated screen keeps the code it shows. */
    public void init(Pay3AmountVM.Params params) {
        // A null argument leaves params and payCode empty, so confirm and cancelPay stay no-ops.
        if (this.params.getValue() != null || params == null) {
            return;
        }
        this.params.setValue(params);
        // Gson keeps the keys in the order added, so the text always reads orderid, paytype,
        // amount, e.g. {"orderid":"R1","paytype":...,"amount":...}.
        JsonObject code = new JsonObject();
        code.addProperty("orderid", params.params.orderId);
        code.addProperty("paytype", params.payWay.id);
        code.addProperty("amount", params.payAmount);
        payCode.setValue(code.toString());
    }

    public LiveData<Pay3AmountVM.Params> getParams() {
        return params;
    }

    public LiveData<String> getPayCode() {
        return payCode;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * Asks the server about this order and pay way. A paid or failed state ends the screen. A
     * pending state only shows the server's message, so the payer can finish and the seller can
     * confirm again.
     */
    public void confirm() {
        final Pay3AmountVM.Params input = params.getValue();
        if (input == null || DensityUtils.isTrue(loading)) {
            return;
        }
        loading.setValue(true);
        getLoadingSource().addSource(repository.checkPaymentSituation(input.params.orderId, input.payWay.id), new Observer<OrderPaymentSituationRes>() {
            @Override
            public void onChanged(@Nullable OrderPaymentSituationRes res) {
                // Cleared first in every branch, so the next confirm or cancelPay is accepted
                // whatever the answer was.
                loading.setValue(false);
                if (res == null) {
                    postEvent(MessageEvent.of(R.string.requesterror));
                } else if (!res.isSuccess()) {
                    postEvent(MessageEvent.of(res.Message));
                } else if (res.Data != null && (res.Data.isPaySuccess() || res.Data.isPayFail())) {
                    // Paid maps to PAY_RESULT_PAY_SUCCESS; otherwise this branch only runs for a
                    // failed state, so it maps to PAY_RESULT_PAY_FAIL.
                    int result = res.Data.isPaySuccess() ? PayResultVM.PayResultData.PAY_RESULT_PAY_SUCCESS : PayResultVM.PayResultData.PAY_RESULT_PAY_FAIL;
                    // The pair carries the params the screen was opened with, next to the amount
                    // and the outcome.
                    EventBus.post(new Pair<>(input, new PayResultVM.PayResultData(input.payAmount, result)));
                    postEvent(new MessageEvent(1));
                } else if (res.Data != null) {
                    postEvent(MessageEvent.of(res.Data.message));
                }
            }
        });
    }

    /**
     * Withdraws the waiting payment. On success it posts the same event 1 as a final result, but
     * sends nothing on EventBus, so the cashier gets no pay result from a cancel.
     */
    public void cancelPay() {
        Pay3AmountVM.Params input = params.getValue();
        if (input == null || DensityUtils.isTrue(loading)) {
            return;
        }
        loading.setValue(true);
        getLoadingSource().addSource(repository.cancelPayment(input.params.orderId, input.payWay.id), new Observer<BaseResponse>() {
            @Override
            public void onChanged(@Nullable BaseResponse res) {
                loading.setValue(false);
                if (res == null) {
                    postEvent(MessageEvent.of(R.string.requesterror));
                } else if (!res.isSuccess()) {
                    postEvent(MessageEvent.of(res.Message));
                } else {
                    postEvent(new MessageEvent(1));
                }
            }
        });
    }
}
