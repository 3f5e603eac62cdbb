/*
 * Each public method names a RewardTaskAction and its fields, and call turns them into a JSON
 * body, posts it and parses the reply into the response class given. Callers observe the LiveData
 * returned; nothing is cached, and each call starts its own request.
 */
package com.elvelin.framework.aibao.repo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;

import org.json.JSONObject;

/**
 * The AiBao orders at the backend (RewardTaskAction aibao_*): each call answers through a LiveData,
 * null when the request failed.
 */
public final class AiBaoOrderRepo {
    private AiBaoOrderRepo() {
    }

    /**
     * The page number is sent as a string: page 2 becomes "page":"2".
     */
    public static LiveData<AiBaoOrderListRes> getOrderList(String mobile, int page, String status) {
        return call(AiBaoOrderListRes.class, "aibao_order_list", "mobile", mobile, "page", String.valueOf(page), "status", status);
    }

    public static LiveData<AiBaoOrderDetailRes> getOrderDetail(String orderId) {
        return call(AiBaoOrderDetailRes.class, "aibao_order_detail", "order_id", orderId);
    }

    public static LiveData<StringResponse> cancelOrder(String orderId) {
        return call(StringResponse.class, "aibao_order_cancel", "order_id", orderId);
    }

    public static LiveData<StringResponse> deleteOrder(String orderId) {
        return call(StringResponse.class, "aibao_order_delete", "order_id", orderId);
    }

    public static LiveData<StringResponse> refundOrder(String orderId) {
        return call(StringResponse.class, "aibao_order_refund", "order_id", orderId);
    }

    /**
     * params are read as key and value pairs: ("order_id", "42") puts "order_id":"42" next to the
     * action. An odd count makes params[i + 1] throw, which the catch turns into a null value.
     */
    private static <T> LiveData<T> call(final Class<T> type, String action, String... params) {
        final MutableLiveData<T> result = new MutableLiveData<>();
        try {
            JSONObject json = new JSONObject().put("RewardTaskAction", action);
            for (int i = 0; i < params.length; i += 2) {
                json.put(params[i], params[i + 1]);
            }
            new AsyncHttpUtils().request2(json.toString(), ApiConstants.REWARD_TASK_ACTION, ApiConstants.REWARD_TASK_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String response, Throwable throwable) {
                    // The parsed reply is set whatever statusCode or throwable say; type decides
                    // which class the JSON becomes.
                    result.setValue(JsonUtils.fromJson(response, type));
                }
            });
        } catch (Exception e) {
            result.setValue(null);
        }
        // Returned before the request answers; the value arrives later, or has already been set to
        // null if building the body failed.
        return result;
    }
}
