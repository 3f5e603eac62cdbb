/*
 * Server answer whose Data lists products, each parsed into a ProductEntity.
 */
package com.elvelin.framework.cashier.v2.response;

import com.elvelin.framework.cashier.v2.response.entity.ProductEntity;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

public class ProductsResponse extends BaseResponse {
    public List<ProductEntity> Data;
}
