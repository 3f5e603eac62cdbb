/*
 * A page of browse records, each a contact with what it browsed.
 */
package com.elvelin.framework.custom.response;

import com.elvelin.framework.custom.entity.ContactsEntity;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

public class RecordResponse extends BaseResponse {
    public List<ContactsEntity> Data;
}
