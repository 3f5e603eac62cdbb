/*
 * Reply whose Data holds an int is_webpay flag and a web-pay URL object. The URL object has the
 * same type as StageEntity's Pay_Url, so code that handles one handles the other.
 */
package com.elvelin.framework.stage.response;

import com.elvelin.framework.pickshopping.ui.v2.entity.SubmitEntity;
import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class StageWebpayResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public int is_webpay;
        public SubmitEntity.WebpayUrlEntity webpay_url;
    }
}
