/*
 * Public fields for a token reply: access_token, openid and refresh_token, on top of BaseResponse.
 */
package com.selberix.b2bapp.wxapi.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class AccessTokenResponse extends BaseResponse implements Serializable {
    public String access_token;
    public String openid;
    public String refresh_token;
}
