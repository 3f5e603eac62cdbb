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

    public static class ShareInfoEntity implements Serializable {
        public String img;
    }
}
