package com.elvelin.framework.cashier.v2.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.elvelin.framework.event.bus.EventBus;
import com.elvelin.framework.cashier.v2.req.CombinePayReq;
import com.elvelin.framework.cashier.v2.response.OrderPaymentInfoResponse;
import com.elvelin.framework.cashier.v2.response.PayResponse;
import com.elvelin.framework.common.base.BaseViewModel;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.repository.bean.response.OrderPaymentSituationRes;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.NumberUtils;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Cashier view model for one order. The chain runs params -> raw payment data -> order payment
 * info -> view data -> checked pay way, and each stage is rebuilt when the one before it changes.
 */
public class PayActivity3VM extends BaseViewModel {
    UserEntity userEntity = UserUtils.getUser();

    /**
     * 入参
     */
    MutableLiveData<Params> paramsLiveData = new MutableLiveData<>();
    /**
     * 订单支付数据
     */
    MediatorLiveData<OrderPaymentInfoResponse.Data> orderPaymentDataLiveData = new MediatorLiveData<>();
    /**
     * 订单支付数据清理
     */
    MediatorLiveData<OrderPaymentInfo> orderPaymentInfoLiveData = new MediatorLiveData<>();
    /**
     * 刷新界面数据
     */
    MediatorLiveData<ViewData> viewDataLiveData = new MediatorLiveData<>();
    /**
     * 当前选中的支付方式
     */
    MediatorLiveData<PayWay> payWayLiveData = new MediatorLiveData<>();
    /**
     * 请求loading
     */
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public PayActivity3VM(@NonNull Application application) {
        super(application);
        orderPaymentDataLiveData.addSource(paramsLiveData, new Observer<Params>() {
            @Override
            public void onChanged(@Nullable Params params) {
                if (params != null) {
                    loadOrderPaymentInfo(params, null);
                }
            }
        });
        orderPaymentInfoLiveData.addSource(orderPaymentDataLiveData, new Observer<OrderPaymentInfoResponse.Data>() {
            @Override
            public void onChanged(@Nullable OrderPaymentInfoResponse.Data data) {
                handlePaymentData(data);
            }
        });

        getLoadingSource().addSource(EventBus.register(this), new Observer<Pair<Pay3AmountVM.Params, PayResultVM.PayResultData>>() {
            @Override
            public void onChanged(@Nullable Pair<Pay3AmountVM.Params, PayResultVM.PayResultData> pair) {
                handlePayResult(pair);
            }
        });

        viewDataLiveData.addSource(orderPaymentInfoLiveData, new Observer<OrderPaymentInfo>() {
            @Override
            public void onChanged(@Nullable OrderPaymentInfo info) {
                buildViewData(info);
            }
        });

        payWayLiveData.addSource(viewDataLiveData, new Observer<ViewData>() {
            @Override
            public void onChanged(@Nullable ViewData data) {
                payWayLiveData.setValue(findCheckedPayWay(data));
            }
        });
    }

    public MutableLiveData<Params> getParamsLiveData() {
        return paramsLiveData;
    }

    public void setParams(Params params) {
        paramsLiveData.setValue(params);
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public void setLoading(Boolean loading) {
        this.loading.setValue(loading);
    }

    protected void handlePaymentData(@Nullable OrderPaymentInfoResponse.Data data) {

        if (data == null) {
            orderPaymentInfoLiveData.setValue(null);
            return;
        }

        // payWays stays null when the response has no payment list. Later steps treat null as "no
        // ways" rather than as an empty list.
        List<PayWay> payWays = null;

        if (data.payment != null) {
            payWays = new ArrayList<>();
            for (OrderPaymentInfoResponse.PayWay payWay : data.payment) {
                // Codes "15" and "41" become StagePayWay so they carry stage state and quota. "B1"
                // is dropped, and every other code becomes a plain PayWay.
                if ("15".equals(payWay.code) || "41".equals(payWay.code)) {
                    payWays.add(new StagePayWay(payWay));
                    continue;
                }

                if ("B1".equals(payWay.code)) {
                    //B1不展示
                    continue;
                }

                payWays.add(new PayWay(payWay));
            }
        }

        OrderPaymentInfo orderPaymentInfo = new OrderPaymentInfo(data.totalamount, data.topayamount, payWays);

        orderPaymentInfoLiveData.setValue(orderPaymentInfo);
    }

    /**
     * 构建界面呈现的支付方式
     */
    protected void buildViewData(@Nullable OrderPaymentInfo data) {
        if (data == null) {
            viewDataLiveData.setValue(null);
            return;
        }

        List<PayWay> payWays = new ArrayList<>();

        List<PayWay> payedWays = new ArrayList<>();

        List<StagePayWay> stagePayWays = new ArrayList<>();

        List<StagePayWay> applyingStagePayWays = new ArrayList<>();

        if (data.payWays != null) {
            for (PayWay payWay : data.payWays) {
                // A way that is paying or paid lands in both payedWays and payWays. The filter
                // below can still drop it from payWays while it stays in payedWays.
                if (payWay.payed()) {
                    payedWays.add(payWay);
                }

                if (payWay instanceof StagePayWay) {
                    StagePayWay stagePayWay = (StagePayWay) payWay;

                    // Only code "15" is hidden when its stage state is not normal. Code "41" is
                    // shown whatever its stage state.
                    if ("15".equals(stagePayWay.id)) {
                        if (stagePayWay.stageState != StagePayWay.STAGE_STATE_NORMAL) {
                            //分期状态非正常，不展示
                            continue;
                        }
                    }

                    payWays.add(payWay);

                    stagePayWays.add(stagePayWay);

                    if (stagePayWay.payState == StagePayWay.PAY_STATE_PAYING
                            || stagePayWay.payState == StagePayWay.PAY_STATE_PAY_SUCCESS) {
                        applyingStagePayWays.add(stagePayWay);
                    }
                    continue;
                }

                payWays.add(payWay);
            }

            // Once any stage way is paying or already paid, every other stage way is forced
            // uncheckable, so two stage ways cannot be used together on one order.
            if (applyingStagePayWays.size() > 0) {
                // With two or more applying ways the message names them generically, and with
                // exactly one it names that way.
                String anotherStateStagePayWayDesc = "其它分期";
                if (applyingStagePayWays.size() == 1) {
                    anotherStateStagePayWayDesc = applyingStagePayWays.get(0).name;
                }
                String forbiddenMsg = "不可与“" + anotherStateStagePayWayDesc + "”同时使用";
                for (StagePayWay stagePayWay : stagePayWays) {
                    // contains() has no equals override in PayWay, so it matches by reference.
                    // This relies on both lists holding the same instances from this loop.
                    stagePayWay.forceUnCheckable = !applyingStagePayWays.contains(stagePayWay);
                    stagePayWay.forceUnCheckableMsg = stagePayWay.forceUnCheckable ? forbiddenMsg : null;
                }
            }
        }

        viewDataLiveData.setValue(new ViewData(data.orderTotalAmount, data.orderToPayAmount, payedWays, payWays));
    }

    protected void handlePayResult(@Nullable Pair<Pay3AmountVM.Params, PayResultVM.PayResultData> pair) {
        if (pair == null) {
            return;
        }
        // This event comes from PayResultVM once polling reaches a final result. It reloads the
        // order so the summary event carries fresh amounts.
        loadOrderPaymentInfo(pair.first.params, pair);
    }

    public MediatorLiveData<ViewData> getViewDataLiveData() {
        return viewDataLiveData;
    }

    public MediatorLiveData<PayWay> getPayWayLiveData() {
        return payWayLiveData;
    }

    @Override
    protected void onCleared() {
        EventBus.unregister(this);
        super.onCleared();
    }

    private void loadOrderPaymentInfo(@NonNull Params params, Pair<Pay3AmountVM.Params, PayResultVM.PayResultData> optionPair) {
        setLoading(true);
        // The current shop must be set, because its organ and shopkeeper id are read without a
        // null check.
        LiveData<OrderPaymentInfoResponse> source = repository.getOrderPaymentInfo(ShopSession.getShop().getValue().organ,
                ShopSession.getShop().getValue().shopkeeperid, params.orderId);

        source.observeForever(new Observer<OrderPaymentInfoResponse>() {
            @Override
            public void onChanged(@Nullable OrderPaymentInfoResponse response) {
                onResponse(response);
            }

            public void onResponse(@Nullable OrderPaymentInfoResponse response) {
                // Loading is cleared on every response, including failures, so the pay guards
                // unlock again.
                setLoading(false);

                if (response == null) {
                    postEvent(MessageEvent.of(R.string.requesterror));
                    return;
                }

                if (!response.isSuccess()) {
                    postEvent(MessageEvent.of(response.Message));
                    return;
                }

                // The data is published before the result event is posted, so listeners of event
                // 20 see the refreshed view chain.
                orderPaymentDataLiveData.setValue(response.Data);

                // optionPair is non-null only after a payment attempt. In that case a result event
                // (code 20) is posted with the order's paying and paid sums.
                if (optionPair != null) {
                    BigDecimal totalPayAmount = BigDecimal.ZERO;
                    BigDecimal payedAmount = BigDecimal.ZERO;
                    if (response.Data.payment != null) {
                        for (OrderPaymentInfoResponse.PayWay payWay : response.Data.payment) {
                            // Paying ways add their payedamount to payedAmount, and every way adds
                            // its totalamount to totalPayAmount. For example, ways {paying,
                            // payedamount 30, totalamount 0} and {totalamount 50} give 50 and 30.
                            if (payWay.isPaying()) {
                                payedAmount = payedAmount.add(NumberUtils.toBigDecimal(payWay.payedamount));
                            }
                            totalPayAmount = totalPayAmount.add(NumberUtils.toBigDecimal(payWay.totalamount));
                        }
                    }

                    // The second amount argument is totalPayAmount and the third is payedAmount.
                    // This follows OrderPaymentData's parameter order.
                    postEvent(new MessageEvent(20, new PayResultVM.Data(optionPair.first, optionPair.second,
                            new PayResultVM.OrderPaymentData(response.Data.totalamount,
                                    totalPayAmount.toString(), payedAmount.toString(),
                                    response.Data.topayamount))));
                }
            }
        });
    }

    /**
     * 选中支付方式
     */
    public void checkPayWay(PayWay payWay) {
        OrderPaymentInfo data = orderPaymentInfoLiveData.getValue();

        if (data == null) {
            return;
        }

        List<PayWay> payWayList = data.payWays;
        if (payWayList == null || payWay == null) {
            return;
        }

        for (PayWay v : payWayList) {
            // Exactly one way is checked, matched by id, and all others are cleared. The same info
            // object is re-set so the view chain rebuilds and findCheckedPayWay picks it up.
            v.checked = v.id.equals(payWay.id);
        }

        orderPaymentInfoLiveData.setValue(data);
    }

    public void pay() {
        OrderPaymentInfo paymentInfo = orderPaymentInfoLiveData.getValue();

        // Payment is refused while the amount to pay is empty or no info is loaded, while a
        // request is in flight, or while nothing is checked.
        if (StringUtils.isEmpty(paymentInfo == null ? null : paymentInfo.orderToPayAmount)) {
            return;
        }

        if (paymentInfo.payWays == null) {
            return;
        }

        Boolean loading = this.loading.getValue();
        if (loading != null && loading) {
            return;
        }

        PayWay payWay = payWayLiveData.getValue();
        if (payWay == null) {
            postEvent(MessageEvent.of("请选择收款方式"));
            return;
        }

        // Event 3 hands the checked way to the screen, which decides how to collect payment.
        postEvent(new MessageEvent(3, payWay));
    }

    /**
     * 找到选中的支付方式
     */
    @Nullable
    public PayWay findCheckedPayWay(ViewData data) {
        if (data == null || data.payWays == null) {
            return null;
        }

        PayWay checkedPayWay = null;
        for (PayWay payWay : data.payWays) {
            // The first checked way wins. checkPayWay keeps at most one checked.
            if (payWay.checked) {
                checkedPayWay = payWay;
                break;
            }
        }

        return checkedPayWay;
    }

    /**
     * 合并支付
     */
    public void combinePay(Pay3AmountVM.Params payParams) {
        // The loading flag is shared with the other requests, so only one request runs at a time.
        if (DensityUtils.isTrue(loading)) {
            return;
        }

        setLoading(true);

        LiveData<PayResponse> source = repository.combinePay(new CombinePayReq(payParams.params.orderId, payParams.payWay.id,
                payParams.payAmount));

        source.observeForever(new Observer<PayResponse>() {
            @Override
            public void onChanged(@Nullable PayResponse response) {
                onResponse(response);
            }

            public void onResponse(@Nullable PayResponse response) {
                setLoading(false);

                if (response == null) {
                    postEvent(MessageEvent.of(R.string.requesterror));
                    return;
                }

                if (!response.isSuccess()) {
                    postEvent(MessageEvent.of(response.Message));
                    return;
                }

                // There are two success levels: the request succeeds at the top, and the payment
                // succeeds inside Data. Both must pass before the reload.
                if (response.Data == null) {
                    postEvent(MessageEvent.of("收款结果数据异常"));
                    return;
                }

                if (!response.Data.isSuccess()) {
                    postEvent(MessageEvent.of(response.Data.message_desc));
                    return;
                }

                // The reload gets a success pair, so the result event follows the refreshed order
                // data.
                loadOrderPaymentInfo(payParams.params,
                        new Pair<>(payParams, new PayResultVM.PayResultData(payParams.payAmount, PayResultVM.PayResultData.PAY_RESULT_PAY_SUCCESS)));
            }
        });
    }

    /**
     * 主动查询支付结果
     */
    public void checkPaymentStatus(PayWay payWay) {
        Params params = paramsLiveData.getValue();
        if (params == null) {
            return;
        }

        if (DensityUtils.isTrue(loading)) {
            return;
        }

        setLoading(true);

        getLoadingSource().addSource(repository.checkPaymentSituation(params.orderId, payWay.id), new Observer<OrderPaymentSituationRes>() {
            @Override
            public void onChanged(@Nullable OrderPaymentSituationRes res) {
                onSituationChanged(res);
            }

            public void onSituationChanged(@Nullable OrderPaymentSituationRes res) {
                setLoading(false);

                if (res == null) {
                    postEvent(MessageEvent.of(R.string.requesterror));
                    return;
                }

                if (!res.isSuccess()) {
                    postEvent(MessageEvent.of(res.Message));
                    return;
                }

                // A success response with no Data is ignored silently.
                if (res.Data == null) {
                    return;
                }

                // Only a final state, success or failure, triggers a reload. A pending state just
                // shows the server message.
                if (res.Data.isPaySuccess() || res.Data.isPayFail()) {
                    loadOrderPaymentInfo(params, null);
                    return;
                }

                postEvent(MessageEvent.of(res.Data.message));
            }
        });
    }

    public static class Params implements Serializable {
        public String orderId;

        public Params(String orderId) {
            this.orderId = orderId;
        }
    }

    public static class OrderPaymentInfo implements Serializable {
        public String orderTotalAmount;
        public String orderToPayAmount;
        public List<PayWay> payWays;

        public OrderPaymentInfo(String orderTotalAmount, String orderToPayAmount, List<PayWay> payWays) {
            this.orderTotalAmount = orderTotalAmount;
            this.orderToPayAmount = orderToPayAmount;
            this.payWays = payWays;
        }
    }

    public static class ViewData implements Serializable {
        public String orderTotalAmount;
        public String orderToPayAmount;
        public List<PayWay> payedWays;
        public List<PayWay> payWays;

        public ViewData(String orderTotalAmount, String orderToPayAmount, List<PayWay> payedWays, List<PayWay> payWays) {
            this.orderTotalAmount = orderTotalAmount;
            this.orderToPayAmount = orderToPayAmount;
            this.payedWays = payedWays;
            this.payWays = payWays;
        }
    }

    public static class PayWay implements Serializable {
        public static final int PAY_STATE_NORMAL = 0;
        public static final int PAY_STATE_PAYING = 1;
        public static final int PAY_STATE_PAY_SUCCESS = 2;
        public static final int PAY_STATE_PAY_FAIL = 3;

        public String id;
        public String name;
        public boolean enable;
        public boolean checked;
        public int payState;
        public String payAmount;
        public boolean combine;

        public PayWay(String id, String name) {
            this.id = id;
            this.name = name;
            this.enable = true;
        }

        public void setPayData(int payState, String payAmount) {
            this.payState = payState;
            this.payAmount = payAmount;
        }

        public PayWay(OrderPaymentInfoResponse.PayWay payWay) {
            this.id = payWay.code;
            this.name = payWay.name;
            this.enable = payWay.isEnable();
            // A way that is paying shows payedamount. Otherwise a positive totalamount marks it as
            // paid and shows that total. A way with neither stays PAY_STATE_NORMAL.
            if (payWay.isPaying()) {
                this.payState = PAY_STATE_PAYING;
                this.payAmount = payWay.payedamount;
            } else if (NumberUtils.toBigDecimal(payWay.totalamount).compareTo(BigDecimal.ZERO) > 0) {
                this.payState = PAY_STATE_PAY_SUCCESS;
                this.payAmount = payWay.totalamount;
            }

            this.combine = payWay.combine();
        }

        /**
         * Any state other than normal, including paying and fail, counts as payed for listing.
         */
        public boolean payed() {
            return this.payState != PAY_STATE_NORMAL;
        }

        public boolean payable() {
            return true;
        }

        public BigDecimal getPayAmount() {
            return null;
        }

        public boolean checkable() {
            return enable && payable();
        }
    }

    public static class StagePayWay extends PayWay {
        public static final int STAGE_STATE_UNKNOWN = 0;
        public static final int STAGE_STATE_NORMAL = 1;
        public static final int STAGE_STATE_UNAPPLY = 2;
        public static final int STAGE_STATE_APPLYING = 3;
        public static final int STAGE_STATE_APPLY_FAIL = 4;
        public static final int STAGE_STATE_OTHER = 5;

        public int stageState;
        public String availableAmount;
        public boolean asNeedBindVipCard;
        /**
         * 强制不可选
         */
        public boolean forceUnCheckable;
        /**
         * 强制不可选原因
         */
        public String forceUnCheckableMsg;

        public StagePayWay(OrderPaymentInfoResponse.PayWay payWay) {
            super(payWay);

            this.availableAmount = payWay.quota;
            // available() takes precedence over creditstatus. If available() is false and
            // creditstatus is not "2", "3" or "4", stageState stays STAGE_STATE_UNKNOWN.
            if (payWay.available()) {
                this.stageState = STAGE_STATE_NORMAL;
            } else if ("2".equals(payWay.creditstatus)) {
                this.stageState = STAGE_STATE_APPLYING;
            } else if ("3".equals(payWay.creditstatus)) {
                this.stageState = STAGE_STATE_APPLY_FAIL;
            } else if ("4".equals(payWay.creditstatus)) {
                this.stageState = STAGE_STATE_UNAPPLY;
            }

            // This flag is set independently of stageState.
            this.asNeedBindVipCard = "-1".equals(payWay.creditstatus);
        }

        public StagePayWay(String id, String name) {
            super(id, name);
        }

        public void setsStateAndAvailableAmount(int stageState, String availableAmount) {
            this.stageState = stageState;
            this.availableAmount = availableAmount;
        }

        @Override
        public boolean payable() {
            return super.payable();
        }

        @Override
        public boolean checkable() {
            // forceUnCheckable is set in buildViewData when another stage way is in use.
            return super.checkable() && !forceUnCheckable;
        }

        public boolean isAvailableAmountEnough(BigDecimal totalAmount) {
            // Equal counts as enough. For example, with a quota of 100, a total of 100 returns
            // true and 100.01 returns false.
            return totalAmount.compareTo(NumberUtils.toBigDecimal(availableAmount)) <= 0;
        }

        public boolean isAvailableAmountEnough(String totalAmount) {
            return isAvailableAmountEnough(NumberUtils.toBigDecimal(totalAmount));
        }
    }
}
