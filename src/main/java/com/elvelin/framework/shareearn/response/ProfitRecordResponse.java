package com.elvelin.framework.shareearn.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.shareearn.entity.ProfitRecordEntity;

import java.io.Serializable;
import java.util.List;

public class ProfitRecordResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    /** The profit of all days and a page of the days' profits. */
    public static class DataEntity implements Serializable {
        public String total_Profit;
        public List<ProfitRecordEntity> day_Profit_List;
    }
}
