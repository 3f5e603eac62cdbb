package com.elvelin.framework.recharge.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class RechargeBannerResponse extends BaseResponse implements Serializable {
    public WwqEntity Data;
}
