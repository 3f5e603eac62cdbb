package com.elvelin.framework.evaluate;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's product evaluations at the backend (EvaluateAction calls): each call returns its
 * LiveData at once and sets it from the response, parsed as the caller reads it (null when the
 * answer can't be read).
 */
public class EvaluationRepository {

    private static final String OPERATION = "ProductEvaluation";

    static final int PAGE_SIZE = 10;

    /** One evaluation, as the review screen shows it. */
    public static class EvaluationRes extends BaseResponse {
        public EvaluationReviewListRes.ResEvaluationReview Data;
    }

    private static JSONObject request(String action, String shopId) throws JSONException {
        return new JSONObject().put("EvaluateAction", action).put("shopkeeperid", shopId)
                .put("seller_id", UserUtils.getUserEntity().getSeller_id());
    }

    private static <T> LiveData<T> send(JSONObject json, final Class<T> type) {
        final MutableLiveData<T> liveData = new MutableLiveData<>();
        new AsyncHttpUtils().request2(json.toString(), OPERATION, ApiConstants.API_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String response, Throwable error) {
                liveData.setValue(JsonUtils.fromJson(response, type));
            }
        });
        return liveData;
    }

    private static <T> LiveData<T> failed() {
        return new MutableLiveData<>(null);
    }

    /** A page (from 1) of the shop's goods with their evaluation counts, or of the seller's own evaluations. */
    public static LiveData<ProductEvaluationListRes> listEvaluations(String shopId, int page, String apiType) {
        try {
            return send(request("get_list", shopId).put("type", apiType).put("pageindex", page).put("pagesize", PAGE_SIZE), ProductEvaluationListRes.class);
        } catch (JSONException e) {
            return failed();
        }
    }

    /** A page (from 1) of the evaluations waiting for the shop's review, and their count. */
    public static LiveData<EvaluationReviewListRes> listReviews(String shopId, int page) {
        try {
            return send(request("get_reviews", shopId).put("pageindex", page).put("pagesize", PAGE_SIZE), EvaluationReviewListRes.class);
        } catch (JSONException e) {
            return failed();
        }
    }

    /** How many evaluations the seller has written for the shop (Data). */
    public static LiveData<StringResponse> getCommentCount(String shopId) {
        try {
            return send(request("get_count", shopId), StringResponse.class);
        } catch (JSONException e) {
            return failed();
        }
    }

    /** The products (specs) of the goods the sort names, and its spec kinds. */
    public static LiveData<ProductsAndSpecRes> getProductsBySort(String shopId, String sortId) {
        try {
            return send(request("get_products", shopId).put("sortid", sortId), ProductsAndSpecRes.class);
        } catch (JSONException e) {
            return failed();
        }
    }

    public static LiveData<EvaluationRes> getEvaluation(String shopId, String id) {
        try {
            return send(request("get_detail", shopId).put("id", id), EvaluationRes.class);
        } catch (JSONException e) {
            return failed();
        }
    }

    /** The seller's evaluation of the product; it waits for the shop's review. */
    public static LiveData<StringResponse> submitEvaluation(String shopId, String sortId, String productId, String content) {
        try {
            return send(request("submit", shopId).put("sortid", sortId).put("productid", productId).put("content", content), StringResponse.class);
        } catch (JSONException e) {
            return failed();
        }
    }

    /** The review of an evaluation: passed ("1"), or not ("2") for the reason given. */
    public static LiveData<StringResponse> reviewEvaluation(String shopId, String id, boolean pass, String reason) {
        try {
            return send(request("review", shopId).put("id", id).put("state", pass ? "1" : "2").put("reason", reason), StringResponse.class);
        } catch (JSONException e) {
            return failed();
        }
    }
}
