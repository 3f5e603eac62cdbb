/*
 * Request wrapper for the store service. It passes the endpoint path, method name, request object
 * and request and response classes straight to BaseRequest without adding anything.
 */
package com.selberix.asdsellerapk.store.create;

import app.task.BaseRequest;

import java.io.Serializable;

public final class StoreApiRequest extends BaseRequest
{
    public StoreApiRequest(String path, String methodName, Serializable requestObject, Class requestType, Class responseType) {
        super(path, methodName, requestObject, requestType, responseType);
    }
}
