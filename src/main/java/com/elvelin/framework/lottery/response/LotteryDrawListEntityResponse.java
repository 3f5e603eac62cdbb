/*
 * A draw list answer: Data is the list itself, one LotteryListEntry per row, with no wrapping
 * object.
 */
package com.elvelin.framework.lottery.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.lottery.entry.LotteryListEntry;

import java.io.Serializable;
import java.util.List;

public class LotteryDrawListEntityResponse extends BaseResponse implements Serializable {
    public List<LotteryListEntry> Data;
}
