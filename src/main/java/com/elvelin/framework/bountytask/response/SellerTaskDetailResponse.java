/*
 * Wraps one detail object in Data whose only field is the submitted content text.
 */
package com.elvelin.framework.bountytask.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class SellerTaskDetailResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String submit_content;
    }
}
