package com.elvelin.framework.store.response;

import java.util.List;
import com.elvelin.framework.store.response.entity.ProvinceStoreEntity;
import com.elvelin.framework.store.response.entity.StoreEntity;
import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class StoreMainResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public List<StoreEntity> collection_store;
        public List<StoreEntity> near_store;
        public ShareInfoEntity share_info;
        public List<ProvinceStoreEntity> store;
    }

    /** The page's map and what it is shared as (the share button reads it as a GroupShareEntity). */
    public static class ShareInfoEntity extends com.elvelin.framework.group.entity.GroupShareEntity {
        public String img;
    }
}
