/*
 * A draw answer whose Data wraps one object that holds the prize list, each prize a LotteryEntry,
 * rather than the list itself.
 */
package com.elvelin.framework.lottery.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.lottery.entry.LotteryEntry;

import java.io.Serializable;
import java.util.List;

public class LotteryDrawEntityResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public List<LotteryEntry> prize;
    }
}
