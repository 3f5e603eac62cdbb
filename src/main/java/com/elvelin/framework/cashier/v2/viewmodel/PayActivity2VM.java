package com.elvelin.framework.cashier.v2.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.elvelin.framework.cashier.v2.req.CombinePayReq;
import com.elvelin.framework.cashier.v2.response.PayChannelResponse;
import com.elvelin.framework.cashier.v2.response.PayResponse;
import com.elvelin.framework.cashier.v2.response.entity.PayChannelEntity;
import com.elvelin.framework.cashier.v2.response.entity.ShopsEntity;
import com.elvelin.framework.common.base.BaseViewModel;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.NumberUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式选择页面 ViewModel
 */
public class PayActivity2VM extends BaseViewModel {

    /**
     * 支付方式
     */
    public static class PayWay implements Serializable {
        public String id;
        public String name;
        public boolean checked;

        public PayWay(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public PayWay(PayChannelEntity entity){
            this.id = entity.code;
            this.name = entity.name;
        }

        /**
         * Plain methods carry no amount or extra info; subclasses override these.
         */
        public BigDecimal getAmount(){
            return null;
        }

        public String getInfo(){
            return null;
        }
    }

    /**
     * 组合支付方式
     */
    public static class CombinePayWay extends PayWay {
        public static class SubPayWay extends PayWay {
            public String amount;
            public boolean needFocus;

            public SubPayWay(PayChannelEntity entity) {
                super(entity);
            }

            @Override
            public BigDecimal getAmount() {
                // Sub-method amount is kept as the text the user typed and converted on demand.
                return NumberUtils.toBigDecimal(amount);
            }
        }

        public List<SubPayWay> subPayWays;

        public CombinePayWay(String id, String name, List<SubPayWay> subPayWays) {
            super(id, name);
            this.subPayWays = subPayWays;
        }

        @Override
        public BigDecimal getAmount() {
            return getCombinePayInfo().amount;
        }

        /**
         * Sums only checked sub-methods. Null subPayWays gives a null selected list and zero
         * amount; an empty list gives an empty selected list and zero.
         */
        public CombinePayInfo getCombinePayInfo() {
            BigDecimal amount = BigDecimal.ZERO;
            List<SubPayWay> selectedSubPayWays = null;
            if (subPayWays != null) {
                selectedSubPayWays = new ArrayList<>();
                for (SubPayWay subPayWay : subPayWays) {
                    if (subPayWay.checked) {
                        selectedSubPayWays.add(subPayWay);
                        // BigDecimal keeps the sum exact, e.g. 0.10 + 0.20 is exactly 0.30.
                        amount = amount.add(NumberUtils.toBigDecimal(subPayWay.amount));
                    }
                }
            }
            return new CombinePayInfo(selectedSubPayWays, amount);
        }

        public static class CombinePayInfo implements Serializable {
            public List<SubPayWay> selectedSubPayWays;
            public BigDecimal amount;

            public CombinePayInfo(List<SubPayWay> selectedSubPayWays, BigDecimal amount) {
                this.selectedSubPayWays = selectedSubPayWays;
                this.amount = amount;
            }
        }

        @Override
        public String getInfo() {
            // Joins checked names with "+", e.g. "A+B"; trailing "+" is removed. Returns null when
            // there are no sub-methods and "" when none are checked.
            StringBuilder sb = null;
            if (subPayWays != null && subPayWays.size() > 0){
                sb = new StringBuilder();
                for (SubPayWay subPayWay : subPayWays) {
                    if (subPayWay.checked){
                        sb.append(subPayWay.name);
                        sb.append("+");
                    }
                }

                if (sb.length() > 0){
                    sb.deleteCharAt(sb.length() - 1);
                }
            }
            return sb != null ? sb.toString() : null;
        }
    }

    @NonNull MutableLiveData<String> inputAmount = new MutableLiveData<>();
    public MutableLiveData<List<PayWay>> payWays = new MutableLiveData<>();
    public MutableLiveData<CombinePayWay> combinePayWay = new MutableLiveData<>();

    public MutableLiveData<Boolean> submitting = new MutableLiveData<>();

    public @NonNull
    MutableLiveData<String> getInputAmount() {
        return inputAmount;
    }

    public void setInputAmount(@NonNull String inputAmount) {
        this.inputAmount.setValue(inputAmount);
    }

    public MediatorLiveData<List<PayWay>> displayPayWays = new MediatorLiveData<>();

    public MutableLiveData<List<PayWay>> getDisplayPayWays() {
        return displayPayWays;
    }

    public void setDisplayPayWays(List<PayWay> displayPayWays) {
        this.displayPayWays.setValue(displayPayWays);
    }

    public MutableLiveData<Boolean> getSubmitting() {
        return submitting;
    }

    public void setSubmitting(Boolean submitting) {
        this.submitting.setValue(submitting);
    }

    String orderId;
    UserEntity user = UserUtils.getUser();

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public PayActivity2VM(@NonNull Application application) {
        super(application);

        // Observed forever, so a change of the input amount reaches this view model without any
        // lifecycle owner.
        this.inputAmount.observeForever(new Observer<String>() {
            @Override
            public void onChanged(@Nullable String inputAmount) {
                handleInputAmount(inputAmount);
            }

            public void handleInputAmount(@Nullable String inputAmount) {
                // A null amount is ignored; only real values reset selections or trigger loading.
                if (inputAmount != null) {
                    onInputAmountChanged(inputAmount);
                }
            }
        });

        // Display list is plain methods followed by the combined method, rebuilt whenever either
        // source changes, so the combined entry always comes last.
        this.displayPayWays.addSource(this.payWays, new Observer<List<PayWay>>() {
            @Override
            public void onChanged(@Nullable List<PayWay> payWays) {
                mergePayWays(payWays);
            }

            public void mergePayWays(@Nullable List<PayWay> payWays) {
                List<PayWay> newPayWays = new ArrayList<>();
                if(payWays != null){
                    newPayWays.addAll(payWays);
                }
                // Reads the other source's current value so either update produces the full merged
                // list.
                CombinePayWay combinePayWay = PayActivity2VM.this.combinePayWay.getValue();
                if (combinePayWay != null){
                    newPayWays.add(combinePayWay);
                }
                PayActivity2VM.this.displayPayWays.setValue(newPayWays);
            }
        });

        this.displayPayWays.addSource(this.combinePayWay, new Observer<CombinePayWay>() {
            @Override
            public void onChanged(@Nullable CombinePayWay combinePayWay) {
                mergeCombinePayWay(combinePayWay);
            }

            public void mergeCombinePayWay(@Nullable CombinePayWay combinePayWay){
                List<PayWay> newPayWays = new ArrayList<>();
                List<PayWay> payWays = PayActivity2VM.this.payWays.getValue();
                if(payWays != null){
                    newPayWays.addAll(payWays);
                }
                if (combinePayWay != null){
                    newPayWays.add(combinePayWay);
                }
                PayActivity2VM.this.displayPayWays.setValue(newPayWays);
            }
        });
    }

    public void onInputAmountChanged(@NonNull String inputAmount) {
        // 金额变化后清除已选支付方式及组合支付的子金额，列表尚未加载时去加载
        List<PayWay> payWays = this.displayPayWays.getValue();
        // A loaded list is reset rather than refetched, since a new amount invalidates previously
        // chosen methods and entered sub-amounts.
        if (payWays != null) {
            for (PayWay payWay : payWays) {
                payWay.checked = false;
                if (payWay instanceof CombinePayWay) {
                    List<CombinePayWay.SubPayWay> subPayWays = ((CombinePayWay) payWay).subPayWays;
                    if(subPayWays != null) {
                        for (CombinePayWay.SubPayWay subPayWay : subPayWays) {
                            subPayWay.amount = null;
                            subPayWay.checked = false;
                        }
                    }
                }
            }
            setDisplayPayWays(payWays);
        } else {
            // Null display list means channels were never loaded; the first input amount triggers
            // the load.
            refreshPayWays();
        }
    }

    private void refreshPayWays() {
        loadPayWays();
    }

    private void loadCombinePayWay(String code, String name) {
        // Requires a current shop; a null shop value throws here.
        PayRepository.getCombinePayChannels(ShopSession.getShop().getValue().organ, ShopSession.getShop().getValue().shopkeeperid, orderId)
                .observeForever(new Observer<PayChannelResponse>() {
            @Override
            public void onChanged(@Nullable PayChannelResponse response) {
                handleChannelResponse(response);
            }

            public void handleChannelResponse(@Nullable PayChannelResponse response) {
                if (response == null) {
                    postEvent(MessageEvent.of(R.string.requesterror));
                    return;
                } else if (response.isSuccess()) {
                    List<CombinePayWay.SubPayWay> subPayWays = null;
                    // Null data leaves the combined method with null sub-methods, which
                    // submitPayment rejects.
                    if (response.Data != null) {
                        subPayWays = new ArrayList<>();
                        for (PayChannelEntity payWayEntity : response.Data) {
                            subPayWays.add(new CombinePayWay.SubPayWay(payWayEntity));
                        }
                    }
                    CombinePayWay combinePayWay = new CombinePayWay(code, name, subPayWays);
                    PayActivity2VM.this.combinePayWay.setValue(combinePayWay);
                } else {
                    postEvent(MessageEvent.of(response.Message));
                }
            }
        });
    }

    /**
     * Code "B1" is not listed as a plain method; it instead triggers a second request that builds
     * the combined method.
     */
    private void loadPayWays() {
        PayRepository.getPayChannels(ShopSession.getShop().getValue().organ, ShopSession.getShop().getValue().shopkeeperid).observeForever(new Observer<PayChannelResponse>() {
            @Override
            public void onChanged(@Nullable PayChannelResponse response) {
                handleChannelResponse(response);
            }

            public void handleChannelResponse(@Nullable PayChannelResponse response) {
                if (response == null) {
                    postEvent(MessageEvent.of(R.string.requesterror));
                    return;
                } else if (response.isSuccess()) {
                    List<PayWay> payWays = null;

                    if (response.Data != null) {
                        payWays = new ArrayList<>();
                        for (PayChannelEntity payWayEntity : response.Data) {
                            //b1 组合支付 已有单独的入口
                            if ("B1".equals(payWayEntity.code)) {
                                loadCombinePayWay(payWayEntity.code, payWayEntity.name);
                            } else {
                                payWays.add(new PayWay(payWayEntity));
                            }
                        }
                    }

                    // Null data publishes a null list, which the merge turns into a list holding
                    // only the combined method, if any.
                    PayActivity2VM.this.payWays.setValue(payWays);

                } else {
                    postEvent(MessageEvent.of(response.Message));
                }
            }
        });
    }

    public void selectPayWay(PayWay payWay) {
        List<PayWay> displayPayWays = this.displayPayWays.getValue();
        if (displayPayWays == null || payWay == null) {
            return;
        }

        // Sub-methods toggle independently, so several can be checked together within the combined
        // method.
        if (payWay instanceof CombinePayWay.SubPayWay) {
            payWay.checked = !payWay.checked;

            // 只有刚选中的子支付方式需要获取焦点
            for (PayWay displayPayWay : displayPayWays) {
                if (displayPayWay instanceof CombinePayWay) {
                    List<CombinePayWay.SubPayWay> subPayWays = ((CombinePayWay) displayPayWay).subPayWays;
                    // subPayWays must be non-null here; only the first combined method in the list
                    // is updated.
                    for (CombinePayWay.SubPayWay subPayWay : subPayWays) {
                        subPayWay.needFocus = subPayWay.id.equals(payWay.id) && payWay.checked;
                    }
                    break;
                }
            }

            setDisplayPayWays(displayPayWays);

        } else {

            // Tapping an already checked plain method does nothing; otherwise exactly the tapped
            // id becomes checked across the list, the combined entry included.
            if (!payWay.checked) {
                for (PayWay displayPayWay : displayPayWays) {
                    displayPayWay.checked = displayPayWay.id.equals(payWay.id);
                }
                setDisplayPayWays(displayPayWays);
            }
        }
    }

    /**
     * 提交支付
     */
    public void submitPayment() {
        // Nothing is submitted until an amount has been entered and the methods are loaded.
        if(StringUtils.isEmpty(this.inputAmount.getValue())){
            return;
        }

        List<PayWay> payWays = this.displayPayWays.getValue();
        if(payWays == null){
            return;
        }

        // 支付提交中 不予再次提交
        Boolean isSubmitting = this.submitting.getValue();
        // Guards against a second combined payment while one is in flight; submitting is cleared
        // only when the response arrives.
        if (isSubmitting != null && isSubmitting){
            return;
        }

        // 找到用户选择的支付方式
        PayWay checkedPayWay = null;
        // Only the first checked entry is used; selectPayWay keeps at most one checked.
        for (PayWay payWay : payWays) {
            if (payWay.checked) {
                checkedPayWay = payWay;
                break;
            }
        }

        if (checkedPayWay == null) {
            postEvent(MessageEvent.of("\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f"));
            return;
        }

        // 组合支付需要校验
        if (checkedPayWay instanceof CombinePayWay) {
            // 对组合支付校验
            CombinePayWay combinePayWay = (CombinePayWay) checkedPayWay;

            if (combinePayWay.subPayWays == null) {
                postEvent(MessageEvent.of("\u6ca1\u6709\u53ef\u7528\u7684\u7ec4\u5408\u652f\u4ed8\u65b9\u5f0f"));
                return;
            }

            CombinePayWay.CombinePayInfo combinePayInfo = combinePayWay.getCombinePayInfo();
            BigDecimal payAmount = combinePayInfo.amount;

            // 校验至少有一个支付方式被选中且被填写
            if(BigDecimal.ZERO.compareTo(payAmount) >= 0){
                postEvent(MessageEvent.of("\u6ca1\u6709\u7ec4\u5408\u652f\u4ed8\u65b9\u5f0f\u5e76\u586b\u5199\u5927\u4e8e0\u7684\u652f\u4ed8\u91d1\u989d"));
                return;
            }

            payCombine(combinePayInfo);
        } else {
            // 通知单一支付
            postEvent(new MessageEvent(3, checkedPayWay));
        }
    }

    /**
     * Client IP comes from stored preferences and is sent as "" when absent.
     */
    private void payCombine(CombinePayWay.CombinePayInfo combinePayInfo) {
        setSubmitting(true);

        PayRepository.combinePay(new CombinePayReq(orderId, combinePayInfo, PrefsManager.getInstance().getSharedPreferences().getString("ip", ""))).observeForever(new Observer<PayResponse>() {
            @Override
            public void onChanged(@Nullable PayResponse response) {
                handlePayResponse(response);
            }

            public void handlePayResponse(@Nullable PayResponse response){
                // Submitting is cleared on every response, success or failure, so the user can
                // retry.
                setSubmitting(false);
                if(response == null){
                    postEvent(MessageEvent.of(R.string.requesterror));
                } else if(!response.isSuccess()){
                    postEvent(MessageEvent.of(response.Message));
                } else if(response.Data == null){
                    postEvent(MessageEvent.of("\u652f\u4ed8\u7ed3\u679c\u6570\u636e\u5f02\u5e38"));
                }
                else if(!response.Data.isSuccess()){
                    postEvent(MessageEvent.of(response.Data.message_desc));
                }
                else {
                    // 组合支付成功
                    postEvent(new MessageEvent(4, combinePayInfo.amount));
                }
            }
        });
    }
}
