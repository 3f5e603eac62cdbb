package com.elvelin.framework.stage.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class StageWebpayResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String is_webpay;
        public String webpay_url;
    }
}
