/*
 * The backend's answer listing the seller's browsed products with their view counts.
 */
package com.elvelin.framework.custom.response;

import com.elvelin.framework.custom.entity.SellerProductEntity;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

public class SellerProductListResponse extends BaseResponse {
    public List<SellerProductEntity> Data;
}
