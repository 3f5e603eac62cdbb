package com.selberix.asdsellerapk.task.detail;

import app.task.BaseRequest;

import java.io.Serializable;

/**
 * Task detail request; all arguments go straight to BaseRequest.
 */
public final class TaskDetailRequest extends BaseRequest {

    public TaskDetailRequest(String baseUrl, String serviceName, Serializable param, Class paramType, Class responseType) {
        super(baseUrl, serviceName, param, paramType, responseType);
    }
}
