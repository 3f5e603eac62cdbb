/*
 * The seller's customers as the backend returns them: the total count and the contacts listed.
 */
package com.elvelin.framework.custom.response;

import com.elvelin.framework.custom.entity.ContactsEntity;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

public class CustomerResponse extends BaseResponse {
    public Data Data;

    public static class Data {
        public int customer_count;
        public List<ContactsEntity> customer_list;
    }
}
