/*
 * A BaseResponse whose Data is a list of lists of ProductCartInfoEntity, so reaching each cart
 * line takes two levels of iteration.
 */
package com.elvelin.framework.pickshopping.ui.v2.response;

import com.elvelin.framework.pickshopping.ui.v2.entity.ProductCartInfoEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class CartResponse extends BaseResponse implements Serializable {
    public List<List<ProductCartInfoEntity>> Data;
}
