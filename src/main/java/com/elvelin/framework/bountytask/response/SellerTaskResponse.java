/*
 * Carries a list of brands, each with its sorts and their stock.
 */
package com.elvelin.framework.bountytask.response;

import com.elvelin.framework.bountytask.entity.SellerTaskEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class SellerTaskResponse extends BaseResponse implements Serializable {
    public List<SellerTaskEntity> Data;
}
