package com.elvelin.framework.http;

import com.android.volley.VolleyError;

/**
 * Has only a protected constructor with no URL or listener, so it serves only as a base type.
 */
public class GsonStringRequest<T> extends JsonStringRequest {

    private static String logTag = "GsonStringRequest";


    protected GsonStringRequest() {
        super(0, null, null);
    }

    public interface onResponseListener<T> {
        void onResponse(T response, VolleyError error);
    }
}
