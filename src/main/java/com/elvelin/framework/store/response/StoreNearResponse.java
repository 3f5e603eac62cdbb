package com.elvelin.framework.store.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class StoreNearResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String collection_store;
        public String near_store;
        public String share_info;
        public String store;
    }
}
