/*
 * Wraps a response whose Data is a list of BalanceEntity entries, each one a name with an amount.
 */
package com.elvelin.framework.myself.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.myself.guide.entry.BalanceEntity;

import java.io.Serializable;
import java.util.List;

public class BalanceResponse extends BaseResponse implements Serializable {
    public List<BalanceEntity> Data;
}
