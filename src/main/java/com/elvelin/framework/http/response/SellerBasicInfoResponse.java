/*
 * Answer carrying the seller's basic information as one UserEntity in Data; read it only after
 * isSuccess.
 */
package com.elvelin.framework.http.response;

import com.elvelin.framework.myself.activity.entiy.UserEntity;

import com.elvelin.framework.store.response.entity.StoreEntity;

import com.elvelin.framework.activity.response.GetProvidePriceAgentableClientRes;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class SellerBasicInfoResponse extends BaseResponse implements Serializable {
    public UserEntity Data;
}
