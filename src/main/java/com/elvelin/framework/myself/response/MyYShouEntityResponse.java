/*
 * Wraps a response whose Data is a list of MyYingShowEntry items, with BaseResponse's success
 * check and Message.
 */
package com.elvelin.framework.myself.response;

import com.elvelin.framework.myself.activity.entiy.MyYingShowEntry;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class MyYShouEntityResponse extends BaseResponse implements Serializable {
    public List<MyYingShowEntry> Data;
}
