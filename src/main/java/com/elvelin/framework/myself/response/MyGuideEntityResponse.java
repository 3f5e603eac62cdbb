/*
 * Wraps a response whose Data is a single object holding twelve double amounts: available,
 * clearing, frozen, given, limit, mention, used and withdrawal sums. Because they are doubles,
 * sums of them can show binary rounding.
 */
package com.elvelin.framework.myself.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class MyGuideEntityResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public double can_total_amount;
        public double can_virtual_amount;
        public double clearing_commission;
        public double frozen_amount;
        public double frozen_commission;
        public double giving_amount;
        public double limit_amount;
        public double mention_amount;
        public double shop_clearing_amount;
        public double used_amount;
        public double used_commission;
        public double withdrawal_amount;
    }
}
