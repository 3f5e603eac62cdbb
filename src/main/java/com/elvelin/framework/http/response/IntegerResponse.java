package com.elvelin.framework.http.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class IntegerResponse extends BaseResponse implements Serializable {
    public WwqEntity Data;
}
