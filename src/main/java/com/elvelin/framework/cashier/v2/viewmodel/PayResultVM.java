package com.elvelin.framework.cashier.v2.viewmodel;

import android.app.Application;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.elvelin.framework.event.bus.EventBus;
import com.elvelin.framework.common.base.BaseViewModel;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.repository.bean.response.OrderPaymentSituationRes;
import com.elvelin.framework.util.DensityUtils;

import java.io.Serializable;

public class PayResultVM extends BaseViewModel {
    private Pay3AmountVM.Params payParams;

    MediatorLiveData<PayResultData> payResultLiveData = new MediatorLiveData<>();

    MutableLiveData<OrderPaymentData> orderPaymentLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    Handler handler = new Handler();

    public PayResultVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Polls the payment situation for the current order and way. It stops once the result is final
     * and otherwise re-polls every 5 seconds.
     */
    private void queryPayResult() {
        if (payParams == null) {
            return;
        }

        // A query already in flight suppresses this one. A skipped tick does not reschedule, so
        // polling ends there.
        if (DensityUtils.isTrue(loading)) {
            return;
        }

        setLoading(true);

        final LiveData<OrderPaymentSituationRes> source = repository.checkPaymentSituation(payParams.params.orderId, payParams.payWay.id);

        payResultLiveData.addSource(source, new Observer<OrderPaymentSituationRes>() {
            @Override
            public void onChanged(@Nullable OrderPaymentSituationRes res) {
                payResultLiveData.removeSource(source);
                onSituationChanged(res);
            }

            public void onSituationChanged(@Nullable OrderPaymentSituationRes res) {
                setLoading(false);

                if (res == null) {
                    return;
                }

                if (!res.isSuccess()) {
                    return;
                }

                if (res.Data == null) {
                    return;
                }

                Integer resultCode = null;
                if (res.Data.isPaySuccess()) {
                    resultCode = PayResultData.PAY_RESULT_PAY_SUCCESS;
                } else if (res.Data.isPayFail()) {
                    resultCode = PayResultData.PAY_RESULT_PAY_FAIL;
                }

                if (resultCode != null) {
                    // This expects setPayResult to have set a value first, because the current
                    // value is updated in place.
                    PayResultData payResultData = payResultLiveData.getValue();
                    payResultData.currentPayResult = resultCode;
                    // The posted pair is received by PayActivity3VM, which reloads the order and
                    // posts the summary event.
                    EventBus.post(new Pair<>(payParams, payResultData));

                    // Event 1 tells the screen that a final result has been reached.
                    postEvent(new MessageEvent(1));
                } else {
                    // A success response with no final state schedules the next poll. Null, failed
                    // or empty responses end polling.
                    scheduleQuery();
                }
            }
        });
    }

    public void setPayParams(Pay3AmountVM.Params payParams) {
        this.payParams = payParams;
    }

    public MutableLiveData<PayResultData> getPayResultLiveData() {
        return payResultLiveData;
    }

    public void setPayResult(PayResultData data) {
        payResultLiveData.setValue(data);

        // Polling starts only when the initial result is paying. A result that is already final
        // needs no query.
        if (data != null && data.currentPayResult == PayResultData.PAY_RESULT_PAYING) {
            scheduleQuery();
        }
    }

    private void scheduleQuery() {
        // The handler is bound to the thread creating this view model, so queries run on that
        // thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryPayResult();
            }
        }, 5000);
    }

    @Override
    protected void onCleared() {
        handler.removeCallbacksAndMessages(null);
        super.onCleared();
    }

    public MutableLiveData<OrderPaymentData> getOrderPaymentLiveData() {
        return orderPaymentLiveData;
    }

    public void setOrderPaymentData(OrderPaymentData data) {
        orderPaymentLiveData.setValue(data);
    }

    public void setLoading(Boolean loading) {
        this.loading.setValue(loading);
    }

    public static class PayResultData implements Serializable {
        public static final int PAY_RESULT_UNKNOWN = 0;
        public static final int PAY_RESULT_PAYING = 1;
        public static final int PAY_RESULT_PAY_SUCCESS = 2;
        public static final int PAY_RESULT_PAY_FAIL = 3;

        /**
         * 当前支付金额
         */
        public String currentPayAmount;

        public int currentPayResult;

        public PayResultData(String currentPayAmount, int currentPayResult) {
            this.currentPayAmount = currentPayAmount;
            this.currentPayResult = currentPayResult;
        }
    }

    public static class OrderPaymentData implements Serializable {
        /**
         * 订单总金额
         */
        public String totalPayAmount;

        /**
         * 已支付金额
         */
        public String payedAmount;

        /**
         * The third argument is the sum of payedamount over paying ways.
         */
        public String payingAmount;
        /**
         * 待支付金额
         */
        public String toPayAmount;

        public String score;

        public OrderPaymentData(String totalPayAmount, String payedAmount, String payingAmount, String toPayAmount) {
            // This overload defaults score to "0".
            this(totalPayAmount, payedAmount, payingAmount, toPayAmount, "0");
        }

        public OrderPaymentData(String totalPayAmount, String payedAmount, String payingAmount, String toPayAmount, String score) {
            this.totalPayAmount = totalPayAmount;
            this.payedAmount = payedAmount;
            this.payingAmount = payingAmount;
            this.toPayAmount = toPayAmount;
            this.score = score;
        }
    }

    public static class Data implements Serializable {
        public Pay3AmountVM.Params payParams;
        public PayResultData payResultData;
        public OrderPaymentData orderPaymentData;

        public Data(Pay3AmountVM.Params payParams, PayResultData payResultData, OrderPaymentData orderPaymentData) {
            this.payParams = payParams;
            this.payResultData = payResultData;
            this.orderPaymentData = orderPaymentData;
        }
    }
}
