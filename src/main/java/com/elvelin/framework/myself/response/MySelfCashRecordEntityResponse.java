/*
 * Wraps a response whose Data is a list of MySelfCashRecordEntity rows, with BaseResponse's
 * success check and Message.
 */
package com.elvelin.framework.myself.response;

import com.elvelin.framework.myself.guide.entry.MySelfCashRecordEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class MySelfCashRecordEntityResponse extends BaseResponse implements Serializable {
    public List<MySelfCashRecordEntity> Data;
}
