/*
 * Reply whose Data is an object carrying a single string field, profile, rather than the string
 * itself.
 */
package com.elvelin.framework.stage.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class StageAdResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String profile;
    }
}
