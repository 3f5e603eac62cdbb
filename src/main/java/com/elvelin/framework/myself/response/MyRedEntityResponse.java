/*
 * Wraps a response whose Data is a list of MyRedEntity items, with BaseResponse's success check
 * and Message.
 */
package com.elvelin.framework.myself.response;

import com.elvelin.framework.myred.entiy.MyRedEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class MyRedEntityResponse extends BaseResponse implements Serializable {
    public List<MyRedEntity> Data;
}
