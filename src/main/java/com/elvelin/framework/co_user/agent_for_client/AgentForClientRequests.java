/*
 * Each public method builds a JSONObject with seller_id and clientid plus its own fields and hands
 * it to send with a service method name. send posts it to the agent clients base URL and fills a
 * fresh LiveData from the callback. A JSONException from building the request is rethrown as an
 * IllegalStateException, so callers need no checked handling. Callers observe the returned
 * LiveData; nothing is cached between calls.
 */
package com.elvelin.framework.co_user.agent_for_client;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elvelin.framework.co_user.agent_for_client.payment_info.list.PaymentInfoListRes;
import com.elvelin.framework.co_user.agent_for_client.other.client_account_balance.ClientAccountBalanceInfoRes;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.evaluate.FileBase64Data;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * What an agent asks about the clients it works for, on the agent clients service. The LiveData is
 * set from the HTTP callback with the parsed answer (null when it can't be read).
 */
public class AgentForClientRequests {

    /**
     * sellerId goes into the JSON as a number here, while the other requests send it as text.
     */
    public static LiveData<ClientAccountBalanceInfoRes> getClientAccountBalance(int sellerId, String clientId) {
        try {
            return send(new JSONObject().put("seller_id", sellerId).put("clientid", clientId),
                    "ClientAccountBalance", ClientAccountBalanceInfoRes.class);
        } catch (JSONException e) {
            // Rethrown unchecked so the method declares no exception.
            throw new IllegalStateException(e);
        }
    }

    /** Uploads a picture of a client's payment; the answer's Data is its URL. */
    public static LiveData<StringResponse> uploadPaymentImage(String sellerId, String clientId, FileBase64Data image) {
        try {
            // A null file name becomes empty text, which has no dot and so falls back to the "jpg"
            // suffix.
            String name = image.fileName == null ? "" : image.fileName;
            // The suffix is the text after the last dot: "proof.png" gives "png", "a.b.jpeg" gives
            // "jpeg", "proof" gives "jpg".
            JSONObject jsonReq = new JSONObject().put("seller_id", sellerId).put("clientid", clientId)
                    .put("imageSuffix", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "jpg")
                    .put("imageBinary", image.fileBase64);
            return send(jsonReq, "UploadClientPaymentImage", StringResponse.class);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The payment proof of a client: the uploaded pictures and a remark. */
    public static LiveData<BaseResponse> submitPaymentInfo(String sellerId, String clientId, String remark, List<String> imageUrls) {
        try {
            // The URLs go as a JSON array in the order of the list, after the remark.
            JSONObject jsonReq = new JSONObject().put("seller_id", sellerId).put("clientid", clientId)
                    .put("remark", remark).put("imageUrls", new JSONArray(imageUrls));
            return send(jsonReq, "SubmitClientPaymentInfo", BaseResponse.class);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The payment information uploaded for a client, newest first. */
    public static LiveData<PaymentInfoListRes> getPaymentInfoList(String sellerId, String clientId) {
        try {
            return send(new JSONObject().put("seller_id", sellerId).put("clientid", clientId),
                    "ClientPaymentInfoList", PaymentInfoListRes.class);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The returned LiveData has no value until the callback runs. LiveData.setValue must run on
     * the main thread, so the listener has to be called there. The status code and the throwable
     * are not read: the outcome rests on what fromJson makes of the response text alone.
     */
    private static <T> LiveData<T> send(JSONObject request, String method, final Class<T> type) {
        final MutableLiveData<T> liveData = new MutableLiveData<>();
        new AsyncHttpUtils().request2(request.toString(), method, ApiConstants.AGENT_CLIENTS_BASE_URL,
                new AsyncHttpUtils.OnResponseListener() {
                    @Override
                    public void onResponse(int i, String response, Throwable error) {
                        liveData.setValue(JsonUtils.fromJson(response, type));
                    }
                });
        return liveData;
    }
}
