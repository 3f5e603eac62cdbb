/*
 * Wraps a response whose Data is a list of MySelfDetailEntity items, with BaseResponse's success
 * check and Message.
 */
package com.elvelin.framework.myself.response;

import com.elvelin.framework.entry.MySelfDetailEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class MySelfDetailEntityResponse extends BaseResponse implements Serializable {
    public List<MySelfDetailEntity> Data;
}
