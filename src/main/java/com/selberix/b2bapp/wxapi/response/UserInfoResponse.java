/*
 * Profile reply on top of BaseResponse: nickname, headimgurl, sex, province, city, openid and
 * unionid, each kept as a String.
 */
package com.selberix.b2bapp.wxapi.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class UserInfoResponse extends BaseResponse implements Serializable {
    public String city;
    public String headimgurl;
    public String nickname;
    public String openid;
    public String province;
    public String sex;
    public String unionid;
}
