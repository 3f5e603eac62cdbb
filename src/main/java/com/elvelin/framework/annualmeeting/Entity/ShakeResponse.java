package com.elvelin.framework.annualmeeting.Entity;

import com.elvelin.framework.http.BaseResponse;

/** rob_annualmeeting: what the rob won. */
public class ShakeResponse extends BaseResponse {
    public ShakeEntity Data;
}
