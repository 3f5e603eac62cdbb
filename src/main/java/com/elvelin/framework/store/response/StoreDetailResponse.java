/*
 * Reply whose Data is one store's entity, with its picture list and share fields.
 */
package com.elvelin.framework.store.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.store.response.entity.StoreEntity;
import java.io.Serializable;

public class StoreDetailResponse extends BaseResponse implements Serializable {
    public StoreEntity Data;
}
