/*
 * Reply whose Data carries a list of dated activity-index entries, with both values kept as
 * strings, so readers parse them. A class of the same simple name in the v2 response package has
 * another shape, so the import decides which one is read.
 */
package com.elvelin.framework.shareearn.response;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ProfitResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    /** The share activity index of the last days, oldest first. */
    public static class DataEntity implements Serializable {
        public List<ActiveIndexEntity> active_index_list;
    }

    public static class ActiveIndexEntity implements Serializable {
        public String dates;
        public String active_index;
    }
}
