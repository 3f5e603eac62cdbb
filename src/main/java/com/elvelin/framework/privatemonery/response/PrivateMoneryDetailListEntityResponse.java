/*
 * A BaseResponse whose Data carries virtualList, a list of PrivateMoneryDetailEntity rows. Both
 * Data and virtualList stay null until something sets them.
 */
package com.elvelin.framework.privatemonery.response;

import com.elvelin.framework.privatemonery.entity.PrivateMoneryDetailEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class PrivateMoneryDetailListEntityResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public List<PrivateMoneryDetailEntity> virtualList;
    }
}
