/*
 * Carries a vendor-info answer: BaseResponse plus DATA, a list of VendorInfoEntity. It is
 * Serializable, so it can travel in an Intent or Bundle.
 */
package com.elvelin.framework.myshop.response;

import com.elvelin.framework.myshop.response.entity.VendorInfoEntity;
import com.elvelin.framework.http.response.entity.GuessLikeEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class VendorInfoResponse extends BaseResponse implements Serializable {
    public List<VendorInfoEntity> DATA;
}
