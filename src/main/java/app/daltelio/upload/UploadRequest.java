package app.daltelio.upload;

import app.task.BaseRequest;

import java.io.Serializable;

/**
 * Request wrapper that only forwards all its arguments to the base class.
 */
public final class UploadRequest extends BaseRequest {
    public UploadRequest(String api, String method, Serializable parameter, Class requestType, Class responseType) {
        super(api, method, parameter, requestType, responseType);
    }
}
