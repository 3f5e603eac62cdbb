/*
 * Wraps a response whose Data is a list of MyWealthEntry items, with BaseResponse's success check
 * and Message.
 */
package com.elvelin.framework.myself.response;

import com.elvelin.framework.myself.activity.entiy.MyWealthEntry;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class MyBuTieEntityResponse extends BaseResponse implements Serializable {
    public List<MyWealthEntry> Data;
}
