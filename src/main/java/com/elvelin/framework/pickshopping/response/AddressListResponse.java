/*
 * A BaseResponse whose Data is a plain list of AddressEntity, with no wrapper object around it.
 */
package com.elvelin.framework.pickshopping.response;

import com.elvelin.framework.pickshopping.entity.AddressEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class AddressListResponse extends BaseResponse implements Serializable {
    public List<AddressEntity> Data;
}
