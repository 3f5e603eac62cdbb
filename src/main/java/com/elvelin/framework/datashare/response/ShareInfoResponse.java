package com.elvelin.framework.datashare.response;

import com.elvelin.framework.datashare.response.entity.ShareInfoData;
import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;

/**
 * Server reply for a seller's share of an attribute; its payload sits in Data beside
 * BaseResponse's fields.
 */
public class ShareInfoResponse extends BaseResponse implements Serializable {
    public ShareInfoData Data;
}
