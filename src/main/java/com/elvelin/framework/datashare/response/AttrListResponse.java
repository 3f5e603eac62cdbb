package com.elvelin.framework.datashare.response;

import com.elvelin.framework.datashare.response.entity.AttrListData;
import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;

/**
 * Server reply for the attribute list; its payload sits in Data beside BaseResponse's fields.
 */
public class AttrListResponse extends BaseResponse implements Serializable {
    public AttrListData Data;
}
