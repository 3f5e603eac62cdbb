package com.elvelin.framework.http.response;

import com.elvelin.framework.http.BaseResponse;

/**
 * An answer whose Data is one string.
 */
public class StringResponse extends BaseResponse {
    public String Data;
}
