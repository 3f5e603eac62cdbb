/*
 * Reply with the same keys as StoreMainResponse's data, but share_info and store are plain strings
 * here, so the two cannot be read as each other.
 */
package com.elvelin.framework.store.response;

import java.util.List;
import com.elvelin.framework.store.response.entity.StoreEntity;
import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class StoreNearResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public List<StoreEntity> collection_store;
        public List<StoreEntity> near_store;
        public String share_info;
        public String store;
    }
}
