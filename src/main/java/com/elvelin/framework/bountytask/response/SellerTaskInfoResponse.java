/*
 * Wraps one object in Data with an id string and two integer codes, t_type and task_state.
 */
package com.elvelin.framework.bountytask.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class SellerTaskInfoResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String d_id;
        public int t_type;
        public int task_state;
    }
}
