/*
 * Server answer whose Data lists the storages a shop sells from, each with an id and a name.
 */
package com.elvelin.framework.cashier.v2.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.cashier.v2.response.entity.ShopStorageEntity;
import java.io.Serializable;
import java.util.List;

public class ShopStorageResponse extends BaseResponse implements Serializable {
    public List<ShopStorageEntity> Data;
}
