package com.elvelin.framework.store.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class StoreDetailResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String store_img;
    }
}
