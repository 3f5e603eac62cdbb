package com.elvelin.framework.vip.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class WwqResponse extends BaseResponse implements Serializable {
    public WwqEntity Data;
}
