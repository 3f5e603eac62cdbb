package com.elvelin.framework.co_user.repo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The co-user's cart on the server, beside OrderRepo's orders: the LiveData is set from the HTTP
 * callback with the parsed answer (null when it can't be read).
 */
public class CoUserRepo {

    /** Sets how many of a product the cart holds; "0" takes it out. */
    public static LiveData<BaseResponse> updateCartProductCount(String sellerID, String productID, String count) {
        final MutableLiveData<BaseResponse> liveData = new MutableLiveData<>();
        try {
            JSONObject jsonReq = new JSONObject();
            jsonReq.put("seller_id", sellerID);
            jsonReq.put("goodsid", productID);
            jsonReq.put("num", count);
            new AsyncHttpUtils().request2(jsonReq.toString(), "UpdateCartProductCount", ApiConstants.API_BASE_URL,
                    new AsyncHttpUtils.OnResponseListener() {
                        @Override
                        public void onResponse(int i, String response, Throwable error) {
                            liveData.setValue(JsonUtils.fromJson(response, BaseResponse.class));
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return liveData;
    }
}
