/*
 * A BaseResponse whose Data is a list of VendorFreightEntity, each entry naming its own vendor_id.
 */
package com.elvelin.framework.pickshopping.ui.v2.response;

import com.elvelin.framework.pickshopping.ui.v2.entity.VendorFreightEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class VendorFreightResponse extends BaseResponse implements Serializable {
    public List<VendorFreightEntity> Data;
}
