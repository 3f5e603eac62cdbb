package com.selberix.asdsellerapk.main.my;

import app.task.BaseRequest;

import java.io.Serializable;

/**
 * Passes its arguments straight through to BaseRequest.
 */
public final class TaskRecordCountsRequest extends BaseRequest {

    public TaskRecordCountsRequest(String url, String method, Serializable entity, Class cReq, Class cRes) {
        super(url, method, entity, cReq, cRes);
    }
}
