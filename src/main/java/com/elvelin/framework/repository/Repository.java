package com.elvelin.framework.repository;

import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;

/**
 * Sends the request beans of repository.bean.request (their JSON names the action) and hands the
 * answer, read as the response class, to the callback; null when it failed.
 */
public class Repository {

    public <T> void request(Object requestBean, String method, String url, final Class<T> responseClass, final Callback<T> callback) {
        new AsyncHttpUtils().request2(JsonUtils.toJson(requestBean), method, url, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String response, Throwable throwable) {
                callback.onResult(JsonUtils.fromJson(response, responseClass));
            }
        });
    }

    public interface Callback<T> {
        void onResult(T response);
    }
}
