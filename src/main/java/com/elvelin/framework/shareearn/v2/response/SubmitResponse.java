/*
 * Reply whose Data holds the application result: the message to show and the WeChat account.
 */
package com.elvelin.framework.shareearn.v2.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.shareearn.v2.response.entity.SubmitEntity;

import java.io.Serializable;

public class SubmitResponse extends BaseResponse implements Serializable {
    public SubmitEntity Data;
}
