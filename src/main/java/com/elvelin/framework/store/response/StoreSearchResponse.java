/*
 * Reply whose Data is the list of found stores itself, not wrapped in an object.
 */
package com.elvelin.framework.store.response;

import com.elvelin.framework.store.response.entity.StoreEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class StoreSearchResponse extends BaseResponse implements Serializable {
    public List<StoreEntity> Data;
}
