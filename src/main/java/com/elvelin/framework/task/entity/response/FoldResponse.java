/*
 * Reply whose Data has desc, a numeric fold and guides. It matches TaskDetailResponse's data field
 * for field.
 */
package com.elvelin.framework.task.entity.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class FoldResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String desc;
        public double fold;
        public String guides;
    }
}
