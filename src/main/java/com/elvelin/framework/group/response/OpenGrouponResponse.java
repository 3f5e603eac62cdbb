/*
 * Answer whose Data carries only a groupon_id, the extra GroupDetailActivity is opened with.
 */
package com.elvelin.framework.group.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class OpenGrouponResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String groupon_id;
    }
}
