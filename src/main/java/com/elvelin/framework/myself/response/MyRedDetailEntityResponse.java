/*
 * Wraps a response whose Data is a list of MyRedDetailEntity items, with BaseResponse's success
 * check and Message.
 */
package com.elvelin.framework.myself.response;

import com.elvelin.framework.myred.entiy.MyRedDetailEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class MyRedDetailEntityResponse extends BaseResponse implements Serializable {
    public List<MyRedDetailEntity> Data;
}
