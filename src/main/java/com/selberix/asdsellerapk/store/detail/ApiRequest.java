package com.selberix.asdsellerapk.store.detail;

import app.task.BaseRequest;

import java.io.Serializable;

/**
 * Thin wrapper that forwards every argument to BaseRequest unchanged.
 */
public final class ApiRequest extends BaseRequest {
    public ApiRequest(
        String baseUrl, String action, Serializable param, Class paramClass, Class resultClass) {
        super(baseUrl, action, param, paramClass, resultClass);
    }
}
