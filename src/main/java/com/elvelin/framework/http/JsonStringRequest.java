package com.elvelin.framework.http;

import com.elvelin.framework.util.LogUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

/** Response 原封不动地回调 */
public class JsonStringRequest extends StringRequest {

    private static String logTag = "JsonStringRequest";

    public interface onResponseListener {
        void onResponse(String response, VolleyError error);
    }


    /**
     * Both callbacks do nothing when listener is null.
     */
    public JsonStringRequest(int method, String url, final onResponseListener listener) {
        super(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    LogUtil.d(logTag, response);
                    listener.onResponse(response, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onResponse(null, error);
                }
            }
        });
    }
}
