package com.selberix.asdsellerapk.store.list;

import app.task.BaseRequest;

import java.io.Serializable;

/**
 * Store list request; all arguments go straight to BaseRequest.
 */
public final class StoreListRequest extends BaseRequest {

    public StoreListRequest(String baseUrl, String serviceName, Serializable param, Class paramType, Class responseType) {
        super(baseUrl, serviceName, param, paramType, responseType);
    }
}
