package com.elvelin.framework.cashier.v2.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elvelin.framework.cashier.v2.req.CombinePayReq;
import com.elvelin.framework.cashier.v2.response.OrderPaymentInfoResponse;
import com.elvelin.framework.cashier.v2.response.PayChannelResponse;
import com.elvelin.framework.cashier.v2.response.PayResponse;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.repository.bean.response.OrderPaymentSituationRes;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.gson.JsonObject;

/**
 * The cashier's requests to the retail service. Each answer arrives once on the main thread in the
 * returned LiveData: the parsed response, or null when the request failed.
 */
public class PayRepository {

    /** The shop's pay channels; "B1" stands for the combined payment. */
    public static LiveData<PayChannelResponse> getPayChannels(String organ, String shopkeeperid) {
        JsonObject params = action("get_paychannel");
        params.addProperty("organ", organ);
        params.addProperty("shopkeeperid", shopkeeperid);
        return request(params.toString(), PayChannelResponse.class);
    }

    /** The channels an order can combine in one payment. */
    public static LiveData<PayChannelResponse> getCombinePayChannels(String organ, String shopkeeperid, String orderId) {
        JsonObject params = action("get_paychannel");
        params.addProperty("organ", organ);
        params.addProperty("shopkeeperid", shopkeeperid);
        params.addProperty("orderid", orderId);
        params.addProperty("combine", 1);
        return request(params.toString(), PayChannelResponse.class);
    }

    /** What an order costs, what is paid and how, and the ways it can still be paid. */
    public static LiveData<OrderPaymentInfoResponse> getOrderPaymentInfo(String organ, String shopkeeperid, String orderId) {
        JsonObject params = action("get_orderpayinfo");
        params.addProperty("organ", organ);
        params.addProperty("shopkeeperid", shopkeeperid);
        params.addProperty("orderid", orderId);
        return request(params.toString(), OrderPaymentInfoResponse.class);
    }

    /** Pays an order, with one channel or several (the request names its RetailAction). */
    public static LiveData<PayResponse> combinePay(CombinePayReq req) {
        return request(JsonUtils.toJson(req), PayResponse.class);
    }

    /** Where the payment of an order with one channel stands. */
    public static LiveData<OrderPaymentSituationRes> checkPaymentSituation(String orderId, String payType) {
        JsonObject params = action("get_retailorder_paystate");
        params.addProperty("seller_id", UserUtils.getUser().seller_id);
        params.addProperty("orderid", orderId);
        params.addProperty("paytype", payType);
        return request(params.toString(), OrderPaymentSituationRes.class);
    }

    /** Withdraws a payment that waits for the payer. */
    public static LiveData<BaseResponse> cancelPayment(String orderId, String payType) {
        JsonObject params = action("set_retailorder_paycancel");
        params.addProperty("seller_id", UserUtils.getUser().seller_id);
        params.addProperty("orderid", orderId);
        params.addProperty("paytype", payType);
        return request(params.toString(), BaseResponse.class);
    }

    private static JsonObject action(String action) {
        JsonObject params = new JsonObject();
        params.addProperty("RetailAction", action);
        return params;
    }

    private static <T> LiveData<T> request(String params, final Class<T> type) {
        final MutableLiveData<T> result = new MutableLiveData<>();
        new AsyncHttpUtils().request2(params, "RetailMainService", ApiConstants.RETAIL_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String response, Throwable throwable) {
                result.setValue(JsonUtils.fromJson(response, type));
            }
        });
        return result;
    }
}
