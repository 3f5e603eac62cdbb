/*
 * Reply carrying a list of seller entries, each with an id, nickname and avatar, under Data.
 */
package com.elvelin.push.http.response;

import com.elvelin.push.http.entity.SellerInfoEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class SellerInfoResponse extends BaseResponse implements Serializable {
    public List<SellerInfoEntity> Data;
}
