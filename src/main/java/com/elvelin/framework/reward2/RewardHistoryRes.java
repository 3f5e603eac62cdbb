package com.elvelin.framework.reward2;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Parsed history response: Data lists one month and amount string per entry, and success is
 * checked through BaseResponse.
 */
class RewardHistoryRes extends BaseResponse {
    public List<Item> Data;
    public static class Item implements Serializable {
        public String month;
        public String amount;
    }
}
